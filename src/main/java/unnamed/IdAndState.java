/*
 * Mutable pair of an id string and an int state, with value equality on both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IdAndState {
    public String id;
    public int state;

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof IdAndState)) {
                return false;
            }
            IdAndState idAndState = (IdAndState) obj;
            if (!Intrinsics.areEqual(this.id, idAndState.id) || this.state != idAndState.state) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Combines the state, passed through ViewHelper.decrement, with the id hash times 31; id
        // must be non-null here.
        return ViewHelper.decrement(this.state) + (this.id.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IdAndState(id=").append(this.id).append(", state=");
        // The state prints as the name from HashUtils.getWorkStateName, not as the raw int.
        sb.append(HashUtils.getWorkStateName(this.state));
        sb.append(")");
        return sb.toString();
    }
}
