package unnamed;

/**
 * Reply to child_loc_get. data holds the child's last shared position (null when none yet).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class ChildLocationResponse {
    private String status;
    private String message;
    private ChildLocationData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final ChildLocationData getData() {
        return data;
    }
}
