package unnamed;

/**
 * Reply to sup_settings: the affairs-chat and call-ring modes.
 */
public final class SupSettingsResponse {
    private String status;
    private String error;
    private AffairsInfo affairs;

    public final String getStatus() {
        return status;
    }

    public final String getError() {
        return error;
    }

    public final AffairsInfo getAffairs() {
        return affairs;
    }
}
