/*
 * Handles touch on a bottom sheet in one of two modes chosen by the constructor's int. Mode 0 lets
 * the user drag the view downward, then either collapses the sheet through the activity or springs
 * it back; any other mode treats a tap as a request to expand the sheet. The shared FloatHolder
 * keeps the raw Y of the last ACTION_DOWN, so the down event must arrive before move and release
 * handling can measure against it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welvilin.resalaty.ChildLocationActivity;

public final class BottomSheetTouchListener implements View.OnTouchListener {
    public final int type;
    public final FloatHolder touchStart;
    public final ChildLocationActivity activity;

    public BottomSheetTouchListener(FloatHolder floatHolder, ChildLocationActivity childLocationActivity, int i) {
        this.type = i;
        this.touchStart = floatHolder;
        this.activity = childLocationActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FloatHolder floatHolder = this.touchStart;
        ChildLocationActivity childLocationActivity = this.activity;
        switch (this.type) {
            case 0:
                String str = ChildLocationActivity.MAP_HTML;
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        floatHolder.value = motionEvent.getRawY();
                        break;
                    case 1:
                    case 3:
                        // On release or cancel the total downward drag is compared with
                        // dpToPx(60); e.g. if that yields 120, ending 150 px below the touch-down
                        // point collapses the sheet, while ending 100 px below animates it back to
                        // rest.
                        if (motionEvent.getRawY() - floatHolder.value > childLocationActivity.dpToPx(60)) {
                            childLocationActivity.setSheetCollapsed(true, true);
                            break;
                        } else {
                            view.animate().translationY(0.0f).setDuration(160).start();
                            break;
                        }
                    case 2:
                        float rawY = motionEvent.getRawY() - floatHolder.value;
                        // Clamping to zero stops the sheet from being pulled above its resting
                        // position.
                        if (rawY < 0.0f) {
                            rawY = 0.0f;
                        }
                        view.setTranslationY(rawY);
                        break;
                    // Other actions return false, so they are not consumed.
                    default:
                        return false;
                }
                return true;
            default:
                String str2 = ChildLocationActivity.MAP_HTML;
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        floatHolder.value = motionEvent.getRawY();
                        break;
                    case 1:
                        // In this mode a release expands the sheet, and movement is ignored but
                        // still consumed.
                        childLocationActivity.setSheetCollapsed(false, true);
                        break;
                }
                return true;
        }
    }
}
