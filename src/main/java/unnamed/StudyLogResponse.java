package unnamed;

/**
 * Reply to get_study_log (StudyHoursActivity reads days and subjects).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class StudyLogResponse {
    private String status;
    private String message;
    /** One entry per day, oldest first: timer and self-logged minutes. */
    private java.util.List<StudyLogDay> days;
    /** Minutes per subject. */
    private java.util.List<StudyLogSubject> subjects;

    /** A copy of log with its days and subjects replaced (status and message kept). */
    public static StudyLogResponse copyWith(StudyLogResponse log, java.util.List<StudyLogDay> days, java.util.List<StudyLogSubject> subjects) {
        StudyLogResponse copy = new StudyLogResponse();
        copy.status = log.status;
        copy.message = log.message;
        copy.days = days;
        copy.subjects = subjects;
        return copy;
    }

    public final java.util.List<StudyLogDay> getDays() {
        return days;
    }

    public final java.util.List<StudyLogSubject> getSubjects() {
        return subjects;
    }

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}
