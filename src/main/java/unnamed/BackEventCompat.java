/*
 * Copies the touch position, progress and swipe edge of a platform back event into final fields
 * through the shared accessor, so callers read plain fields instead of the platform object;
 * toString prints all four.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {

    public final float touchX;

    public final float touchY;

    public final float progress;

    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent) {
        // Throws NullPointerException on a null event before any accessor call.
        backEvent.getClass();
        BackEventCompat2 accessor = BackEventCompat2.INSTANCE;
        float touchX = accessor.getTouchX(backEvent);
        float touchY = accessor.getTouchY(backEvent);
        float progress = accessor.getProgress(backEvent);
        int swipeEdge = accessor.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
