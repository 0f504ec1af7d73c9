package unnamed;

import com.welvilin.resalaty.BaseActivity;

/**
 * Connectivity work posted to the UI thread of a BaseActivity (guess from UiActionSupplier):
 * kind 0 = network back (leave offline mode), 1 = network lost (enter offline mode),
 * other = re-check, as the offline banner's retry does.
 */
public final class UiTask implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public UiTask(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.exitMode();
                return;
            case 1:
                activity.enterMode();
                return;
            default:
                BaseActivity.onBannerAction(activity);
        }
    }
}
