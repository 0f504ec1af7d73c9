package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One homework row (get_homework, office_hw_list). HwSubjectSyncCallback reads id, state (1 = done),
 * title, note and due_time; ClickDispatcher reads the id as homeworkId().
 */
public final class HomeworkItem {
    private int id;
    private int state;
    private String title;
    private String note;
    @SerializedName("due_time")
    private String dueTime;

    public final int getId() {
        return id;
    }

    public final int getState() {
        return state;
    }

    public final String getTitle() {
        return title;
    }

    public final String getNote() {
        return note;
    }

    public final String getDueTime() {
        return dueTime;
    }

    public final int homeworkId() {
        return id;
    }
}
