/*
 * Holds one reply as Gson fills it: status, an error string and the Session rows, each with an id,
 * several name strings, a device name, two flags and two time strings. Snake_case keys reach
 * camelCase fields through @SerializedName; the other fields match by their Java name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to sup_sessions: the support user's approved sessions.
 */
public final class SupSessionsResponse {
    private String status;
    private String error;
    private List<Session> sessions;

    public final String getStatus() {
        return status;
    }

    public final String getError() {
        return error;
    }

    public final List<Session> getSessions() {
        return sessions;
    }

    /** One approved session. */
    public static final class Session {
        private int id;
        private String name;
        private String label;
        private String title;
        @SerializedName("device_name")
        private String deviceName;
        /**
         * The boolean fields are read through isThisDevice and isConnected; a key absent from the
         * reply leaves them at Java's default, false.
         */
        @SerializedName("this_device")
        private boolean thisDevice;
        private boolean connected;
        @SerializedName("last_seen")
        private String lastSeen;
        /**
         * lastSeen and endsAt stay raw strings from the reply; nothing here parses or compares
         * them.
         */
        @SerializedName("ends_at")
        private String endsAt;

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final String getLabel() {
            return label;
        }

        public final String getTitle() {
            return title;
        }

        public final String getDeviceName() {
            return deviceName;
        }

        public final boolean isThisDevice() {
            return thisDevice;
        }

        public final boolean isConnected() {
            return connected;
        }

        public final String getLastSeen() {
            return lastSeen;
        }

        public final String getEndsAt() {
            return endsAt;
        }
    }
}
