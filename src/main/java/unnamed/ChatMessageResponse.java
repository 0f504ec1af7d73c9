/*
 * Holds one chat response read from JSON: status, message list, typing and online indicators and a
 * muted_left count, with value equality, a matching hash and a readable string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageResponse {

    private String status;
    private List<ChatMessageData> data;
    private String typing;
    private Integer online;
    /**
     * Maps the JSON key muted_left to this field for Gson.
     */
    @SerializedName("muted_left")
    private int mutedLeft;

    /**
     * Returns the stored list, raw-typed and possibly null; status has no getter.
     */
    public final List getData() {
        return data;
    }

    public final int getMutedLeft() {
        return mutedLeft;
    }

    public final Integer getOnline() {
        return online;
    }

    public final String getTyping() {
        return typing;
    }

    /**
     * Compares all five fields; Intrinsics.areEqual counts two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessageResponse)) {
            return false;
        }
        ChatMessageResponse response = (ChatMessageResponse) other;

        return Intrinsics.areEqual(this.status, response.status) && Intrinsics.areEqual(this.data, response.data)
                && Intrinsics.areEqual(this.typing, response.typing) && Intrinsics.areEqual(this.online, response.online)
                && this.mutedLeft == response.mutedLeft;
    }

    /**
     * Folds fields in declaration order as (previous + fieldHash) * 31, using 0 for null data,
     * typing or online, so objects equal under equals hash alike.
     */
    @Override
    public final int hashCode() {
        int hash = this.status.hashCode() * 31;
        int hashCode2 = (hash + (this.data == null ? 0 : this.data.hashCode())) * 31;

        int hashCode3 = (hashCode2 + (this.typing == null ? 0 : this.typing.hashCode())) * 31;

        int hashCode4 = (hashCode3 + (this.online != null ? this.online.hashCode() : 0)) * 31;

        int hashCode5 = Integer.hashCode(this.mutedLeft) + hashCode4;
        return hashCode5;
    }

    /**
     * Renders each field by name, for example ChatMessageResponse(status=ok, data=[], typing=null,
     * online=1, mutedLeft=0).
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ChatMessageResponse(status=");
        builder.append(this.status);
        builder.append(", data=");
        builder.append(this.data);
        builder.append(", typing=");
        builder.append(this.typing);
        builder.append(", online=");
        builder.append(this.online);
        builder.append(", mutedLeft=");
        return builder.append(this.mutedLeft).append(")").toString();
    }
}
