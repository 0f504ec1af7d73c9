package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReactionUser {

    private String emoji;

    private String image;

    private String name;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_type")
    private String userType;

    public final String getEmoji() {
        return this.emoji;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final String getUserType() {
        return this.userType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReactionUser)) {
            return false;
        }
        ReactionUser other = (ReactionUser) obj;
        if (this.userId != other.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userType, other.userType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emoji, other.emoji)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.image, other.image);
    }

    /**
     * Mixes userId, userType, emoji, name and image in the same order equals checks them. A null
     * userType, name or image adds 0.
     */
    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.userId) * 31;
        String str = this.userType;
        int withEmoji = HashUtils.hashCombineString((hash + (str == null ? 0 : str.hashCode())) * 31, 31, this.emoji);
        String str2 = this.name;
        int withName = (withEmoji + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.image;
        return withName + (str3 != null ? str3.hashCode() : 0);
    }

    /**
     * Prints the fields in the same order as hashCode.
     */
    @Override
    public final String toString() {
        int i = this.userId;
        String str = this.userType;
        String str2 = this.emoji;
        String str3 = this.name;
        String str4 = this.image;
        StringBuilder builder = HashUtils.buildStringWithInt("ReactionUser(userId=", i, ", userType=", str, ", emoji=");
        HashUtils.appendAll(builder, str2, ", name=", str3, ", image=");
        return HashUtils.appendAndBuild(str4, ")", builder);
    }
}
