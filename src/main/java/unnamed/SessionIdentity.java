/*
 * Pairs a session id string with an optional holder for an Android LogSessionId and a private lock
 * object. The one-argument constructor serves SDK levels below 31, where LogSessionId does not
 * exist, leaving the holder null; the other two wrap a LogSessionId or take a holder directly.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class SessionIdentity {

    public final Object lock;
    public final LogSessionIdHolder loggingSessionId;
    public final String sessionId;

    public SessionIdentity(String sessionId) {
        // Requires DeviceInfo.sdkInt below 31, checked through Objects2.checkState.
        Objects2.checkState(DeviceInfo.sdkInt < 31);
        this.sessionId = sessionId;
        loggingSessionId = null;
        lock = new Object();
    }

    public SessionIdentity(LogSessionId logSessionId, String sessionId) {
        this(new LogSessionIdHolder(logSessionId), sessionId);
    }

    public SessionIdentity(LogSessionIdHolder loggingSessionId, String sessionId) {
        this.loggingSessionId = loggingSessionId;
        this.sessionId = sessionId;
        lock = new Object();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionIdentity)) {
            return false;
        }
        SessionIdentity that = (SessionIdentity) o;
        // Holders are compared by reference and locks by Object.equals, which is identity; since
        // every constructor makes a new lock, two separately built instances compare unequal.
        return Objects.equals(sessionId, that.sessionId)
                && loggingSessionId == that.loggingSessionId
                && Objects.equals(lock, that.lock);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionId, loggingSessionId, lock);
    }

    static {
        if (DeviceInfo.sdkInt < 31) {
            new SessionIdentity("");
        } else {
            new SessionIdentity(LogSessionIdHolder.UNSET, "");
        }
    }
}
