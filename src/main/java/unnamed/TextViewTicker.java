/*
 * Keeps a weakly held set of TextViews and invalidates them every 40 ms on the main thread while
 * at least one is attached and visible. register starts the loop unless it is already running. The
 * loop clears running through stopLoop once a pass finds no active view.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class TextViewTicker {
    private static boolean running;
    public static final TextViewTicker INSTANCE = new TextViewTicker();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a garbage-collected view drop out without a call to unregister.
     */
    private static final Set<TextView> views = Collections.newSetFromMap(new WeakHashMap<>());

    // Redraws every attached, visible view every 40 ms and stops once none is left.
    private static final Runnable tick = new Runnable() {
        @Override
        public final void run() {
            Set<TextView> set = TextViewTicker.getViews();
            set.getClass();

            Iterable snapshot = (Iterable) CollectionUtils.toList(set);
            boolean hasActive = false;
            for (Object element : snapshot) {
                TextView tv = (TextView) element;
                // Detached or hidden views are dropped and need register() again to resume.
                if (!tv.isAttachedToWindow() || tv.getVisibility() != View.VISIBLE) {
                    TextViewTicker.getViews().remove(tv);
                } else {
                    tv.invalidate();
                    hasActive = true;
                }
            }
            if (hasActive) {
                TextViewTicker.getHandler().postDelayed(this, 40);
            } else {
                TextViewTicker.stopLoop();
            }
        }
    };

    private TextViewTicker() {

    }

    public static final Handler getHandler() {
        return handler;
    }

    public static final Set<TextView> getViews() {
        return views;
    }

    public static final void stopLoop() {
        running = false;
    }

    public static void register(TextView v) {
        // getClass() throws NullPointerException for a null view before it reaches the set.
        v.getClass();
        views.add(v);
        // The running flag keeps a single pending tick, so registering a second view within 40 ms
        // posts nothing new.
        if (!running) {
            running = true;
            handler.postDelayed(tick, 40);
        }
    }
    /**
     * Removing the last view does not cancel the posted tick. That tick finds nothing and ends the
     * loop.
     */
    public static void unregister(TextView v) {
        v.getClass();
        views.remove(v);
    }
}
