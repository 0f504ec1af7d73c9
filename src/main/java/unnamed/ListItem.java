package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ListItem: one person row of a group's member list (Gson model): id, name, photo, account type
 * and role (teacher, staff or student), and the last-seen time and online status that
 * ContactProfileActivity.formatLastSeen turns into the row's subtitle.
 */
public final class ListItem {
    private int id;
    private String name;
    private String image;
    private String type;
    private String role;
    @SerializedName("last_seen") private String lastSeen;
    private String status;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getImage() {
        return image;
    }

    public final String getType() {
        return type;
    }

    /** The role, or the account type when the reply has no separate role. */
    public final String getRole() {
        return role != null ? role : type;
    }

    public final String getLastSeen() {
        return lastSeen;
    }

    public final String getStatus() {
        return status;
    }
}
