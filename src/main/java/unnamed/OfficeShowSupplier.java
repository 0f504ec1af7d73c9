/*
 * Function0 whose value selects one of five actions on an OfficeShowActivity. Value 0 returns the
 * screen density as a Float, and 1 returns wrap-content LinearLayout parameters with an end
 * margin. Value 2 finishes the activity, 3 toggles notes, and any other value cycles the timer;
 * these three return Unit.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvilin.resalaty.OfficeShowActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OfficeShowSupplier implements Function0 {
    public final OfficeShowActivity receiver;
    public final int value;

    public OfficeShowSupplier(OfficeShowActivity activity, int i) {
        this.value = i;
        this.receiver = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.value;
        Unit unit = Unit.INSTANCE;
        OfficeShowActivity activity = this.receiver;
        switch (i) {
            case 0:
                {
                    int baseValue = OfficeShowActivity.baseValue;
                    // Display density is pixels per dp, for example 2.0 on a 320 dpi screen.
                    return Float.valueOf(activity.getResources().getDisplayMetrics().density);
                }

            // The end margin is 8dp, converted by the activity.
            case 1:
                {
                    int baseValue = OfficeShowActivity.baseValue;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMarginEnd(activity.dpToPx(8));
                    return layoutParams;
                }

            case 2:
                {
                    int baseValue = OfficeShowActivity.baseValue;
                    activity.finish();
                    return unit;
                }

            case 3:
                OfficeShowActivity.toggleNotes(activity);
                return unit;

            default:
                OfficeShowActivity.cycleTimer(activity);
                return unit;
        }
    }
}
