package unnamed;

import android.app.Activity;

import com.welvilin.resalaty.SelfTestViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A button action on a screen, picked by kind. Kind 3 is the self-test subscribe wall's "contact
 * us to subscribe": it opens the support chat.
 */
public final class ActivityAction implements Function0<Unit> {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 3:
            default:
                SelfTestViews.openSupportChat(activity);
                return Unit.INSTANCE;
        }
    }
}
