package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to live_lecture_log, read by LectureLogCallback and TeacherLiveLogActivity: the teacher's
 * subjects, the subject shown (subject_id: LectureLogCallback reads it as getSubjectId() and the
 * tabs as selectedSubjectId), its summary, its lectures, its policy and the mark maximum.
 */
public final class LiveLectureLog {
    private String status;
    private String message;
    @SerializedName("subject_id")
    private int subjectId;
    private List<SubjectItem> subjects;
    private LogSummary summary;
    private List<LiveLectureRow> lectures;
    private PolicyRules policy;
    @SerializedName("mark_max")
    private int markMax;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getSubjectId() {
        return subjectId;
    }

    public final List<SubjectItem> getSubjects() {
        return subjects;
    }

    public final LogSummary getSummary() {
        return summary;
    }

    public final List<LiveLectureRow> getLectures() {
        return lectures;
    }

    public final PolicyRules getPolicy() {
        return policy;
    }

    public final int getMarkMax() {
        return markMax;
    }

    public final int getSelectedSubjectId() {
        return subjectId;
    }
}
