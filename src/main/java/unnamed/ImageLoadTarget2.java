/*
 * A Glide target that loads at the image's original size, ignores the loaded resource and releases
 * its own request once it has finished. When a resource arrives and the request reports complete,
 * it posts itself to a shared main-thread handler. The handler then clears it from the
 * RequestManager it was built with, which frees the request after the load has warmed Glide's
 * caches.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadTarget2 extends CustomTarget {
    public static final Handler mainHandler;
    public final RequestManager listener;
    
    static {
        mainHandler = new Handler(Looper.getMainLooper(), msg -> {
            // Message 1 carries a finished target: its request manager clears it.
            if (msg.what != 1) return false;
            ImageLoadTarget2 target = (ImageLoadTarget2) msg.obj;
            target.listener.clear(target);
            return true;
        });
    }
    
    public ImageLoadTarget2(RequestManager manager) {
        // Integer.MIN_VALUE in both dimensions is Glide's SIZE_ORIGINAL, so no resizing is asked
        // for.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.listener = manager;
    }
    
    @Override
    public final void onLoadCleared(Drawable result) {
    }
    
    @Override
    public final void onResourceReady(Object result, Transition transition) {
        Request request = getRequest();
        boolean finished = true;
        if (request == null || !request.isComplete()) {
            finished = false;
        }
        if (finished) {
            // The clear is posted rather than done here, so it runs on the main thread after this
            // callback has returned.
            mainHandler.obtainMessage(1, this).sendToTarget();
        }
    }
}
