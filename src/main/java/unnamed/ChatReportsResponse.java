package unnamed;

/**
 * Reply to get_chat_reports, filled by Gson: status is "success" when the action worked, else
 * message says why; reports lists the reported messages still open and items counts every report
 * made on them (ChatReportsRefreshCallback).
 */
public final class ChatReportsResponse {
    private String status;
    private String message;
    private java.util.List<ChatReportItem> reports;
    private Integer items;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<ChatReportItem> getReports() {
        return reports;
    }

    public final Integer getItems() {
        return items;
    }
}
