package unnamed;

/**
 * Reply to st_get_map. Its callers read data through a type the tree lacks (SelfTestData).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class StationMapResponse {
    private String status;
    private String message;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}
