/*
 * Reward record mapped by Gson, holding a kind, an amount, a number of minutes, a label and an
 * optional until string. The no-arg constructor supplies the defaults, and Gson then overwrites
 * any field whose serialized name appears in the JSON. equals, hashCode and toString all cover the
 * same five fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StReward {
    @SerializedName("kind")
    private final String kind;
    @SerializedName("amount")
    private final int amount;
    @SerializedName("minutes")
    private final int minutes;
    @SerializedName("label")
    private final String label;
    @SerializedName("until")
    private final String until;

    /**
     * Defaults when the JSON leaves a key out are kind "gems", zero amount and minutes, an empty
     * label and a null until.
     */
    public StReward() {
        kind = "gems";
        amount = 0;
        minutes = 0;
        label = "";
        until = null;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StReward)) {
            return false;
        }
        StReward st = (StReward) other;
        // Intrinsics.areEqual counts two nulls as equal, which matters most for until, since it
        // defaults to null.
        if (!Intrinsics.areEqual(this.kind, st.kind)) {
            return false;
        }
        if (this.amount != st.amount) {
            return false;
        }
        if (this.minutes != st.minutes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, st.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.until, st.until)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash builds up field by field with multiplier 31, in the same order that equals
        // compares them.
        int hash = HashUtils.combineHashInt(this.amount, this.kind.hashCode() * 31, 31);
        hash = HashUtils.hashCombineString(HashUtils.combineHashInt(this.minutes, hash, 31), 31, this.label);
        // A null until adds 0, so two rewards that both lack until still hash alike.
        hash += this.until == null ? 0 : this.until.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        String kind = this.kind;
        int amount = this.amount;
        int minutes = this.minutes;
        String label = this.label;
        String until = this.until;
        // The HashUtils helpers add each label and value in field order, ending with until and a
        // closing parenthesis.
        StringBuilder sb = HashUtils.newBuilderWithInt("StReward(kind=", kind, ", amount=", amount, ", minutes=");
        HashUtils.appendFourValues(minutes, ", label=", label, ", until=", sb);
        return HashUtils.appendPair(until, ")", sb);
    }
}
