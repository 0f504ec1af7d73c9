/*
 * Updates a dropdown's end icon when accessibility touch exploration turns on or off. The dropdown
 * delegate is reached through the holder's target. Equality and hash code depend only on the
 * holder, so two listeners on equal holders compare equal.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ActionDispatcher4 holder;

    public TouchExplorationListener(ActionDispatcher4 holder) {
        this.holder = holder;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        else
            return other instanceof TouchExplorationListener &&
                   this.holder.equals(((TouchExplorationListener) other).holder);
    }

    @Override
    public int hashCode() {
        return this.holder.hashCode();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        ExposedDropdownMenuDelegate delegate = (ExposedDropdownMenuDelegate) holder.target;
        TextView dropdown = delegate.dropdown;
        // A null dropdown does nothing. Only a dropdown with input type 0, meaning no editable
        // text, is changed.
        if (dropdown != null) {
            int inputType = dropdown.getInputType();
            if (inputType != 0)
                return;

            var view = delegate.endIconView;
            // With touch exploration on, the end icon is hidden from accessibility (2 is
            // IMPORTANT_FOR_ACCESSIBILITY_NO). Otherwise it is marked important (1, YES).
            var mode = enabled ? 2 : 1;
            WeakHashMap weakHashMap = o66.a;
            view.setImportantForAccessibility(mode);
        }
    }
}
