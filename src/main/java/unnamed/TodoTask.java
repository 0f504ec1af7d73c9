package unnamed;

import java.util.Random;

/**
 * One task of the to-do list ("مهامي"), stored as JSON by TodoStorage under TODO_TASKS_V1.
 * dueDate is yyyy-MM-dd (null: no date); allDay marks a task with no due time; remindAt is the
 * reminder's wall-clock millis (0: none). sourceKey links a task made from elsewhere: "shw_<id>"
 * for homework (HwSubjectSyncCallback), "sch_<date>_<subject>_<start>" for a schedule period
 * (fromSchedule). The id is the creation time in millis plus 0–999.
 */
public final class TodoTask {
    private long id;
    private String title;
    private String note;
    private String subject;
    private String dueDate;
    private boolean allDay;
    private boolean done;
    private long doneAt;
    private long remindAt;
    private String sourceKey;
    private boolean fromSchedule;

    public TodoTask(String title, String note, String dueDate, boolean allDay, boolean done, long doneAt, String sourceKey) {
        this.id = System.currentTimeMillis() + new Random().nextInt(1000);
        this.title = title;
        this.note = note;
        this.dueDate = dueDate;
        this.allDay = allDay;
        this.done = done;
        this.doneAt = doneAt;
        this.sourceKey = sourceKey;
    }

    public final long getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final String getDueDate() {
        return dueDate;
    }

    public final void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public final boolean isAllDay() {
        return allDay;
    }

    public final boolean isDone() {
        return done;
    }

    /** Marks the task done (stamping doneAt) or open again. */
    public final void setDone(boolean done) {
        this.done = done;
        this.doneAt = done ? System.currentTimeMillis() : 0L;
    }

    public final long getDoneAt() {
        return doneAt;
    }

    public final long getRemindAt() {
        return remindAt;
    }

    public final void setRemindAt(long remindAt) {
        this.remindAt = remindAt;
    }

    public final String getSourceKey() {
        return sourceKey;
    }

    public final boolean isFromSchedule() {
        return fromSchedule;
    }

    public final void setFromSchedule(boolean fromSchedule) {
        this.fromSchedule = fromSchedule;
    }
}
