package unnamed;

import java.util.List;

/**
 * Reply to get_subjects and get_enrolled_subjects: the subjects in data. Callers read the same list
 * through getData(), getSubjects() or getItems().
 */
public final class ApiResult {
    private String status;
    private String message;
    private List<SubjectData> data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<SubjectData> getData() {
        return data;
    }

    public final List<SubjectData> getSubjects() {
        return data;
    }

    public final List<SubjectData> getItems() {
        return data;
    }
}
