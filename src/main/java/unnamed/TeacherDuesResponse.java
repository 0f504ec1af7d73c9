package unnamed;

import java.util.List;

/**
 * Reply to get_teacher_dues. Gson fills it from the reply; status is "success" when the action
 * worked, else message says why. summary, withdrawals and dues fill the teacher's financials
 * screen (TeacherFinancialsCallback).
 */
public final class TeacherDuesResponse {
    private String status;
    private String message;
    private TeacherSummary summary;
    private List<TeacherWithdrawal> withdrawals;
    private List<TeacherDue> dues;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final TeacherSummary getSummary() {
        return summary;
    }

    public final List<TeacherWithdrawal> getWithdrawals() {
        return withdrawals;
    }

    public final List<TeacherDue> getDues() {
        return dues;
    }
}
