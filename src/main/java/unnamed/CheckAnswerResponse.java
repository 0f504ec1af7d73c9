package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to st_check_answer. SelfTestSessionActivity reads is_error (0 when the check worked) and
 * verdict; the Kotlin property names is_error and verdict come from the getters below.
 */
public final class CheckAnswerResponse {
    private String status;
    private String message;
    @SerializedName("is_error")
    private int isError;
    private String verdict;
    private StCheckData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getIs_error() {
        return isError;
    }

    public final String getVerdict() {
        return verdict;
    }

    /** The verdict details (streak, correct text, explanation) that showResult displays. */
    public final StCheckData getData() {
        return data;
    }
}
