/*
 * Function0 that, when invoked, either finishes a SelfTestSessionActivity or makes it show its
 * question, depending on the variant fixed at construction, and returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.SelfTestSessionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfTestSessionAction implements Function0 {
    // 0: finish the activity, otherwise: show the question
    public final int variant;
    public final SelfTestSessionActivity activity;

    /**
     * Pass 0 to finish the activity; any other int, such as 1 or -5, shows the question instead.
     */
    public SelfTestSessionAction(SelfTestSessionActivity selfTestSessionActivity, int variant) {
        this.variant = variant;
        this.activity = selfTestSessionActivity;
    }

    @Override // Function0
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        SelfTestSessionActivity selfTestSessionActivity = this.activity;
        switch (i) {
            case 0:
                selfTestSessionActivity.finish();
                return unit;
            default:
                selfTestSessionActivity.showQuestion();
                return unit;
        }
    }
}
