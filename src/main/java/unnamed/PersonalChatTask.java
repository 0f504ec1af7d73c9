/*
 * Runnable bound to a PersonalChatActivity that starts polling for code 0 and, for any other code,
 * scrolls the chat to its end.
 */
package unnamed;

import com.welvilin.resalaty.PersonalChatActivity;

public final class PersonalChatTask implements Runnable {
    public final int action;
    public final PersonalChatActivity activity;

    public PersonalChatTask(PersonalChatActivity personalChatActivity, int i) {
        this.action = i;
        this.activity = personalChatActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        PersonalChatActivity personalChatActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = PersonalChatActivity.DEFAULT_INT;
                personalChatActivity.startPolling();
                return;
            default:
                int i3 = PersonalChatActivity.DEFAULT_INT;
                // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom of the content.
                personalChatActivity.getScroll().fullScroll(130);
                return;
        }
    }
}
