/*
 * The fields have no setters or constructor, so any field not filled reflectively reads as null
 * through its getter.
 */
package unnamed;

/**
 * Reply to get_report_data: the report in data.
 */
public final class ReportDataResponse {
    private String status;
    private String message;
    private ReportData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final ReportData getData() {
        return data;
    }
}
