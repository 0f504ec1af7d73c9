package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to office_hw_detail, filled by Gson: status is "success" when the action worked, else
 * message says why. text is the homework's text, deadline its last due time; answers are the
 * students who sent an answer and remind those still to send (ConversationReplyLoadCallback).
 */
public final class OfficeHwDetailResponse {
    private String status;
    private String message;
    private String text;
    @SerializedName("deadline")
    private String lastAppointment;
    private List<RecipientEntry> answers;
    private List<ReplyRecipient> remind;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getText() {
        return text;
    }

    public final String getLastAppointment() {
        return lastAppointment;
    }

    public final List<RecipientEntry> getAnswers() {
        return answers;
    }

    public final List<ReplyRecipient> getRemind() {
        return remind;
    }
}
