package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * R8's outlines of calls that need API 26, kept apart so their callers still verify on older
 * Android.
 */
public final class p3 {
    private p3() {
    }

    /**
     * The outline of the NotificationChannel that the caller builds on the next line; nothing is
     * left for it to do.
     */
    public static void l() {
    }

    /** AudioManager.abandonAudioFocusRequest. */
    public static int A(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
