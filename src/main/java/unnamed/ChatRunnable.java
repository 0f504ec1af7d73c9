/*
 * Runs one of three actions on a chat activity, picked by variant when the runnable is built. This
 * lets a single class be posted for several deferred UI jobs.
 */
package unnamed;

import com.welvilin.resalaty.E2eChatActivity;
import com.welvilin.resalaty.PersonalChatActivity;

public final class ChatRunnable implements Runnable {
    public final E2eChatActivity activity;
    public final int variant;

    public ChatRunnable(E2eChatActivity e2eChatActivity, int i) {
        this.variant = i;
        this.activity = e2eChatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The E2eChatActivity is used through PersonalChatActivity, so these calls resolve against
        // that type.
        PersonalChatActivity chatActivity = this.activity;
        switch (this.variant) {
            // Variant 0 and any unlisted variant both call fullScroll(130) on the activity's
            // scroll view; variant 1 starts polling; variant 2 clears the empty-state text by
            // passing null.
            case 0:
                E2eChatActivity.Companion companion = E2eChatActivity.Companion;
                chatActivity.getScroll().fullScroll(130);
                return;
            case 1:
                E2eChatActivity.Companion companion2 = E2eChatActivity.Companion;
                chatActivity.startPolling();
                return;
            case 2:
                chatActivity.setEmptyText(null);
                return;
            default:
                chatActivity.getScroll().fullScroll(130);
                return;
        }
    }
}
