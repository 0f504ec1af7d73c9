/*
 * Holds a wallet snapshot that Gson maps from JSON through the SerializedName keys, with
 * value-based equals, hashCode and toString. The no-argument constructor supplies the defaults:
 * zero counters, a multiplier of 1.0, no multiplierUntil, and empty chests and shop. Gson keeps
 * these defaults for keys absent from the JSON when it builds through this constructor. Every
 * field is private and final with no setters, so code outside the class can only read them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WalletData {
    @SerializedName("gems") private final int gems;
    @SerializedName("total_xp") private final int totalXp;
    @SerializedName("current_streak") private final int currentStreak;
    @SerializedName("longest_streak") private final int longestStreak;
    @SerializedName("freezes_owned") private final int freezesOwned;
    @SerializedName("multiplier") private final float multiplier;
    @SerializedName("multiplier_until") private final String multiplierUntil;
    @SerializedName("chests") private final List<ChestBrief> chests;
    @SerializedName("shop") private final Map<String, ShopItem> shop;


    public WalletData() {
        gems = 0;
        totalXp = 0;
        currentStreak = 0;
        longestStreak = 0;
        freezesOwned = 0;
        multiplier = 1.0f;
        multiplierUntil = null;
        // Empty immutable collections rather than null, so getChests and getShop return non-null
        // for a default instance unless the JSON supplies other values.
        chests = CollectionsKt.emptyList();
        shop = MapsKt.emptyMap();
    }


    public final List getChests() {
        return chests;
    }


    public final int getCurrentStreak() {
        return currentStreak;
    }


    public final int getFreezesOwned() {
        return freezesOwned;
    }


    public final int getGems() {
        return gems;
    }


    public final float getMultiplier() {
        return multiplier;
    }


    public final Map getShop() {
        return shop;
    }


    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WalletData)) {
            return false;
        }
        final WalletData that = (WalletData) other;
        if (gems != that.gems) return false;
        if (totalXp != that.totalXp) return false;
        if (currentStreak != that.currentStreak) return false;
        if (longestStreak != that.longestStreak) return false;
        if (freezesOwned != that.freezesOwned) return false;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==.
        if (Float.compare(multiplier, that.multiplier) != 0) return false;
        // Intrinsics.areEqual treats two nulls as equal, so two instances with a null
        // multiplierUntil still match.
        if (!Intrinsics.areEqual(multiplierUntil, that.multiplierUntil)) return false;
        if (!Intrinsics.areEqual(chests, that.chests)) return false;
        if (!Intrinsics.areEqual(shop, that.shop)) return false;
        return true;
    }


    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with factor 31; a null multiplierUntil adds 0, and
        // shop is added last with no further multiplication. A field added to equals must be added
        // here too, or equal objects could hash differently.
        int result = Integer.hashCode(gems) * 31;
        result = HashUtils.combineHashInt(totalXp, result, 31);
        result = HashUtils.combineHashInt(currentStreak, result, 31);
        result = HashUtils.combineHashInt(longestStreak, result, 31);
        result = HashUtils.combineHashInt(freezesOwned, result, 31);
        result = HashUtils.combineHashFloat(multiplier, result, 31);
        result = (result + (this.multiplierUntil == null ? 0 : this.multiplierUntil.hashCode())) * 31;
        result = (result + chests.hashCode()) * 31;
        result = result + shop.hashCode();
        return result;
    }


    @Override
    public final String toString() {
        final int gems = this.gems;
        final int totalXp = this.totalXp;
        final int currentStreak = this.currentStreak;
        final int longestStreak = this.longestStreak;
        final int freezesOwned = this.freezesOwned;
        final float multiplier = this.multiplier;
        final String multiplierUntil = this.multiplierUntil;
        final List<ChestBrief> chests = this.chests;
        final Map<String, ShopItem> shop = this.shop;
        // Output starts with "StWalletData(" and lists every field in declaration order, with the
        // collections printed through their own toString.
        final StringBuilder sb = HashUtils.newBuilder5("StWalletData(gems=", gems, ", totalXp=", totalXp, ", currentStreak=");
        HashUtils.appendFourValues(sb, currentStreak, ", longestStreak=", longestStreak, ", freezesOwned=");
        sb.append(freezesOwned);
        sb.append(", multiplier=");
        sb.append(multiplier);
        sb.append(", multiplierUntil=");
        sb.append(multiplierUntil);
        sb.append(", chests=");
        sb.append(chests);
        sb.append(", shop=");
        sb.append(shop);
        sb.append(")");
        return sb.toString();
    }
}
