/*
 * Static helpers that forward a search request, or an action-mode start with its type, to a given
 * Window.Callback and return its result.
 */
package unnamed;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public abstract class WindowCallbacks {
    public static boolean requestSearch(Window.Callback callback, SearchEvent searchEvent) {
        return callback.onSearchRequested(searchEvent);
    }

    public static ActionMode startActionMode(Window.Callback callback, ActionMode.Callback callback2, int i) {
        return callback.onWindowStartingActionMode(callback2, i);
    }
}
