/*
 * Gson model of a chat list with group and contact entries and an unseen-calls count read from the
 * JSON key calls_unseen. Equality, hashing and toString all cover the same three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListData {

    @SerializedName("calls_unseen")
    private int callsUnseen;
    private List<ChatEntity> contacts;
    private List<ChatEntity> groups;

    public final int getCallsUnseen() {
        return this.callsUnseen;
    }

    public final List<ChatEntity> getContacts() {
        return this.contacts;
    }

    public final List<ChatEntity> getGroups() {
        return this.groups;
    }

    public int hashCode() {
        // Null lists hash as 0; with both lists null and callsUnseen 3 the result is (0*31 + 0)*31
        // + 3 = 3.
        int iHashCode = (this.groups == null ? 0 : this.groups.hashCode()) * 31;
        return Integer.hashCode(this.callsUnseen) + ((iHashCode + (this.contacts != null ? this.contacts.hashCode() : 0)) * 31);
    }

    public String toString() {
        return "ChatListData(groups=" + this.groups + ", contacts=" + this.contacts + ", callsUnseen=" + this.callsUnseen + ")";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatListData)) {
            return false;
        }
        ChatListData chatListData = (ChatListData) other;
        // areEqual compares null-safely, so two instances with null lists are equal when their
        // counts match.
        if (!Intrinsics.areEqual(this.groups, chatListData.groups) || !Intrinsics.areEqual(this.contacts, chatListData.contacts)) {
            return false;
        }
        return this.callsUnseen == chatListData.callsUnseen;
    }
}
