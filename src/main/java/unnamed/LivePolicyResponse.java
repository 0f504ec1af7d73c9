/*
 * Immutable response holder with a status, a message and a policy, each declared null. Only status
 * and message have getters. equals and hashCode compare and combine all three fields, and toString
 * lists them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LivePolicyResponse {
  private final String status = null;
  private final String message = null;
  private final PolicyRules policy = null;

  public final String getMessage() {
    return this.message;
  }

  public final String getStatus() {
    return this.status;
  }

  @Override
  public final boolean equals(Object o) {
    if(this == o) {
      return true;
    } else if(!(o instanceof LivePolicyResponse)) {
      return false;
    } else {
      LivePolicyResponse other = (LivePolicyResponse)o;
      // Intrinsics.areEqual is null-safe, so two null fields count as equal.
      if(!Intrinsics.areEqual(this.status, other.status)) {
        return false;
      } else if(!Intrinsics.areEqual(this.message, other.message)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.policy, other.policy);
      }
    }
  }

  @Override
  public final int hashCode() {
    String text = this.status;
    int policyHash = 0;
    int statusHash;
    if(text == null) {
      statusHash = 0;
    } else {
      statusHash = text.hashCode();
    }

    text = this.message;
    int messageHash;
    if(text == null) {
      messageHash = 0;
    } else {
      messageHash = text.hashCode();
    }

    if(this.policy != null) {
      policyHash = this.policy.hashCode();
    }

    // A null field contributes 0. For example, status "a" (hash 97) with the other two fields null
    // gives (97*31+0)*31+0 = 93217.
    return (statusHash * 31 + messageHash) * 31 + policyHash;
  }

  @Override
  public final String toString() {
    // The output looks like LivePolicyResponse(status=..., message=..., policy=...), with null
    // fields printed as "null".
    return HashUtils.newBuilder5Strings("LivePolicyResponse(status=", this.status, ", message=", this.message, ", policy=").append(this.policy).append(")").toString();
  }
}
