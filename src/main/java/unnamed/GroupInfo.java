/*
 * Holds one group's id, name, description, photo and url behind read-only getters. There is no
 * constructor or setter, so each field stays 0 or null unless something fills it reflectively.
 */
package unnamed;

/**
 * A personal group as pc_group describes it (PcGroupResponse group).
 */
public final class GroupInfo {
    private int id;
    private String name;
    private String description;
    private String photo;
    private String url;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final String getPhoto() {
        return photo;
    }

    public final String getUrl() {
        return url;
    }
}
