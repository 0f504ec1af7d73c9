/*
 * Value class for a teacher's class counts and payment totals, filled by Gson from snake_case JSON
 * keys through @SerializedName. The fields have only getters and no setters, so Gson writes them
 * by reflection. equals and hashCode cover all seven fields in the same order, and toString prints
 * them in that order too.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class TeacherSummary {

    @SerializedName("cancelled_classes")
    private int cancelledClasses;

    @SerializedName("completed_classes")
    private int completedClasses;
    private double remaining;

    @SerializedName("remaining_classes")
    private int remainingClasses;

    @SerializedName("total_classes")
    private int totalClasses;

    @SerializedName("total_received")
    private double totalReceived;

    @SerializedName("total_share")
    private double totalShare;

    public final int getCancelledClasses() {
        return this.cancelledClasses;
    }

    public final int getCompletedClasses() {
        return this.completedClasses;
    }

    public final double getRemaining() {
        return this.remaining;
    }

    public final int getRemainingClasses() {
        return this.remainingClasses;
    }

    public final int getTotalClasses() {
        return this.totalClasses;
    }

    public final double getTotalReceived() {
        return this.totalReceived;
    }

    public final double getTotalShare() {
        return this.totalShare;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TeacherSummary)) {
            return false;
        }
        TeacherSummary other = (TeacherSummary) o;
        if (this.totalClasses != other.totalClasses) {
            return false;
        }
        if (this.completedClasses != other.completedClasses) {
            return false;
        }
        if (this.remainingClasses != other.remainingClasses) {
            return false;
        }
        if (this.cancelledClasses != other.cancelledClasses) {
            return false;
        }
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // This matches Double.hashCode and keeps equals and hashCode consistent.
        if (Double.compare(this.totalShare, other.totalShare) != 0) {
            return false;
        }
        if (Double.compare(this.totalReceived, other.totalReceived) != 0) {
            return false;
        }
        return Double.compare(this.remaining, other.remaining) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from totalClasses times 31 and folds in each later field through HashUtils,
        // following the same order equals uses. remaining is added last with no further multiply.
        int hash = Integer.hashCode(this.totalClasses) * 31;
        int hash1 = HashUtils.mixInt(this.completedClasses, hash, 31);
        int hash2 = HashUtils.mixInt(this.remainingClasses, hash1, 31);
        int hash3 = HashUtils.hashCombineDouble(HashUtils.hashCombineDouble(HashUtils.mixInt(this.cancelledClasses, hash2, 31), 31, this.totalShare), 31, this.totalReceived);
        return Double.hashCode(this.remaining) + hash3;
    }

    @Override
    public final String toString() {
        int totalClasses = this.totalClasses;
        int completedClasses = this.completedClasses;
        int remainingClasses = this.remainingClasses;
        int cancelledClasses = this.cancelledClasses;
        double totalShare = this.totalShare;
        double totalReceived = this.totalReceived;
        double remaining = this.remaining;
        // The text starts with "TeacherSummary(totalClasses=" and ends with ", remaining="
        // followed by the value and ")". The helpers receive labels and values in alternating
        // order.
        StringBuilder builder = HashUtils.newBuilder5("TeacherSummary(totalClasses=", totalClasses, ", completedClasses=",
                completedClasses, ", remainingClasses=");
        StringBuilderUtils.appendFields(builder, remainingClasses, ", cancelledClasses=", cancelledClasses, ", totalShare=");
        return builder.append(totalShare).append(", totalReceived=").append(totalReceived).append(", remaining=")
                .append(remaining).append(")").toString();
    }
}
