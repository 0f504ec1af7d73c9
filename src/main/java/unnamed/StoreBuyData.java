/*
 * A Gson-mapped value holding a gem count, the number of freezes owned, a multiplier and an
 * optional multiplier_until string. equals, hashCode and toString are all based on these values.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StoreBuyData {
    @SerializedName("gems")
    private final int gems;
    @SerializedName("freezes_owned")
    private final int freezesOwned;
    @SerializedName("multiplier")
    private final float multiplier;
    @SerializedName("multiplier_until")
    private final String multiplierUntil;

    /**
     * Defaults for an instance built through this constructor: no gems or freezes, multiplier 1.0
     * and no end time.
     */
    public StoreBuyData() {
        this.gems = 0;
        this.freezesOwned = 0;
        this.multiplier = 1.0f;
        this.multiplierUntil = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreBuyData)) {
            return false;
        }
        StoreBuyData stBuyData = (StoreBuyData) other;
        if (this.gems != stBuyData.gems) {
            return false;
        }
        if (this.freezesOwned != stBuyData.freezesOwned) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.multiplier, stBuyData.multiplier) != 0) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.multiplierUntil, stBuyData.multiplierUntil)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order that equals compares them; a null multiplierUntil
        // adds 0.
        int result = Integer.hashCode(this.gems) * 31;
        int result2 = HashCodes.mixInt(this.freezesOwned, result, 31);
        int result3 = HashCodes.mixFloat(this.multiplier, result2, 31);
        return result3 + (this.multiplierUntil == null ? 0 : this.multiplierUntil.hashCode());
    }

    @Override
    public final String toString() {
        return "StBuyData(gems=" + this.gems + ", freezesOwned=" + this.freezesOwned + ", multiplier=" + this.multiplier + ", multiplierUntil=" + this.multiplierUntil + ')';
    }
}
