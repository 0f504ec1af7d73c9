package unnamed;

/**
 * Reply to mark_checklist_item: status, message and the updated checklist.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class MarkChecklistResponse {
    private String status;
    private String message;
    private ChecklistView checklist;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final ChecklistView getChecklist() {
        return checklist;
    }
}
