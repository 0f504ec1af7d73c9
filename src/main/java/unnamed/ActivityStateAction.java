/*
 * Runnable that switches a BaseActivity's mode, with kind setting the polarity. Kind 0 calls
 * enterMode when enabled is true, and any other kind does the reverse.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;

public final class ActivityStateAction implements Runnable {
    public final int kind;
    public final boolean enabled;
    public final BaseActivity activity;

    public ActivityStateAction(boolean enabled, BaseActivity activity, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = BaseActivity.initFlag;
                if (this.enabled) {
                    this.activity.enterMode();
                } else {
                    this.activity.exitMode();
                }
                break;
            // Any kind other than 0 lands here, and the mapping mirrors case 0. For example, kind
            // 1 with enabled true calls exitMode.
            default:
                int i2 = BaseActivity.initFlag;
                if (this.enabled) {
                    int i3 = BaseActivity.initFlag;
                    this.activity.exitMode();
                } else {
                    int i4 = BaseActivity.initFlag;
                    this.activity.enterMode();
                }
                break;
        }
    }
}
