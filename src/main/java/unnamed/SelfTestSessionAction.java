package unnamed;

import com.welvilin.resalaty.SelfTestSessionActivity;

/**
 * Runs a deferred step on a SelfTestSessionActivity and always yields Unit.INSTANCE.
 */
public final class SelfTestSessionAction implements ValueSupplier {
    // 0: finish the activity, otherwise: show the question
    public final int variant;
    public final SelfTestSessionActivity activity;

    /**
     * Any i other than 0 shows the question, so no value is rejected.
     */
    public SelfTestSessionAction(SelfTestSessionActivity selfTestSessionActivity, int i) {
        this.variant = i;
        this.activity = selfTestSessionActivity;
    }

    @Override // unnamed.ValueSupplier
    public final Object get2() {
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
