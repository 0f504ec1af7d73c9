/*
 * Wraps an activity, a policy and a fixed selector into a no-argument callback that, when invoked,
 * asks the activity to record a live policy choice for that policy.
 */
package unnamed;

import com.welvilin.resalaty.TeacherLiveLogActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * classId 0 sets "none", 1 sets "nobonus", and any other value sets "deduct". Each applies to the
 * same policy id and returns Unit.
 */
public final class BonusChoiceAction implements Function0 {
    /**
     * Chosen once in the constructor, so a given instance always writes the same choice.
     */
    public final int classId;
    public final PolicyRules policy;
    public final TeacherLiveLogActivity activity;

    public BonusChoiceAction(TeacherLiveLogActivity teacherLiveLogActivity, PolicyRules policyRules, int i) {
        this.classId = i;
        this.activity = teacherLiveLogActivity;
        this.policy = policyRules;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PolicyRules policyRules = this.policy;
        TeacherLiveLogActivity teacherLiveLogActivity = this.activity;
        // The policy id is read at the moment invoke runs, not when the callback is built.
        switch (this.classId) {
            case 0:
                int i2 = TeacherLiveLogActivity.NO_VALUE;
                teacherLiveLogActivity.setLivePolicy(policyRules.getId(), "none");
                break;
            case 1:
                int i3 = TeacherLiveLogActivity.NO_VALUE;
                teacherLiveLogActivity.setLivePolicy(policyRules.getId(), "nobonus");
                break;
            default:
                int i4 = TeacherLiveLogActivity.NO_VALUE;
                teacherLiveLogActivity.setLivePolicy(policyRules.getId(), "deduct");
                break;
        }
        // Unit is returned for every classId, so a caller typed to Function0 gets no result value
        // to act on.
        return unit;
    }
}
