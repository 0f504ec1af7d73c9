/*
 * Immutable wallet snapshot read from JSON by Gson through its @SerializedName keys. A second
 * constructor replaces chosen arguments with defaults by bitmask. The no-arg constructor applies
 * every default, so missing keys keep 0, a multiplier of 1.0 and a null multiplierUntil. equals,
 * hashCode and toString cover the same eight fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StWallet {
   @SerializedName(value = "gems")
   private final int gems;
   @SerializedName(value = "total_xp")
   private final int totalXp;
   @SerializedName(value = "current_streak")
   private final int currentStreak;
   @SerializedName(value = "longest_streak")
   private final int longestStreak;
   @SerializedName(value = "freezes_owned")
   private final int freezesOwned;
   @SerializedName(value = "multiplier")
   private final float multiplier;
   /**
    * Both constructors leave this null, so only deserialization can set it.
    */
   @SerializedName(value = "multiplier_until")
   private final String multiplierUntil;
   @SerializedName(value = "unopened_chests")
   private final int unopenedChests;

   public StWallet() {
      // Mask 255 sets bits 1 through 128, so every argument is ignored: the counters become 0 and
      // multiplier becomes 1.0.
      this(0, 0, 0, 0, 0, 0.0F, 0, 255);
   }

   // Each set bit of mask replaces the matching argument with its default value.
   public StWallet(int gems, int totalXp, int currentStreak, int longestStreak, int freezesOwned, float multiplier, int unopenedChests, int mask) {
      // Bit 64 has no matching argument, because multiplierUntil is null for every mask. Example:
      // mask 32 with gems 7 and multiplier 2.5 keeps gems 7 but stores multiplier 1.0, while mask
      // 0 keeps every argument.
      this.gems = (mask & 1) != 0 ? 0 : gems;
      this.totalXp = (mask & 2) != 0 ? 0 : totalXp;
      this.currentStreak = (mask & 4) != 0 ? 0 : currentStreak;
      this.longestStreak = (mask & 8) != 0 ? 0 : longestStreak;
      this.freezesOwned = (mask & 16) != 0 ? 0 : freezesOwned;
      // Unlike the int fields, the multiplier defaults to 1.0 rather than 0.
      this.multiplier = (mask & 32) != 0 ? 1.0F : multiplier;
      this.multiplierUntil = null;
      this.unopenedChests = (mask & 128) != 0 ? 0 : unopenedChests;
   }

   public final int getCurrentStreak() {
      return this.currentStreak;
   }

   public final int getFreezesOwned() {
      return this.freezesOwned;
   }

   public final int getGems() {
      return this.gems;
   }

   public final int getLongestStreak() {
      return this.longestStreak;
   }

   public final float getMultiplier() {
      return this.multiplier;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StWallet)) {
         return false;
      } else {
         StWallet wallet = (StWallet) other;
         if (this.gems != wallet.gems) {
            return false;
         } else if (this.totalXp != wallet.totalXp) {
            return false;
         } else if (this.currentStreak != wallet.currentStreak) {
            return false;
         } else if (this.longestStreak != wallet.longestStreak) {
            return false;
         } else if (this.freezesOwned != wallet.freezesOwned) {
            return false;
         } else if (Float.compare(this.multiplier, wallet.multiplier) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.multiplierUntil, wallet.multiplierUntil)) {
            return false;
         } else {
            return this.unopenedChests == wallet.unopenedChests;
         }
      }
   }

   public final int getTotalXp() {
      return this.totalXp;
   }

   public final int getUnopenedChests() {
      return this.unopenedChests;
   }

   @Override
   public final int hashCode() {
      // Chains the fields in equals order and multiplies by 31 between steps. A null
      // multiplierUntil adds 0, and unopenedChests is added last with no further multiply.
      int result = Integer.hashCode(this.gems) * 31;
      int totalXpHash = HashUtils.combineHashInt(this.totalXp, result, 31);
      int currentStreakHash = HashUtils.combineHashInt(this.currentStreak, totalXpHash, 31);
      int longestStreakHash = HashUtils.combineHashInt(this.longestStreak, currentStreakHash, 31);
      int freezesOwnedHash = HashUtils.combineHashInt(this.freezesOwned, longestStreakHash, 31);
      int multiplierHash = HashUtils.combineHashFloat(this.multiplier, freezesOwnedHash, 31);
      int multiplierUntilHash = (multiplierHash + (this.multiplierUntil == null ? 0 : this.multiplierUntil.hashCode())) * 31;
      return Integer.hashCode(this.unopenedChests) + multiplierUntilHash;
   }

   @Override
   public final String toString() {
      // Lists all eight fields in declaration order.
      return "StWallet(gems=" + this.gems + ", totalXp=" + this.totalXp + ", currentStreak=" + this.currentStreak + ", longestStreak=" + this.longestStreak + ", freezesOwned=" + this.freezesOwned + ", multiplier=" + this.multiplier + ", multiplierUntil=" + this.multiplierUntil + ", unopenedChests=" + this.unopenedChests + ")";
   }
}
