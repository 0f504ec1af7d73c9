package unnamed;

/**
 * GroupItem: one group row (a group shared with the viewed contact, get_common_groups): its id
 * and name, which the profile hands back to the chat list to open that group.
 */
public final class GroupItem {
    private int id;
    private String name;
    private String image;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getImage() {
        return image;
    }
}
