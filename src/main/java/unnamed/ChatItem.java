package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One group thread of the personal chats (a pc_threads row): the thread key, the group's name and
 * its id; opening it starts PersonalChatActivity with the thread, name and group_id extras.
 */
public final class ChatItem {
    private String thread;
    private String name;
    @SerializedName("group_id")
    private int groupId;

    public final String getThread() {
        return thread;
    }

    public final String getName() {
        return name;
    }

    public final int getGroupId() {
        return groupId;
    }
}
