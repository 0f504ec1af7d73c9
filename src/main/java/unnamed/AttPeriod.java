/*
 * Holds one period record read from JSON by Gson, with in and out strings, a minute count, open,
 * no-exit and rejected flags, and an optional rejected session. The fields are final and start as
 * null or false, so any other value has to be set reflectively during deserialization. The getters
 * only expose the fields. equals, hashCode and toString each cover all seven fields in the same
 * order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AttPeriod {
    /**
     * Gson maps the JSON key "in" to this field, and getIn exposes it under that name.
     */
    @SerializedName("in")
    private final String inn = null;
    private final String out = null;
    /**
     * Boxed so that an absent minutes value stays null instead of becoming 0.
     */
    private final Integer minutes = null;
    private final boolean open;

    @SerializedName("no_exit")
    private final boolean noExit;
    private final boolean rejected;

    @SerializedName("rejected_session")
    private final String rejectedSession = null;

    /**
     * Leaves every flag false, which is also what a JSON body without those keys yields.
     */
    public AttPeriod() {
        this.open = false;
        this.noExit = false;
        this.rejected = false;
    }

    public final String getIn() {
        return this.inn;
    }

    public final Integer getMinutes() {
        return this.minutes;
    }

    public final boolean getNoExit() {
        return this.noExit;
    }

    public final boolean getOpen() {
        return this.open;
    }

    public final String getOut() {
        return this.out;
    }

    /**
     * Compares all seven fields. Intrinsics.areEqual counts two nulls as equal, so records that
     * both lack the same optional fields still match.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttPeriod)) {
            return false;
        }
        AttPeriod aux = (AttPeriod)other;
        if (!Intrinsics.areEqual(this.inn, aux.inn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.out, aux.out)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minutes, aux.minutes)) {
            return false;
        }
        if (this.open != aux.open) {
            return false;
        }
        if (this.noExit != aux.noExit) {
            return false;
        }
        if (this.rejected != aux.rejected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rejectedSession, aux.rejectedSession)) {
            return false;
        }
        return true;
    }

    public final boolean getRejected() {
        return this.rejected;
    }

    public final String getRejectedSession() {
        return this.rejectedSession;
    }

    public final int hashCode() {
        // Uses a 31-multiplier chain where each null field adds 0. For example, inn and out both
        // null give 0 before minutes is folded in.
        int hashCode = (((this.inn == null ? 0 : this.inn.hashCode()) * 31) + (this.out == null ? 0 : this.out.hashCode())) * 31;
        // folds each boolean flag into the running hash
        int i = HashUtils.hashWithBoolean(HashUtils.hashWithBoolean(HashUtils.hashWithBoolean(
                (hashCode + (this.minutes == null ? 0 : this.minutes.hashCode())) * 31, 31, this.open), 31, this.noExit), 31,
                this.rejected);
        // rejectedSession is added last with no trailing multiply, which follows the field order
        // used in equals.
        return i + (this.rejectedSession != null ? this.rejectedSession.hashCode() : 0);
    }

    /**
     * Prints the first field as inn, not as the JSON key in.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AttPeriod(inn=");
        sb.append(this.inn);
        sb.append(", out=");
        sb.append(this.out);
        sb.append(", minutes=");
        sb.append(this.minutes);
        sb.append(", open=");
        sb.append(this.open);
        sb.append(", noExit=");
        sb.append(this.noExit);
        sb.append(", rejected=");
        sb.append(this.rejected);
        sb.append(", rejectedSession=");
        sb.append(this.rejectedSession);
        sb.append(")");
        return sb.toString();
    }
}
