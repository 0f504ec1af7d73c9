/*
 * Bitmap target that keeps the loaded bitmap and schedules a message with code 1, carrying itself,
 * on the handler at requestTime; clearing the load drops the bitmap reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class DelayTarget extends BitmapTarget {
    public final Handler handler;
    public final long requestTime;
    public final int width;
    public Bitmap resource;

    public DelayTarget(Handler handler, int width, long requestTime) {
        this.handler = handler;
        this.width = width;
        this.requestTime = requestTime;
    }

    @Override
    public final void onResourceReady(Object obj, ResourceTransition transition) {
        this.resource = (Bitmap) obj;
        // sendMessageAtTime reads requestTime on the uptimeMillis clock, so a time already past is
        // delivered as soon as the queue allows.
        this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.requestTime);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.resource = null;
    }
}
