/*
 * An immutable model of a posted homework: its id, due date, overdue flag, submission counts and
 * names, and the user's own reply. The snake_case JSON keys map through SerializedName, and the
 * constructor only stores each argument.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The homework a chat message posts (ChatMessageData.hw): its due date and who has answered. */
public final class HomeworkTask {
    private final int id;
    @SerializedName("due_date")
    private final String dueDate;
    /**
     * Overdue is taken as given and is not worked out from dueDate here.
     */
    private final boolean overdue;
    /**
     * submittedCount is read against totalCount, for example 3 of 25 students.
     */
    @SerializedName("submitted_count")
    private final int submittedCount;
    @SerializedName("total_count")
    private final int totalCount;
    @SerializedName("submitter_names")
    private final List<String> submitterNames;
    /** Null until the current user has sent an answer. */
    @SerializedName("my_reply")
    private final HomeworkReply myReply;

    public HomeworkTask(int id, String dueDate, boolean overdue, int submittedCount, int totalCount,
            List<String> submitterNames, HomeworkReply myReply) {
        this.id = id;
        this.dueDate = dueDate;
        this.overdue = overdue;
        this.submittedCount = submittedCount;
        this.totalCount = totalCount;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // getSubmitterNames.
        this.submitterNames = submitterNames;
        this.myReply = myReply;
    }

    public final int getId() {
        return this.id;
    }

    public final String getDueDate() {
        return this.dueDate;
    }

    public final boolean isOverdue() {
        return this.overdue;
    }

    public final int getSubmittedCount() {
        return this.submittedCount;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final List<String> getSubmitterNames() {
        return this.submitterNames;
    }

    public final HomeworkReply getMyReply() {
        return this.myReply;
    }
}
