package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessagesActivity;

/**
 * One listener class serves two click actions, chosen by kind.
 */
public final class MessageClickListener implements View.OnClickListener {

    public final int kind;
    public final MessagesActivity activity;
    public final String text;

    public MessageClickListener(MessagesActivity messagesActivity, String str, int i) {
        this.kind = i;
        this.activity = messagesActivity;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        String str = this.text;
        MessagesActivity messagesActivity = this.activity;
        // kind 0 calls handleTextClick. Every other value calls handleTextAction with the same
        // text.
        switch (i) {
            case 0:
                int i2 = MessagesActivity.mMessagesActivity;
                messagesActivity.handleTextClick(str);
                break;
            default:
                MessagesActivity.handleTextAction(messagesActivity, str);
                break;
        }
    }
}
