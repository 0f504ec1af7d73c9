/*
 * Deferred action for the support home screen, chosen by id. Id 0 stops the swipe refresh
 * indicator, 1 opens the messages screen with a slide animation, and any other id opens the
 * sessions screen.
 */
package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.SupportHomeActivity;
import com.welvilin.resalaty.SupportSessionsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SupportHomeAction implements Function0 {
    public final int actionId;
    public final SupportHomeActivity activity;

    public SupportHomeAction(SupportHomeActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                SupportHomeActivity dm = this.activity;
                dm.getSwipe().setRefreshing(false);
                break;
            }
            case 1: {
                SupportHomeActivity supportHomeActivity = this.activity;
                // FLAG_ACTIVITY_SINGLE_TOP reuses a messages activity already on top of the stack
                // instead of stacking a second copy.
                supportHomeActivity.startActivity(new Intent(supportHomeActivity, MessagesActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Must come right after startActivity so the slide animations apply to that
                // transition.
                supportHomeActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            default: {
                SupportHomeActivity receiver = this.activity;
                receiver.startActivity(new Intent(receiver, SupportSessionsActivity.class));
            }
        }
        return Unit.INSTANCE;
    }
}
