package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.NotificationsActivity;
import com.welvilin.resalaty.OfflineBanner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The mode picks one activity action. Every mode except 4 returns Unit.INSTANCE.
 */
public final class UiActionSupplier implements Function0 {
    public final int mode;

    public final BaseActivity activity;

    public UiActionSupplier(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        BaseActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.runOnUiThread(new UiTask(activity, 1));
                return result;
            case 1:
                BaseActivity.onBannerAction(activity);
                return result;
            case 2:
                BaseActivity.runPendingAction(activity);
                return result;
            case 3:
                activity.openScreen(new Intent(activity, NotificationsActivity.class));
                return result;
            case 4:
                // Builds an OfflineBanner whose action is another supplier in mode 1, so invoking
                // that action calls BaseActivity.onBannerAction on the same activity.
                return new OfflineBanner(activity, new UiActionSupplier(activity, 1));
            case 5:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return result;
            case 6:
                activity.runOnUiThread(new UiTask(activity, 0));
                return result;
            default:
                activity.runOnUiThread(new UiTask(activity, 2));
                return result;
        }
    }
}
