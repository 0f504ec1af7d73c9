/*
 * Builds a "messages from" sender picker for a batch of messages. It passes all its captured state
 * through to a MessageBatchCallback that handles the chosen entry.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.LinearLayout;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Works as a toggle. A set pendingState.element is cleared, and no sheet is shown. Otherwise a sheet
 * lists the distinct senders of messageIds.
 */
public final class MessagesSendAction implements Function0 {
    public final Ref.ObjectRef pendingState;
    public final ArrayList messageIds;
    public final MessagesActivity activity;
    public final Ref.ObjectRef sendingState;
    public final LinearLayout container;
    public final Ref.ObjectRef retryState;
    public final int mode;
    public final float padding;
    public final int index;

    public MessagesSendAction(float padding, int mode, int index, Ref.ObjectRef pendingState,
            Ref.ObjectRef sendingState, Ref.ObjectRef retryState, LinearLayout container, MessagesActivity activity,
            ArrayList messageIds) {
        this.pendingState = pendingState;
        this.messageIds = messageIds;
        this.activity = activity;
        this.sendingState = sendingState;
        this.container = container;
        this.retryState = retryState;
        this.mode = mode;
        this.padding = padding;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Ref.ObjectRef pendingState = this.pendingState;
        if (pendingState.element == null) {
            ArrayList ids = this.messageIds;
            // One name per message, in message order; blanks and repeats are still present at this
            // stage.
            ArrayList senderNames = new ArrayList<>(IterableHelpers.sizeOrDefault(ids, 10));
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                senderNames.add(this.activity.getSenderName((ChatMessageData) ids.get(i)));
            }
            ArrayList nonBlankNames = new ArrayList<>();
            int size1 = senderNames.size();
            for (int i = 0; i < size1; i++) {
                Object other = senderNames.get(i);
                // Blank names are dropped so the sheet never shows an empty entry.
                if (!TextChecks.isBlank((String) other)) {
                    nonBlankNames.add(other);
                }
            }
            // LinkedHashSet removes repeats while keeping first-seen order before
            // ListHelpers.sorted runs. Example: Sara, Ali, Sara becomes Sara, Ali.
            List senders = ListHelpers.sorted(ListHelpers.toList(new LinkedHashSet<>(nonBlankNames)));
            ArrayList messages = new ArrayList<>(IterableHelpers.sizeOrDefault(senders, 10));
            for (String sender : (List<String>) senders) {
                // Each entry is a MenuItem built from 0, the sender name, null and false, in the
                // same order as senders.
                messages.add(new UiDialogs.MenuItem(0, sender, null, false));
            }
            // The callback receives the same senders list the menu was built from, together with
            // the shared Ref holders and messageIds.
            MessageBatchCallback callback = new MessageBatchCallback(pendingState, senders, this.sendingState,
                    this.container, this.activity, this.retryState, this.mode, this.padding, this.index, this.messageIds);
            String str = "رسائل من…";
            UiDialogs.showActionSheet(this.activity, str, messages, null, callback);
        } else {
            // Clearing without showing a sheet is what makes a second invocation close the toggle.
            pendingState.element = null;
        }
        return UnitValue.INSTANCE;
    }
}
