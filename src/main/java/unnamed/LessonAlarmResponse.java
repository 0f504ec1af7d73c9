package unnamed;

/**
 * Reply to lesson_alarm_info and lesson_end. Gson fills it from the reply; status is "success" when
 * the action worked, else message says why. lesson is the lesson of the schedule_id asked about
 * (after lesson_end, as it ended: its attendance and final times).
 */
public final class LessonAlarmResponse {
    private String status;
    private String message;
    private LessonInfo lesson;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final LessonInfo getLesson() {
        return lesson;
    }
}
