package unnamed;

import java.util.List;

/**
 * Reply to sup_alerts, read by ResultDispatcher (support alerts list): the alert rows.
 */
public final class AlertsResponse {
    private String status;
    private String message;
    private List<SupervisionAlertRow> alerts;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<SupervisionAlertRow> alerts() {
        return alerts;
    }
}
