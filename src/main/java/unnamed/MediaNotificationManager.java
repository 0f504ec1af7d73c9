package unnamed;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.Map;

/**
 * Merged holder whose role follows kind: kind 1 is the editable copy of an EventInternal
 * (transportName, code, payload, times, metadata); the player-notification role keeps the filter
 * state and the listener set its events are sent through. It is also passed along as the HTTP
 * request / converter owner by the network code.
 */
public final class MediaNotificationManager {
    public final int kind;

    // Event builder role (kind 1).
    public String transportName;
    public Integer code;
    public EncodedPayload encodedPayload;
    public Long eventMillis;
    public Long uptimeMillis;
    public Map autoMetadata;

    // Player-notification role.
    public Object filterState;
    public Object listeners;

    public MediaNotificationManager(int kind) {
        this.kind = kind;
    }
}
