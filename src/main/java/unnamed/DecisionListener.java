package unnamed;

import com.welvilin.resalaty.SupportPendingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the site's decision on a support sign-in pushed through FCM (SessionRoles.onFcmState)
 * and hands it to the waiting screen on the main thread.
 */
public final class DecisionListener implements Function1 {
    final int kind;
    final SupportPendingActivity activity;

    /** kind 5 is the support sign-in decision, the only one there is. */
    public DecisionListener(int kind, SupportPendingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object state) {
        SupportPendingActivity.postDecision(activity, (String) state);
        return Unit.INSTANCE;
    }
}
