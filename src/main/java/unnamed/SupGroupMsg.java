/*
 * Models a group message read from JSON through Gson, with value equality, hashing and text form
 * over all ten fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SupGroupMsg {
    /**
     * SerializedName maps the snake_case JSON keys onto these camelCase fields; body, id and
     * reported match their keys as written.
     */
    @SerializedName("attachment_path")
    private final String attachmentPath;

    @SerializedName("attachment_type")
    private final String attachmentType;
    private final String body;

    @SerializedName("created_at")
    private final String createdAt;
    private final int id;

    @SerializedName("media_url")
    private final String mediaUrl;
    /**
     * Held as an int and compared and hashed as a number.
     */
    private final int reported;

    @SerializedName("sender_id")
    private final int senderId;

    @SerializedName("sender_name")
    private final String senderName;

    @SerializedName("sender_type")
    private final String senderType;

    public final String getAttachmentPath() {
        return this.attachmentPath;
    }

    public final String getAttachmentType() {
        return this.attachmentType;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupGroupMsg)) {
            return false;
        }
        SupGroupMsg other = (SupGroupMsg) obj;
        // The ints are checked first and the strings after, each through Intrinsics.areEqual so
        // matching nulls are equal; reported is checked last.
        if (id != other.id) {
            return false;
        }
        if (senderId != other.senderId) {
            return false;
        }
        if (!Intrinsics.areEqual(senderType, other.senderType)) {
            return false;
        }
        if (!Intrinsics.areEqual(senderName, other.senderName)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, other.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(attachmentPath, other.attachmentPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(attachmentType, other.attachmentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(mediaUrl, other.mediaUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(createdAt, other.createdAt)) {
            return false;
        }
        if (reported != other.reported) {
            return false;
        }
        return true;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final int getReported() {
        return this.reported;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    @Override
    public final int hashCode() {
        // id and senderId are folded by OutlineUtil.hashStep before the seven strings are mixed in
        // with the multiply-by-31 chain.
        int g = OutlineUtil.hashStep(senderId, id * 31, 31);
        // Each null string adds 0 at its step, e.g. all strings null leaves i as g times 31 to the
        // seventh power, in int arithmetic that wraps on overflow.
        int i = (((((((g + (senderType == null ? 0 : senderType.hashCode())) * 31 + (senderName == null ? 0 : senderName.hashCode())) * 31 + (body == null ? 0 : body.hashCode())) * 31 + (attachmentPath == null ? 0 : attachmentPath.hashCode())) * 31 + (attachmentType == null ? 0 : attachmentType.hashCode())) * 31 + (mediaUrl == null ? 0 : mediaUrl.hashCode())) * 31 + (createdAt != null ? createdAt.hashCode() : 0)) * 31;
        // reported is added unmultiplied, so it shifts the hash by its own value.
        return reported + i;
    }

    public final String getSenderType() {
        return this.senderType;
    }

    @Override
    public final String toString() {
        int id = this.id;
        int senderId = this.senderId;
        String senderType = this.senderType;
        String senderName = this.senderName;
        String body = this.body;
        String attachmentPath = this.attachmentPath;
        String attachmentType = this.attachmentType;
        String mediaUrl = this.mediaUrl;
        String createdAt = this.createdAt;
        int reported = this.reported;
        // The text lists id, senderId, then the seven strings in declaration order, then reported,
        // each after its name= label.
        StringBuilder sb = HashUtils.builderWithInts("SupGroupMsg(id=", id, ", senderId=", senderId, ", senderType=");
        HashUtils.appendFourStrings(sb, senderType, ", senderName=", senderName, ", body=");
        HashUtils.appendFourStrings(sb, body, ", attachmentPath=", attachmentPath, ", attachmentType=");
        HashUtils.appendFourStrings(sb, attachmentType, ", mediaUrl=", mediaUrl, ", createdAt=");
        sb.append(createdAt);
        sb.append(", reported=");
        sb.append(reported);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Gives Gson a no-argument constructor; every field starts at 0 or null and keeps that value
     * when its key is missing from the JSON.
     */
    public SupGroupMsg() {
        id = 0;
        senderId = 0;
        senderType = null;
        senderName = null;
        body = null;
        attachmentPath = null;
        attachmentType = null;
        mediaUrl = null;
        createdAt = null;
        reported = 0;
    }
}
