package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * The goal of PsMascot: the target goal, the days left before it may be changed and how many
 * wishes the child has to choose from.
 */
public final class GoalInfo {
    private final PsGoal target;
    @SerializedName("change_days_left") private final int changeDaysLeft;
    @SerializedName("wish_count") private final int wishCount;

    // Defaults; Gson overwrites the fields when parsing.
    public GoalInfo() {
        target = null;
        changeDaysLeft = 0;
        wishCount = 0;
    }

    public final PsGoal getTarget() {
        return target;
    }

    public final int getChangeDaysLeft() {
        return changeDaysLeft;
    }

    public final int getWishCount() {
        return wishCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GoalInfo)) {
            return false;
        }
        GoalInfo that = (GoalInfo) other;
        return Intrinsics.areEqual(target, that.target)
                && changeDaysLeft == that.changeDaysLeft
                && wishCount == that.wishCount;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (target == null ? 0 : target.hashCode()) * 31;
        result = (result + Integer.hashCode(changeDaysLeft)) * 31;
        result = result + Integer.hashCode(wishCount);
        return result;
    }

    @Override
    public final String toString() {
        return "GoalInfo(target=" + target + ", changeDaysLeft=" + changeDaysLeft + ", wishCount=" + wishCount + ")";
    }
}
