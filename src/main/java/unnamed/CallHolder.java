package unnamed;

import android.graphics.Bitmap;

import com.welvilin.resalaty.CallOverlay;

/**
 * The CallCallback registered through NotificationChannelSetup.setOnCall: it keeps the screen's
 * CallOverlay in host and shows each incoming call as a banner there.
 */
public final class CallHolder implements CallCallback {
    public final CallOverlay host;

    public CallHolder(CallOverlay host) {
        this.host = host;
    }

    @Override
    public void invoke(int callId, String title, String message, int durationMs, Bitmap picture) {
        CallOverlay.showCallBanner(host, callId, title, message, durationMs, picture);
    }
}
