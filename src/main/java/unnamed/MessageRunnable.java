/*
 * Runnable form of a message action on MessagesActivity. Code 0 scrolls the list to the message's
 * id, and any other code highlights the message instead.
 */
package unnamed;

import com.welvilin.resalaty.MessagesActivity;

public final class MessageRunnable implements Runnable {
    public final int action;
    public final MessagesActivity activity;
    public final ChatMessageData message;

    public MessageRunnable(final MessagesActivity activity, final ChatMessageData message, final int action) {
        this.action = action;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final ChatMessageData message = this.message;
        final MessagesActivity messagesActivity = this.activity;
        // Only 0 is tested, so any other value, negative values included, takes the highlight
        // path.
        switch (action) {
            default: {
                MessagesActivity.highlightMessage(messagesActivity, message);
                return;
            }
            case 0: {
                final int initialCount = MessagesActivity.INITIAL_COUNT;
                messagesActivity.scrollToMessage(message.getId());
                return;
            }
        }
    }
}
