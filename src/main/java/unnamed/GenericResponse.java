package unnamed;

/**
 * Reply to send_chat_message, bug_report, office_hw_remind and other actions. ReportSendCallback2 and ReminderSendCallback read status and message (they cast the body as ApiResponse2).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class GenericResponse {
    private String status;
    private String message;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}
