/*
 * Handles clicks on the self-test screen. Action 0 opens the shop, 1 opens the sections list, and
 * any other value scrolls to the current unit. Each launch uses the activity itself as the intent
 * context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.SelfTestActivity;
import com.welvilin.resalaty.SelfTestSectionsActivity;
import com.welvilin.resalaty.SelfTestShopActivity;

public final class SelfTestClickListener implements View.OnClickListener {
    public final int action;
    public final SelfTestActivity activity;

    public SelfTestClickListener(SelfTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, SelfTestShopActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, SelfTestSectionsActivity.class));
                return;
            // Any action other than 0 and 1 lands here, so an out-of-range value scrolls instead
            // of failing.
            default:
                SelfTestActivity.scrollToCurrentUnit(activity);
                return;
        }
    }
}
