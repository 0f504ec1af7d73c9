/*
 * Makes a view report itself to accessibility services as a checkable switch, with its checked
 * state read from a shared boolean array at a fixed index.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class SwitchAccessibilityDelegate extends View.AccessibilityDelegate {
    final boolean[] checkedStates;
    final int index;

    public SwitchAccessibilityDelegate(boolean[] zArr, int index) {
        this.checkedStates = zArr;
        this.index = index;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        view.getClass();
        accessibilityNodeInfo.getClass();
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName("android.widget.Switch");
        accessibilityNodeInfo.setCheckable(true);
        // The array is read each time node info is built, so later changes by its owner are
        // reported. An index outside the array throws ArrayIndexOutOfBoundsException here.
        accessibilityNodeInfo.setChecked(this.checkedStates[this.index]);
    }
}
