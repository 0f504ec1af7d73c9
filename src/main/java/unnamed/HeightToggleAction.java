/*
 * Boolean callback that resizes a view inside a LinearLayout: true sets its height to
 * WRAP_CONTENT, false sets a fixed height chosen by mode.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.EmojiPickerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HeightToggleAction implements Function1 {
    public final int mode;
    public final EmojiPickerView view;
    public final MessagesActivity activity;

    public HeightToggleAction(EmojiPickerView view, MessagesActivity activity, int mode) {
        this.mode = mode;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MessagesActivity activity = this.activity;
        View view = this.view;
        boolean hide = ((Boolean) obj).booleanValue();
        // Mode 0 uses half the display height, so a 2000-pixel screen gives 1000; any other mode
        // takes activity.getPanelHeight().
        switch (mode) {
            case 0:
                int i = MessagesActivity.initTrigger;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.getClass();
                // The cast needs the view's parent to be a LinearLayout, or it throws
                // ClassCastException; the getClass call before it throws NullPointerException when
                // the view has no layout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.height = hide ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5f);
                // Reassigning the params makes the view request a new layout with the changed
                // height.
                view.setLayoutParams(params);
                break;
            default:
                int i2 = MessagesActivity.initTrigger;
                ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                layoutParams2.getClass();
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layoutParams2;
                params2.height = hide ? ViewGroup.LayoutParams.WRAP_CONTENT : activity.getPanelHeight();
                view.setLayoutParams(params2);
                break;
        }
        return unit;
    }
}
