package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to pc_group_save: the saved group's id and its chat thread key.
 */
public final class PcGroupSaveResponse {
    private String status;
    private String message;
    @SerializedName("group_id")
    private int groupId;
    private String thread;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getGroupId() {
        return groupId;
    }

    public final String getThread() {
        return thread;
    }
}
