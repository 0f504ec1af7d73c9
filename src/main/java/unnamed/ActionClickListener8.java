/*
 * Click listener that hands every click to its ActivityHelper's onActionClick; the stored action
 * value picks a switch branch, but both branches make the same call.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.ActivityHelper;

public final class ActionClickListener8 implements View.OnClickListener {
    public final int action;
    public final ActivityHelper target;

    public ActionClickListener8(ActivityHelper target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityHelper target = this.target;
        switch (this.action) {
            case 0:
                target.onActionClick();
                return;
            default:
                target.onActionClick();
                return;
        }
    }
}
