/*
 * Retrofit callback for one outgoing chat message in MessagesActivity's send queue. Both paths
 * first clear the sending flag and refresh the send button. A network failure gives up on this
 * message and on every queued one, returning their text to the composer. A rejected or successful
 * response handles only this message, then calls sendNextQueued so the queue keeps draining.
 */
package com.welvilin.resalaty;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.ChatMessageData;
import unnamed.SendFailureNotifier;
import unnamed.TextUtil;
import kotlin.text.StringsKt;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import retrofit2.Callback;
import retrofit2.Response;

public final class MessageSendCallback6 implements Callback {
    final MessagesActivity owner;
    final MessagesActivity.OutgoingMessage request;

    public MessageSendCallback6(MessagesActivity owner, MessagesActivity.OutgoingMessage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        MessagesActivity.clearSendingFlag(owner);
        MessagesActivity.refreshSendButton(owner);
        List failed = CollectionsKt.listOf(request);
        // The failed request is appended after the queued messages and the queue is emptied.
        // Queued [A, B] and failed C give [A, B, C], joined one per line through
        // ChatFunctionAdapter(1).
        List list = CollectionsKt.plus(CollectionsKt.toList(MessagesActivity.getQueuedMessages(owner)), failed);
        MessagesActivity.getQueuedMessages(owner).clear();
        String body = CollectionsKt.joinToString(list, "\n", "", "", -1, "...", new ChatFunctionAdapter(1));
        // When the screen is going away the composer is not restored, so the joined text goes to
        // SendFailureNotifier instead.
        if (owner.isFinishing() || owner.isDestroyed()) {
            SendFailureNotifier.notifyFailure(owner, request.getConversationKey(), body, 0L);
            return;
        }
        for (Object item : list) {
            ChatMessageData chatMessageData = ((MessagesActivity.OutgoingMessage) item).getMessageData();
            owner.removePendingMessage(chatMessageData == null ? null : Integer.valueOf(chatMessageData.getId()));
        }
        owner.restoreInputText(body);
        // The attachment is put back only when no other attachment is selected and no message is
        // being edited, so neither is overwritten.
        if (request.getAttachment() != null && MessagesActivity.getSelectedAttachment(owner) == null
                && MessagesActivity.getEditingMessage(owner) == null) {
            owner.restoreAttachment(request.getAttachment(), false);
        }
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, owner, "خطأ بالاتصال بالسيرفر", 0);
    }

    @Override
    public void onResponse(Call call, Response resp) {
        ApiResponse2 body = (ApiResponse2) resp.body();
        MessagesActivity.clearSendingFlag(owner);
        MessagesActivity.refreshSendButton(owner);
        MessagesActivity.setResponseCount(owner, MessagesActivity.getResponseCount(owner) + 1);
        // Even on a closing screen the queue is advanced, so later queued messages are still sent.
        if (owner.isFinishing() || owner.isDestroyed()) {
            owner.sendNextQueued();
            return;
        }
        if (resp.raw().isSuccessful() && Intrinsics.areEqual(body == null ? null : body.getStatus(), "success")) {
            SoundPlayer.playSentSound(owner);
            owner.reloadMessages(true, false);
            owner.resetComposer();
            owner.sendNextQueued();
            return;
        }
        // Reaching here means the send was rejected. The pending bubble is removed, and the
        // composer gets back only this message's own text.
        owner.removePendingMessage(request.getMessageData() != null ? Integer.valueOf(request.getMessageData().getId()) : null);
        if ((body == null ? 0 : body.getMutedLeft()) > 0) {
            owner.showMutedNotice(body.getMutedLeft());
        }
        if (body != null && body.isProfanity()) {
            BannedWordFilter.refreshWords(owner, true);
        }
        owner.restoreInputText(request.getText());
        if (request.getAttachment() != null && MessagesActivity.getSelectedAttachment(owner) == null
                && MessagesActivity.getEditingMessage(owner) == null) {
            owner.restoreAttachment(request.getAttachment(), false);
        }
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, owner, body != null && body.getMessage() != null && !StringsKt.isBlank(body.getMessage()) ? body.getMessage() : "فشل الإرسال", 1);
        owner.sendNextQueued();
    }
}
