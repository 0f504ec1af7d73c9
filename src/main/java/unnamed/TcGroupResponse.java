package unnamed;

/**
 * Reply to tc_group_get and tc_group_save. Gson fills it from the reply; status is "success" when
 * the action worked, else message says why. tc_group_get also carries the group's name, goal and
 * member ids (member_ids), which the edit dialog starts from.
 */
public final class TcGroupResponse {
    private String status;
    private String message;
    /** tc_group_save: id of the saved (or newly created) group. */
    @com.google.gson.annotations.SerializedName("group_id")
    private int groupId;

    public final int getGroupId() {
        return groupId;
    }
    private String name;
    private String goal;
    @com.google.gson.annotations.SerializedName("member_ids")
    private java.util.List<Integer> selectedIds;

    public final String getName() {
        return name;
    }

    public final String getGoal() {
        return goal;
    }

    public final java.util.List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}
