package unnamed;

import com.welvilin.resalaty.OfficeShowActivity;

/** Slide-show bar steps: kind 0 fades the bar out (the hide timer), 1 runs once the fade has ended. */
public final class OfficeShowRunnable implements Runnable {
    private final OfficeShowActivity activity;
    private final int kind;

    public OfficeShowRunnable(OfficeShowActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                OfficeShowActivity.fadeOutBar(activity);
                return;
            default:
                OfficeShowActivity.onBarHidden(activity);
        }
    }
}
