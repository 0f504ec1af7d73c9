/*
 * An immutable pair of when the current user's reply was sent and whether it was late. Gson reads
 * the JSON key sent_at into sentAt.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** The current user's reply to a homework message (HomeworkTask.myReply). */
public final class HomeworkReply {
    @SerializedName("sent_at")
    private final String sentAt;
    private final boolean late;

    public HomeworkReply(String sentAt, boolean late) {
        this.sentAt = sentAt;
        this.late = late;
    }

    public final String getSentAt() {
        return this.sentAt;
    }

    public final boolean isLate() {
        return this.late;
    }
}
