/*
 * Gson-mapped chest record holding an id, a chest type and an earn time, with field-by-field
 * equality, hashing and text form.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChestBrief {
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "chest_type")
    private String chestType;
    @SerializedName(value = "earned_at")
    private String earnedAt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ChestBrief)) {
            return false;
        } else {
            ChestBrief other = (ChestBrief) obj;
            // Fields are compared in declaration order, and both strings use null-aware equality.
            if (this.id != other.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.chestType, other.chestType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.earnedAt, other.earnedAt)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash folds id, then chestType, then earnedAt with the usual multiplier of 31. These
        // are the same fields that equals compares.
        int result = Integer.hashCode(this.id);
        result = result * 31 + this.chestType.hashCode();
        String earnedAt = this.earnedAt;
        // A null earnedAt is replaced by an empty string before hashing, so records without an
        // earn time still get a defined hash.
        if (earnedAt == null) {
            earnedAt = "";
        }

        result = result * 31 + earnedAt.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "StChestBrief(id=" + this.id + ", chestType=" + this.chestType + ", earnedAt=" + this.earnedAt + ")";
    }

    public final String getChestType() {
        return this.chestType;
    }

    public final int getId() {
        return this.id;
    }
}
