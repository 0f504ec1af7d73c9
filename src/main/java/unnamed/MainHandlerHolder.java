/*
 * Holds a lock object and a static instance slot. The no-argument constructor also builds a
 * main-looper Handler whose MessageCallback refers to this holder.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {
    public static MainHandlerHolder instance;
    public final Object lock;

    public MainHandlerHolder() {
        lock = new Object();
        new Handler(Looper.getMainLooper(), new MessageCallback(1, this));
    }

    public MainHandlerHolder(Object lock) {
        this.lock = lock;
    }
}
