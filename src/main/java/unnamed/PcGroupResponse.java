package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to pc_group. PersonalGroupActivity.showGroup reads the group as me and its members as
 * requests (the names its callers use).
 */
public final class PcGroupResponse {
    private String status;
    private String message;
    @SerializedName("group")
    private GroupInfo me;
    @SerializedName("members")
    private List<GroupMember> requests;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final GroupInfo getMe() {
        return me;
    }

    public final List<GroupMember> getRequests() {
        return requests;
    }
}
