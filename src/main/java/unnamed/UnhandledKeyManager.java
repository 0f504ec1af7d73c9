package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.welvilin.resalaty.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyManager {

    public static final ArrayList pendingListeners = new ArrayList();
    public WeakHashMap<View, Boolean> listenedViews;
    public SparseArray<WeakReference<View.OnUnhandledKeyEventListener>> keyMap;
    public WeakReference<View> rootView;

    /**
     * Depth-first walk that enters only views recorded in listenedViews. Children are tried last
     * to first, so a later child comes before earlier ones and before its parent. Returns the
     * first view whose listener handles event, or null.
     */
    public final View findUnhandledKeyView(View view, KeyEvent event) {
        WeakHashMap<View, Boolean> listenedViews = this.listenedViews;
        // A null map, or a view that was never recorded, ends the search for that whole subtree.
        if (listenedViews == null || !listenedViews.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View viewFindUnhandledKeyView = findUnhandledKeyView(viewGroup.getChildAt(childCount), event);
                if (viewFindUnhandledKeyView != null) {
                    return viewFindUnhandledKeyView;
                }
            }
        }
        ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (arrayList != null) {
            // listeners are consulted newest first, and the first that handles the key wins
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                if (((ViewCompat.OnUnhandledKeyEventListenerCompat) arrayList.get(size)).onUnhandledKeyEvent(view, event)) {
                    return view;
                }
            }
        }
        return null;
    }
}
