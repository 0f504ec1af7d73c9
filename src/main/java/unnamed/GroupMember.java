/*
 * Holds one member's key, name and three role flags behind read-only getters. Gson maps the flags
 * from is_admin, is_owner and is_self, and a flag the reply leaves out stays false.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One member of a personal group (PcGroupResponse members).
 */
public final class GroupMember {
    private String key;
    private String name;
    /**
     * The JSON keys carry an is_ prefix, while the fields drop it so that the getters read
     * isAdmin, isOwner and isSelf.
     */
    @SerializedName("is_admin")
    private boolean admin;
    @SerializedName("is_owner")
    private boolean owner;
    @SerializedName("is_self")
    private boolean self;

    public final String getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    public final boolean isAdmin() {
        return admin;
    }

    public final boolean isOwner() {
        return owner;
    }

    public final boolean isSelf() {
        return self;
    }
}
