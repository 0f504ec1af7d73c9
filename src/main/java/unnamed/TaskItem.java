package unnamed;

/**
 * A to-do task as PersonalEventStore.saveEvents mirrors it into the calendar: what that caller
 * reads (guess: the to-do list's item, cf. TodoTask).
 */
public final class TaskItem {
    private final String title;
    /** yyyy-MM-dd; a blank date gets no calendar event. */
    private final String date;
    private final String note;
    private final boolean done;
    private final boolean allDay;
    private final Long sourceTaskId;

    public TaskItem(String title, String date, String note, boolean done, boolean allDay, Long sourceTaskId) {
        this.title = title;
        this.date = date;
        this.note = note;
        this.done = done;
        this.allDay = allDay;
        this.sourceTaskId = sourceTaskId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getNote() {
        return this.note;
    }

    public final boolean isDone() {
        return this.done;
    }

    public final boolean isAllDay() {
        return this.allDay;
    }

    public final Long getSourceTaskId() {
        return this.sourceTaskId;
    }
}
