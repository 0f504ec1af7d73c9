/*
 * Applies the server's reply to a checklist update for one chat message in MessagesActivity. A
 * network failure, or any reply lacking both a "success" status and a checklist, shows a toast
 * with the server message or a short fallback. On success it copies the original message with the
 * returned checklist and swaps that copy into the activity's message list by id. It then asks the
 * adapter to replace the item.
 */
package com.welvilin.resalaty;

import java.util.ArrayList;

import unnamed.ChatMessageData;
import unnamed.MarkChecklistResponse;
import unnamed.ChecklistView;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.TextUtil;

public final class MessageSendCallback2<T> implements Callback<T> {
    final MessagesActivity host;
    final ChatMessageData original;

    public MessageSendCallback2(MessagesActivity messagesActivity, ChatMessageData chatMessageData) {
        this.host = messagesActivity;
        this.original = chatMessageData;
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.host, "لا اتصال", 0);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> result) {
        Object resultBody = result.body();
        // Replies that arrive after the activity is finishing or destroyed are dropped; onFailure
        // has no such check.
        if (this.host.isFinishing() || this.host.isDestroyed()) {
            return;
        }
        MarkChecklistResponse body = (MarkChecklistResponse) resultBody;

        ChecklistView checklist;
        if (body != null) {
            checklist = body.getChecklist();
        } else {
            checklist = null;
        }

        // A null body fails both conditions, as does a success status without a checklist.
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success") || checklist == null) {
            MessagesActivity activity = this.host;
            String message;
            if (body != null) {
                message = body.getMessage();
            } else {
                message = null;
            }
            if (message == null) {
                message = "تعذّر";
            }
            TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, message, 0);
        } else {
            ChatMessageData updated = ChatMessageData.copyWith(this.original, null, null, null, checklist, -8388609);

            MessagesActivity activity = this.host;
            Iterable<ChatMessageData> messages = MessagesActivity.getMessages(activity);
            ChatMessageData target = this.original;

            // A new list replaces the old one instead of being edited in place. The 10 is only a
            // capacity hint for when the source size is unknown.
            ArrayList<ChatMessageData> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));

            for (ChatMessageData message : messages) {
                // Every entry whose id matches the original is replaced; the others keep their
                // order.
                list.add(message.getId() == target.getId() ? updated : message);
            }

            MessagesActivity.setMessages(activity, list);

            MessageAdapter adapter = MessagesActivity.getAdapter(this.host);

            if (adapter != null) {
                // With no adapter yet, only the stored list changes.
                adapter.replaceItem(updated);
            }
        }

    }

}
