/*
 * Gson-mapped record of one user's reaction: emoji, image, name, numeric id and user type.
 * Equality, hashing and text form all use these five fields, so two objects with the same values
 * count as the same reaction user. Fields missing from the JSON stay null, or 0 for the id.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReactionUser {

    private String emoji;

    private String image;

    private String name;

    /**
     * Read from the JSON key user_id. The two snake_case keys need SerializedName, while the other
     * fields match their JSON names.
     */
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
        // The int id is checked first. The strings are then compared null-safely, so two null
        // values count as equal.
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

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over userId, userType, emoji, name and image, in the same order
        // equals uses. A null userType, name or image adds 0.
        int hash = Integer.hashCode(this.userId) * 31;
        int withEmoji = HashUtils.hashCombineString((hash + (this.userType == null ? 0 : this.userType.hashCode())) * 31, 31, this.emoji);
        int withName = (withEmoji + (this.name == null ? 0 : this.name.hashCode())) * 31;
        return withName + (this.image != null ? this.image.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Builds text shaped like ReactionUser(userId=…, userType=…, emoji=…, name=…, image=…).
        StringBuilder builder = HashUtils.buildStringWithInt("ReactionUser(userId=", this.userId, ", userType=", this.userType, ", emoji=");
        HashUtils.appendAll(builder, this.emoji, ", name=", this.name, ", image=");
        return HashUtils.appendAndBuild(this.image, ")", builder);
    }
}
