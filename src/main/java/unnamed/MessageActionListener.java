/*
 * Click handler for actions on the messages currently selected in a MessageAdapter, with the
 * action picked by an integer mode. Each branch reads the adapter's selection and hands it to
 * MessagesActivity for selection processing, pinning, clipboard copy, per-message processing or
 * personal marks. Several branches end by clearing the adapter's selection. Personal marks are
 * stored in MessageMarks under the activity's chat key and are reloaded into the adapter after
 * they change.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessageMarks;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MessageActionListener implements View.OnClickListener {
    public final int mode;
    public final MessagesActivity activity;
    public final MessageAdapter chat;

    /**
     * This two-argument form always builds the pin/unpin action (mode 1), and its parameter order
     * differs from the three-argument constructor.
     */
    public MessageActionListener(MessageAdapter messageAdapter, MessagesActivity messagesActivity) {
        this.mode = 1;
        this.chat = messageAdapter;
        this.activity = messagesActivity;
    }

    public MessageActionListener(MessagesActivity messagesActivity, MessageAdapter messageAdapter, int mode) {
        this.mode = mode;
        this.activity = messagesActivity;
        this.chat = messageAdapter;
    }

    @Override
    public final void onClick(View view) {
        boolean anyUnpinned;
        int currentMode = this.mode;
        boolean pinning = false;
        MessageAdapter messageAdapter = this.chat;
        MessagesActivity messagesActivity = this.activity;
        switch (currentMode) {
            case 0: {
                int defaultMode = MessagesActivity.DEFAULT_MODE;
                // An empty selection does nothing; otherwise the list goes to processSelection
                // along with an ActionSupplier bound to the same adapter.
                List<ChatMessageData> selectedItems = messageAdapter.getSelectedItems();
                if (!selectedItems.isEmpty()) {
                    messagesActivity.processSelection(selectedItems, new ActionSupplier(messageAdapter, 1));
                    return;
                }
                return;
            }
            case 1: {
                int defaultMode = MessagesActivity.DEFAULT_MODE;
                List<ChatMessageData> selectedItems = messageAdapter.getSelectedItems();
                if (!selectedItems.isEmpty()) {
                    // Finds whether any selected message lacks a pin time (null or blank
                    // pinnedAt), stopping at the first one found.
                    Iterator<ChatMessageData> it = selectedItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            anyUnpinned = false;
                            break;
                        }
                        String pinnedAt = it.next().getPinnedAt();
                        if (pinnedAt == null || kotlin.text.StringsKt.isBlank(pinnedAt)) {
                            anyUnpinned = true;
                            break;
                        }
                    }
                } else {
                    anyUnpinned = false;
                }
                // Toggles only messages whose unpinned state matches anyUnpinned. With A pinned
                // and B unpinned, anyUnpinned is true and only B is toggled, so both end pinned.
                // If all are pinned, anyUnpinned is false and every one is unpinned.
                for (ChatMessageData chatMessageData : selectedItems) {
                    String messagePinnedAt = chatMessageData.getPinnedAt();
                    if ((messagePinnedAt == null || kotlin.text.StringsKt.isBlank(messagePinnedAt)) == anyUnpinned) {
                        messagesActivity.togglePin(chatMessageData);
                    }
                }
                // Clears even when the selection was empty.
                messageAdapter.clearSelection();
                return;
            }
            case 2: {
                int defaultMode = MessagesActivity.DEFAULT_MODE;
                // Joins the text that MessagesActionHandler mode 27 yields for each selected
                // message, with a blank line between entries. Limit -1 means no truncation, so the
                // "..." marker is never added.
                String joined = kotlin.collections.CollectionsKt.joinToString(messageAdapter.getSelectedItems(), "\n\n", "", "", -1, "...", (kotlin.jvm.functions.Function1) new MessagesActionHandler(messagesActivity, 27));
                Object systemService = messagesActivity.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("msgs", joined));
                Snackbar.INSTANCE.getClass();
                // The count is read before clearSelection below; clearing first would report zero.
                Snackbar.makeText(messagesActivity, "نُسخت " + messageAdapter.getSelectedItems().size() + " رسائل", Toast.LENGTH_SHORT).show();
                messageAdapter.clearSelection();
                return;
            }
            case 3: {
                int defaultMode = MessagesActivity.DEFAULT_MODE;
                List<ChatMessageData> selectedItems = messageAdapter.getSelectedItems();
                ArrayList withIds = new ArrayList();
                // Keeps only messages with a positive id. With ids 5, 0 and 9 selected, two
                // messages go on to processMessages.
                for (ChatMessageData chatMessageData : selectedItems) {
                    if (chatMessageData.getId() > 0) {
                        withIds.add(chatMessageData);
                    }
                }
                // If no selected message has a positive id, the selection is left in place.
                if (!withIds.isEmpty()) {
                    if (withIds.size() == 1) {
                        messagesActivity.processMessage((ChatMessageData) withIds.get(0));
                    } else {
                        messagesActivity.processMessages(withIds);
                    }
                    messageAdapter.clearSelection();
                    return;
                }
                return;
            }
            default: {
                int defaultMode = MessagesActivity.DEFAULT_MODE;
                List<ChatMessageData> selectedItems = messageAdapter.getSelectedItems();
                MessageMarks messageMarks = MessageMarks.INSTANCE;
                String chatKey = messagesActivity.getChatKey();
                messageMarks.getClass();
                // Snapshot of marked ids taken before any toggle; it sets the direction for the
                // whole batch.
                Set<Integer> markedIds = MessageMarks.getMarkedIds(messagesActivity, chatKey);
                // Mark all when at least one selected message is not marked yet
                if (!selectedItems.isEmpty()) {
                    Iterator<ChatMessageData> it = selectedItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (!markedIds.contains(Integer.valueOf(it.next().getId()))) {
                            pinning = true;
                            break;
                        }
                    }
                }
                for (ChatMessageData chatMessageData : selectedItems) {
                    // Toggles only messages whose marked state differs from the target. When
                    // marking, these are the unmarked ones; when every selected message is already
                    // marked, all of them are unmarked.
                    if (markedIds.contains(Integer.valueOf(chatMessageData.getId())) != pinning) {
                        messageMarks.getClass();
                        String markChatKey = messagesActivity.getChatKey();
                        int id = chatMessageData.getId();
                        String preview = MessagesActivity.previewOf(chatMessageData);
                        String createdAt = chatMessageData.getCreatedAt();
                        // A missing creation time is stored as an empty string in the Mark.
                        if (createdAt == null) {
                            createdAt = "";
                        }
                        MessageMarks.toggleMark(messagesActivity, markChatKey, new MessageMarks.Mark(preview, id, createdAt, messagesActivity.labelOf(chatMessageData)));
                    }
                }
                messageMarks.getClass();
                // Reloads the ids from MessageMarks instead of reusing the earlier snapshot, which
                // predates the toggles just made.
                messageAdapter.setMarkedIds(MessageMarks.getMarkedIds(messagesActivity, messagesActivity.getChatKey()));
                messageAdapter.notifyDataSetChanged();
                messagesActivity.onMarksChanged();
                Snackbar.INSTANCE.getClass();
                // The message shown depends on whether this batch marked or unmarked.
                Snackbar.makeText(messagesActivity, pinning ? "\u062b\u064f\u0628\u0651\u062a\u062a \u0641\u064a \u0642\u0627\u0626\u0645\u062a\u0643 \u0627\u0644\u062e\u0627\u0635\u0629" : "أُلغي التثبيت الخاص", Toast.LENGTH_SHORT).show();
                messageAdapter.clearSelection();
                return;
            }
        }
    }
}
