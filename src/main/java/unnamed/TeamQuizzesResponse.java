package unnamed;

import java.util.List;

/**
 * Reply to team_quizzes. Gson fills it from the reply; status is "success" when the action
 * worked, else message says why; students are the parent's children with their tests
 * (ExamResultsCallback).
 */
public final class TeamQuizzesResponse {
    private String status;
    private String message;
    private List<StudentExam> students;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<StudentExam> getStudents() {
        return students;
    }
}
