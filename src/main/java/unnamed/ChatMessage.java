/*
 * Holds one chat message as read from JSON by Gson. Three fields take snake_case keys through
 * @SerializedName, and the rest match by name. Every field is final and only getters are exposed;
 * there is no getter for the sender key, but it still counts in equality. Equality, hashing and
 * the text form all cover the same six fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage {
    private final int id;
    @SerializedName("sender_key")
    private final String senderKey;
    private final String body;
    @SerializedName("created_at")
    private final String createdAt;
    private final boolean mine;
    @SerializedName("sender_name")
    private final String senderName;

    /**
     * Sets every field to its zero value. Gson fills the final fields reflectively after creating
     * the object, so these values only remain for keys absent from the JSON.
     */
    public ChatMessage() {
        this.id = 0;
        this.senderKey = null;
        this.body = null;
        this.createdAt = null;
        this.mine = false;
        this.senderName = null;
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

    public final boolean isMine() {
        return this.mine;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessage)) {
            return false;
        }
        ChatMessage chatMessage = (ChatMessage) obj;
        if (this.id != chatMessage.id) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two nulls match, and a null never matches a non-null
        // string.
        if (!Intrinsics.areEqual(this.senderKey, chatMessage.senderKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, chatMessage.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, chatMessage.createdAt)) {
            return false;
        }
        if (this.mine != chatMessage.mine) {
            return false;
        }
        return Intrinsics.areEqual(this.senderName, chatMessage.senderName);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain in field order, where a null string adds 0, so equal
        // messages hash alike.
        int senderKeyHash = ((Integer.hashCode(this.id) * 31) + (this.senderKey == null ? 0 : this.senderKey.hashCode())) * 31;
        int bodyHash = (senderKeyHash + (this.body == null ? 0 : this.body.hashCode())) * 31;
        int mineHash = ViewHelper.combineHash((bodyHash + (this.createdAt == null ? 0 : this.createdAt.hashCode())) * 31, 31, this.mine);
        return mineHash + (this.senderName != null ? this.senderName.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.buildStringWithInt("PcMsg(id=", this.id, ", senderKey=", this.senderKey, ", body=");
        TextUtil.appendFourStrings(builder, this.body, ", createdAt=", this.createdAt, ", mine=");
        builder.append(this.mine);
        builder.append(", senderName=");
        // A null sender name is appended as the text null.
        builder.append(this.senderName);
        builder.append(")");
        return builder.toString();
    }
}
