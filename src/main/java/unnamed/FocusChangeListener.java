package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * ActivityFocusTracker's listener on each activity's decor view: a text field that takes focus is
 * attached to FocusRegistry.
 */
public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus instanceof EditText) FocusRegistry.attach((EditText) newFocus);
    }
}
