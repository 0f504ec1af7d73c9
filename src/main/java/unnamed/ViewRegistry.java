package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Weak map from views to the per-view state attached to them (animators, tags), the registry the
 * view-compat helpers keep; screens touch it before setting window-inset listeners. Callers read
 * it as views, tags or viewMap: all three are the same map.
 */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();
    public static final WeakHashMap<View, Object> tags = views;
    public static final WeakHashMap<View, Object> viewMap = views;

    private ViewRegistry() {
    }
}
