/*
 * Routes focus changes to one of four behaviours chosen by kind, casting the stored target to the
 * type that behaviour needs. The behaviours open an autocomplete dropdown, recompute a view's
 * visibility, track dropdown menu focus, or forward to an equation field manager. A target of the
 * wrong type for its kind throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.welvilin.resalaty.AutoExamActivity;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.target;
                int marker = AutoExamActivity.initMarker;
                // Only gaining focus opens the suggestion list; losing focus does nothing here.
                if (hasFocus) {
                    autoCompleteTextView.showDropDown();
                    return;
                }
                return;
            case 1:
                ViewToggle viewToggle = (ViewToggle) this.target;
                // Visibility is recomputed from the toggle's own state; hasFocus is not consulted.
                viewToggle.updateVisibility(viewToggle.shouldBeVisible());
                return;
            case 2:
                ExposedDropdownMenuDelegate exposedDropdownMenuDelegate = (ExposedDropdownMenuDelegate) this.target;
                exposedDropdownMenuDelegate.dropdownTouched = hasFocus;
                exposedDropdownMenuDelegate.refreshState();
                // On focus loss the popup is marked hidden and any pending dropdown click is
                // cleared.
                if (!hasFocus) {
                    exposedDropdownMenuDelegate.setPopupShowing(false);
                    exposedDropdownMenuDelegate.dropdownClickPending = false;
                    return;
                }
                return;
            default:
                // Every kind other than 0, 1 and 2 lands here.
                EquationFieldManager.onFieldFocusChange((EquationFieldManager) this.target, view, hasFocus);
                return;
        }
    }
}
