/*
 * Action that opens a chat in MessagesActivity from data held in an ActivityResult. Mode 0 takes
 * the chat's type and name from the result's extras. Any other mode opens a group chat named by
 * the group extra.
 */
package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.MessagesActivity;

public final class OpenChatRunnable implements Runnable {
    public final int mode;
    public final MessagesActivity activity;
    public final int position;
    public final androidx.activity.result.ActivityResult chatData;

    public OpenChatRunnable(MessagesActivity messagesActivity, int position, androidx.activity.result.ActivityResult activityResult, int mode) {
        this.mode = mode;
        this.activity = messagesActivity;
        this.position = position;
        this.chatData = activityResult;
    }

    @Override
    public final void run() {
        String stringExtra;
        int defaultMode = MessagesActivity.DEFAULT_MODE;
        int currentMode = this.mode;
        androidx.activity.result.ActivityResult activityResult = this.chatData;
        int chatPosition = this.position;
        MessagesActivity messagesActivity = this.activity;
        switch (currentMode) {
            case 0:
                // Does nothing once the activity is finishing.
                if (messagesActivity.isFinishing()) {
                    return;
                }
                Intent intent = activityResult.getData();
                // A missing result intent or type extra makes the chat type "user"; the name may
                // stay null.
                if (intent == null || (stringExtra = intent.getStringExtra("OPEN_CHAT_TYPE")) == null) {
                    stringExtra = "user";
                }
                Intent nameIntent = activityResult.getData();
                messagesActivity.openChat(chatPosition, stringExtra, nameIntent != null ? nameIntent.getStringExtra("OPEN_CHAT_NAME") : null);
                return;
            default:
                if (messagesActivity.isFinishing()) {
                    return;
                }
                Intent groupIntent = activityResult.getData();
                // Group mode ignores any type extra and always passes "group" with the
                // OPEN_GROUP_NAME extra.
                messagesActivity.openChat(chatPosition, "group", groupIntent != null ? groupIntent.getStringExtra("OPEN_GROUP_NAME") : null);
                return;
        }
    }
}
