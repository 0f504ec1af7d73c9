package unnamed;

import android.view.View;

/**
 * Library internal: hands a view's lifecycle call to a ListenerLifecycle.
 */
public interface ListenerDispatcher {
    void dispatch(ListenerLifecycle lifecycle, View view, boolean finished);
}
