/*
 * Holds fourteen read-only result values (counts, percentages, streaks, rewards, an optional chest
 * id and a wallet) mapped from JSON by Gson through the SerializedName keys. The no-argument
 * constructor supplies the defaults, so any key missing from the JSON leaves zero, a multiplier of
 * 1, or null for chestId and wallet. equals, hashCode and toString all cover the same fourteen
 * fields in the same order, which keeps equal objects at equal hashes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StSubmitData {

    @com.google.gson.annotations.SerializedName("total_questions")
    private final int totalQuestions;
    @com.google.gson.annotations.SerializedName("correct_count")
    private final int correctCount;
    @com.google.gson.annotations.SerializedName("accuracy_pct")
    private final int accuracyPct;
    @com.google.gson.annotations.SerializedName("best_streak")
    private final int bestStreak;
    @com.google.gson.annotations.SerializedName("duration_sec")
    private final int durationSec;
    @com.google.gson.annotations.SerializedName("xp_earned")
    private final int xpEarned;
    @com.google.gson.annotations.SerializedName("gems_earned")
    private final int gemsEarned;
    /**
     * A float, so fractional multipliers are kept. Its default is 1, not 0, so an absent key
     * leaves rewards unscaled for any code that multiplies by it.
     */
    @com.google.gson.annotations.SerializedName("multiplier_used")
    private final float multiplierUsed;
    /**
     * This is an int, not a boolean; the class only compares and prints it.
     */
    @com.google.gson.annotations.SerializedName("perfect")
    private final int perfect;
    @com.google.gson.annotations.SerializedName("mastery_pct")
    private final int masteryPct;
    @com.google.gson.annotations.SerializedName("streak")
    private final int streak;
    @com.google.gson.annotations.SerializedName("freeze_used")
    private final int freezeUsed;
    /**
     * Boxed so that a missing chest_id stays null rather than 0, which means getChestId can return
     * null.
     */
    @com.google.gson.annotations.SerializedName("chest_id")
    private final Integer chestId;
    /**
     * May be null. Equality and hashing defer to StWallet's own equals and hashCode.
     */
    @com.google.gson.annotations.SerializedName("wallet")
    private final StWallet wallet;

    /**
     * Every field is final and set here to its default. Non-default values only appear when Gson
     * writes the fields while reading JSON.
     */
    public StSubmitData() {
        this.totalQuestions = 0;
        this.correctCount = 0;
        this.accuracyPct = 0;
        this.bestStreak = 0;
        this.durationSec = 0;
        this.xpEarned = 0;
        this.gemsEarned = 0;
        this.multiplierUsed = 1f;
        this.perfect = 0;
        this.masteryPct = 0;
        this.streak = 0;
        this.freezeUsed = 0;
        this.chestId = null;
        this.wallet = null;
    }

    public final int getAccuracyPct() {
        return accuracyPct;
    }

    public final int getBestStreak() {
        return bestStreak;
    }

    public final Integer getChestId() {
        return chestId;
    }

    public final int getCorrectCount() {
        return correctCount;
    }

    public final int getDurationSec() {
        return durationSec;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument or one of another type fails instanceof and returns false.
        if( this == o ) { return true; }
        else if (!(o instanceof StSubmitData)) {return false; }

        StSubmitData s2 = (StSubmitData) o;
        if(totalQuestions != s2.totalQuestions) { return false; }
        else if(correctCount != s2.correctCount) { return false; }
        else if(accuracyPct != s2.accuracyPct) { return false; }
        else if(bestStreak != s2.bestStreak) { return false; }
        else if(durationSec != s2.durationSec) { return false; }
        else if(xpEarned != s2.xpEarned) { return false; }
        else if(gemsEarned != s2.gemsEarned) { return false; }
        else if(Float.compare(multiplierUsed, s2.multiplierUsed) != 0) { return false; }
        else if(perfect != s2.perfect) { return false; }
        else if(masteryPct != s2.masteryPct) { return false; }
        else if(streak != s2.streak) { return false; }
        else if(freezeUsed != s2.freezeUsed) { return false; }
        else if(!Intrinsics.areEqual(chestId, s2.chestId)) { return false; }
        else if(!Intrinsics.areEqual(wallet, s2.wallet)) { return false; }

        return true;
    }

    public final int getGemsEarned() {
        return gemsEarned;
    }

    public final int getMasteryPct() {
        return masteryPct;
    }

    public final float getMultiplierUsed() {
        return multiplierUsed;
    }
    @Override
    public final int hashCode() {
        // Each step passes one field, the running hash and 31 to HashUtils, in the same order that
        // equals checks the fields.
        int hash1 = Integer.hashCode(totalQuestions) * 31;
        int hash2 = HashUtils.combineHashInt(correctCount, hash1, 31);
        int hash3 = HashUtils.combineHashInt(accuracyPct, hash2, 31);
        int hash4 = HashUtils.combineHashInt(bestStreak, hash3, 31);
        int hash5 = HashUtils.combineHashInt(durationSec, hash4, 31);
        int hash6 = HashUtils.combineHashInt(xpEarned, hash5, 31);
        int hash7 = HashUtils.combineHashInt(gemsEarned, hash6, 31);
        int hash = HashUtils.combineHashFloat(multiplierUsed, hash7, 31);
        int hash8 = HashUtils.combineHashInt(perfect, hash, 31);
        int hash9 = HashUtils.combineHashInt(masteryPct, hash8, 31);
        int hash10 = HashUtils.combineHashInt(streak, hash9, 31);
        int hash11 = HashUtils.combineHashInt(freezeUsed, hash10, 31);

        // A null chestId or wallet contributes 0. For example, with hash11 = 7, chestId 3 and
        // wallet null, the result is (7 + 3) * 31 + 0 = 310.
        int IntH = chestId == null ? 0 : chestId.hashCode();
        int combined = (hash11 + IntH) * 31;

        return combined + (wallet == null ? 0: wallet.hashCode());
    }
    public final int getPerfect() {
        return perfect;
    }

    public final int getStreak() {
        return streak;
    }

    public final int getTotalQuestions() {
        return totalQuestions;
    }

    public final StWallet getWallet() {
        return wallet;
    }

    public final int getXpEarned() {
        return xpEarned;
    }

    @Override
    public final String toString() {
        int totalQuestions = this.totalQuestions;
        int correctCount = this.correctCount;
        int accuracyPct = this.accuracyPct;
        int bestStreak = this.bestStreak;
        int durationSec = this.durationSec;
        int xpEarned = this.xpEarned;
        int gemsEarned = this.gemsEarned;
        float multiplierUsed = this.multiplierUsed;
        int perfect = this.perfect;
        int masteryPct = this.masteryPct;
        int streak = this.streak;
        int freezeUsed = this.freezeUsed;
        Integer chestId = this.chestId;
        StWallet wallet = this.wallet;

    // Each helper call gets values along with the labels that follow them, in field order. The
    // text ends with ", wallet=<wallet>)".
    StringBuilder builder = HashUtils.newBuilder5("StSubmitData(totalQuestions=", totalQuestions, ", correctCount=", correctCount, ", accuracyPct=");
        HashUtils.appendFourValues(builder, accuracyPct, ", bestStreak=", bestStreak, ", durationSec=");
        HashUtils.appendFourValues(builder, durationSec, ", xpEarned=", xpEarned, ", gemsEarned=");
        builder.append(gemsEarned);
        builder.append(", multiplierUsed=");
        builder.append(multiplierUsed);
        // Only the label is appended here; the next helper call begins with perfect's value.
        builder.append(", perfect=");
        HashUtils.appendFourValues(builder, perfect, ", masteryPct=", masteryPct, ", streak=");
        HashUtils.appendFourValues(builder, streak, ", freezeUsed=", freezeUsed, ", chestId=");
        // A null chestId or wallet appends the text null instead of throwing.
        builder.append(chestId);
        builder.append(", wallet=");
        return builder.append(wallet).append(')').toString();
    }
}
