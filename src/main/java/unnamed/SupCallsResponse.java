/*
 * Holds the status, message and CallEntry list of one reply and exposes them through getters only,
 * with no setters or constructor.
 */
package unnamed;

import java.util.List;

/**
 * Reply to sup_calls: recent support calls.
 */
public final class SupCallsResponse {
    private String status;
    private String message;
    private List<CallEntry> data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<CallEntry> getData() {
        return data;
    }
}
