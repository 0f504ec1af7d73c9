package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the profile banner its 10/8/10dp side and top margins once it is attached (its layout
 * params exist only then), then removes itself.
 */
public final class ActivityAttachListener implements View.OnAttachStateChangeListener {
    private final Activity activity;

    public ActivityAttachListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            float d = activity.getResources().getDisplayMetrics().density;
            ((ViewGroup.MarginLayoutParams) lp).setMargins((int) (10 * d), (int) (8 * d), (int) (10 * d), 0);
            v.setLayoutParams(lp);
        }
        v.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
