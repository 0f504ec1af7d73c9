/*
 * Gson-mapped value object for streak statistics: each field is filled from the JSON key named in
 * its SerializedName. equals, hashCode and toString cover all five fields, so two instances with
 * the same data compare equal.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StreakStats {

    @SerializedName("current_streak")
    private final int currentStreak;

    @SerializedName("last_14_days")
    private final List<StreakDay> last14Days;

    @SerializedName("last_active")
    private final String lastActive;

    @SerializedName("longest_streak")
    private final int longestStreak;

    @SerializedName("total_sessions")
    private final int totalSessions;

    /**
     * The ints are compared first. lastActive and the day list are then compared null-safely, the
     * list by element equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StreakStats)) return false;
        StreakStats streakStats = (StreakStats) obj;
        if (this.currentStreak != streakStats.currentStreak) return false;
        if (this.longestStreak != streakStats.longestStreak) return false;
        if (this.totalSessions != streakStats.totalSessions) return false;
        if (Intrinsics.areEqual(this.lastActive, streakStats.lastActive) &&
            Intrinsics.areEqual(this.last14Days, streakStats.last14Days)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields feed the hash in the order currentStreak, longestStreak, totalSessions,
        // lastActive, last14Days, with 31 as the multiplier at each step; a null lastActive
        // contributes 0.
        int hash = Integer.hashCode(this.currentStreak) * 31;
        int combined = HashUtils.combineHashInt(this.totalSessions, HashUtils.combineHashInt(this.longestStreak, hash, 31), 31);
        return this.last14Days.hashCode() + ((combined + (this.lastActive == null ? 0 : this.lastActive.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        int currentStreak = this.currentStreak;
        int longestStreak = this.longestStreak;
        int totalSessions = this.totalSessions;
        String lastActive = this.lastActive;
        List<StreakDay> last14Days = this.last14Days;
        StringBuilder builder = HashUtils.newBuilder5("StParentData(currentStreak=", currentStreak, ", longestStreak=", longestStreak, ", totalSessions=");
        HashUtils.appendFourValues(totalSessions, ", lastActive=", lastActive, ", last14Days=", builder);
        return HashUtils.appendListAndString(builder, last14Days, ")");
    }

    /**
     * Gson can build instances through this constructor and then overwrite the fields found in the
     * JSON. Keys absent from a response therefore keep these defaults: zero counts, a null
     * lastActive and an empty day list.
     */
    public StreakStats() {
        this.currentStreak = 0;
        this.longestStreak = 0;
        this.totalSessions = 0;
        this.lastActive = null;
        this.last14Days = CollectionsKt.emptyList();
    }
}
