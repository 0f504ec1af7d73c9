/*
 * Runnable that performs one splash-screen action chosen by kind. Kind 0 reveals the status, 3
 * shows the next phrase, and 1, 2 or any other value navigates onward.
 */
package unnamed;

import com.welvilin.resalaty.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashRunnable(SplashActivity act, int kind) {
        super();
        this.kind = kind;
        this.activity = act;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SplashActivity.revealStatus(activity);
                return;
            case 1:
                activity.navigateNext();
                return;
            case 2:
                activity.navigateNext();
                return;
            case 3:
                activity.showNextPhrase();
                return;
            // Kinds 1 and 2 and every unlisted value share navigateNext, so a change to
            // navigateNext affects all of them.
            default:
                activity.navigateNext();
        }
    }
}
