package unnamed;

import java.util.List;

/**
 * Reply to t_ae_students. ExamStudentsCallback reads the students in items.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class TaeStudentsResponse {
    private String status;
    private String message;
    /** The teacher's students, one RoleItem each. */
    private List<RoleItem> items;

    public final String getStatus() {
        return status;
    }

    public final List<RoleItem> getItems() {
        return items;
    }

    public final String getMessage() {
        return message;
    }
}
