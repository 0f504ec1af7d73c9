/*
 * Hides or shows the soft keyboard for a view given at construction, doing nothing when that view
 * is null.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewKeyboardHelper {
    public final View view;

    public ViewKeyboardHelper(View view) {
        this.view = view;
    }

    public void hideKeyboard() {
        View view = this.view;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        View viewFindFocus;
        View view = this.view;
        if (view != null) {
            // A text editor, or any view in edit mode, takes focus itself; otherwise the window's
            // focused view is used, and failing that the content root.
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                viewFindFocus = view;
            } else {
                viewFindFocus = view.getRootView().findFocus();
            }
            if (viewFindFocus == null) {
                viewFindFocus = view.getRootView().findViewById(android.R.id.content);
            }
            // Nothing is shown when no view was found or the view lacks window focus.
            if (viewFindFocus == null || !viewFindFocus.hasWindowFocus()) {
                return;
            }
            // The request is posted to the view's message queue, so it runs after the current work
            // on the UI thread.
            viewFindFocus.post(new ViewActionRunnable(viewFindFocus, 15));
        }
    }
}
