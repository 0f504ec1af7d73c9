package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * One fellow teacher of TcPeersResponse: id, name, subtitle line and avatar url (any may be absent).
 */
public final class TcPeer {
    private final int id;
    private final String name;
    private final String subtitle;
    @SerializedName("avatar_url") private final String avatarUrl;

    // Defaults; Gson overwrites the fields when parsing.
    public TcPeer() {
        id = 0;
        name = null;
        subtitle = null;
        avatarUrl = null;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TcPeer)) {
            return false;
        }
        TcPeer that = (TcPeer) other;
        return id == that.id
                && Intrinsics.areEqual(name, that.name)
                && Intrinsics.areEqual(subtitle, that.subtitle)
                && Intrinsics.areEqual(avatarUrl, that.avatarUrl);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = Integer.hashCode(id) * 31;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        result = (result + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        result = (result + (avatarUrl == null ? 0 : avatarUrl.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "TcPeer(id=" + id + ", name=" + name + ", subtitle=" + subtitle + ", avatarUrl=" + avatarUrl + ")";
    }
}
