/*
 * Forwards its stored text to MessagesActivity when clicked. kind 0 calls the instance method
 * handleTextClick, and any other kind calls the static handleTextAction with the activity. The
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessagesActivity;

public final class MessageClickListener implements View.OnClickListener {

    public final int kind;
    public final MessagesActivity activity;
    public final String text;

    public MessageClickListener(MessagesActivity messagesActivity, String text, int kind) {
        this.kind = kind;
        this.activity = messagesActivity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        MessagesActivity messagesActivity = this.activity;
        switch (this.kind) {
            case 0:
                messagesActivity.handleTextClick(text);
                break;
            default:
                MessagesActivity.handleTextAction(messagesActivity, text);
                break;
        }
    }
}
