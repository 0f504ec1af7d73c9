package unnamed;

import android.graphics.Bitmap;

/**
 * Receiver of an incoming-call banner request (call id, caller title, message line, how long the
 * banner stays, caller picture). NotificationChannelSetup keeps one and calls it on the main thread.
 */
public interface CallCallback {
    void invoke(int callId, String title, String message, int durationMs, Bitmap picture);
}
