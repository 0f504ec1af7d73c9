package unnamed;

/**
 * Reply to get_group_members: the group's members (ListItem rows). Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class GroupMembersResponse {
    private String status;
    private String message;
    private java.util.List<ListItem> members;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<ListItem> getMembers() {
        return members;
    }
}
