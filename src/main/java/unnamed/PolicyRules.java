package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A subject's live-lecture policy (live_lecture_log, live_lecture_detail, live_policy_set): mode is
 * "none", "nobonus" or "deduct", and deduct_n is the mark deducted under "deduct". The no-argument
 * constructor gives the default that TeacherLiveLogActivity shows when the reply has none.
 */
public final class PolicyRules {
    private String mode = "none";
    @SerializedName("deduct_n")
    private int deductAmount;

    public final String getMode() {
        return mode;
    }

    public final int getDeductAmount() {
        return deductAmount;
    }

    /** BonusChoiceAction passes this to setLivePolicy as the deduct amount. */
    public final int getId() {
        return deductAmount;
    }
}
