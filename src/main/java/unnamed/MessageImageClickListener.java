/*
 * Handles a tap on an image in a chat message. The tap goes first to the adapter's selection
 * handling. Only when that does not end the click does the image open in the viewer, and only when
 * the context is a MessagesActivity. Every index value takes the same path, since both switch
 * branches hold the same code.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessagesActivity;

public final class MessageImageClickListener implements View.OnClickListener {
    public final Context context;
    public final ImageView imageView;
    public final int index;
    public final ChatMessageData message;
    public final MessageAdapter owner;

    public MessageImageClickListener(MessageAdapter messageAdapter, ChatMessageData chatMessageData, Context context, ImageView imageView, int i) {
        this.index = i;
        this.owner = messageAdapter;
        this.message = chatMessageData;
        this.context = context;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        MessageAdapter messageAdapter = this.owner;
        ChatMessageData chatMessageData = this.message;
        Context context = this.context;
        ImageView imageView = this.imageView;
        switch (i) {
            case 0:
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                // When toggleSelection returns true, the click ends here and no viewer opens.
                if (messageAdapter.toggleSelection(chatMessageData)) {
                    return;
                }
                // Any other context type, such as a ContextWrapper around the activity, yields
                // null here, and the click then does nothing.
                MessagesActivity messagesActivity = context instanceof MessagesActivity ? (MessagesActivity) context : null;
                if (messagesActivity != null) {
                    messagesActivity.openImageViewer(chatMessageData, imageView);
                    return;
                }
                return;
            default:
                MessageAdapter.Companion companion2 = MessageAdapter.Companion;
                if (messageAdapter.toggleSelection(chatMessageData)) {
                    return;
                }
                MessagesActivity messagesActivity2 = context instanceof MessagesActivity ? (MessagesActivity) context : null;
                if (messagesActivity2 != null) {
                    messagesActivity2.openImageViewer(chatMessageData, imageView);
                    return;
                }
                return;
        }
    }
}
