package unnamed;

import java.util.List;

/**
 * Reply to get_students_progress: one row per student of the subject.
 */
public final class StudentsProgressResponse {
    private String status;
    private String message;
    private List<StudentProgress> students;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<StudentProgress> getStudents() {
        return students;
    }
}
