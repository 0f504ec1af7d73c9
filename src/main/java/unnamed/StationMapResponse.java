package unnamed;

/**
 * Reply to st_get_map; its data is a SelfTestData.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class StationMapResponse {
    private String status;
    private String message;
    private SelfTestData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final SelfTestData getData() {
        return data;
    }
}
