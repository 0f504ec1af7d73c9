/*
 * Sets the logging session id carried by a SessionIdentity on an AudioTrack, skipping the call
 * when PlatformApi reports that id as the none value.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

public abstract class AudioLogSession {
    public static void attachLogSession(AudioTrack audioTrack, SessionIdentity identity) {
        LogSessionId sessionId = (identity.loggingSessionId).logSessionId;
        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
        if (!PlatformApi.isNoneSessionId(sessionId)) {
            audioTrack.setLogSessionId(sessionId);
        }
    }
}
