package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A screen's close button (kind 23, the media picker's): closes the activity without a result.
 */
public final class CloseButtonListener implements View.OnClickListener {
    private final int kind;
    private final Activity activity;

    public CloseButtonListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
