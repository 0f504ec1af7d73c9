/*
 * Gson-mapped reply holding a status, a message, the profanity, link and nsfw flags, and the
 * counters self and mutedLeft, which is read from the JSON key muted_left. The fields are private
 * and have no setters, so their values come only from deserialization. equals and hashCode both
 * cover all seven fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponse2 {
    private boolean profanity;
    private int self;
    @SerializedName("muted_left")
    private int mutedLeft;
    private boolean nsfw;
    private String message;
    private String status;
    public final boolean isNsfw() {
        return this.nsfw;
    }
    public final boolean isProfanity() {
        return this.profanity;
    }
    private boolean link;
    public final String getMessage() {
        return this.message;
    }
    public final int getMutedLeft() {
        return this.mutedLeft;
    }
    public final int getSelf() {
        return this.self;
    }
    public final String getStatus() {
        return this.status;
    }
    public final boolean isLink() {
        return this.link;
    }
    @Override
    public int hashCode() {
        // status is hashed with no null guard, so it must be non-null when hashCode is called,
        // while equals accepts a null status through areEqual. A null message adds 0.
        int result = this.status.hashCode() * 31;
        int hash = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        // Each field is added and the total multiplied by 31, in the same field order that equals
        // compares them, so equal objects always give equal hashes.
        hash = (((hash + Boolean.hashCode(this.profanity)) * 31 + this.mutedLeft) * 31 + this.self) * 31;
        hash = (hash + Boolean.hashCode(this.link)) * 31;
        return hash + Boolean.hashCode(this.nsfw);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ApiResponse2)) {
            return false;
        } else {
            ApiResponse2 response = (ApiResponse2) other;
            if (!Intrinsics.areEqual(this.status, response.status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, response.message)) {
                return false;
            } else if (this.profanity != response.profanity) {
                return false;
            } else if (this.mutedLeft != response.mutedLeft) {
                return false;
            } else if (this.self != response.self) {
                return false;
            } else if (this.link != response.link) {
                return false;
            } else {
                return this.nsfw == response.nsfw;
            }
        }
    }
    @Override
    public String toString() {
        // The text starts with "ApiResponse(" and not with the class name, so log searches must
        // use that prefix.
        return "ApiResponse(status=" + this.status + ", message=" + this.message + ", profanity=" + this.profanity + ", mutedLeft=" + this.mutedLeft + ", self=" + this.self + ", link=" + this.link + ", nsfw=" + this.nsfw + ")";
    }
}
