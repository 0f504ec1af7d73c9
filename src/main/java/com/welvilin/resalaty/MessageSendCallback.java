/*
 * Completes one send of an outbox entry for the messages screen. In every outcome it first removes
 * the entry's id from the activity's pending sends. It then updates the stored outbox: a failed
 * call or an ordinary rejection marks the entry failed, and a content-rule rejection deletes it
 * and shows the server's reason. A success marks the entry sent or deletes it, depending on its
 * client token. Each path calls onSendResult, resets the sending state only while the screen is
 * still alive, and finally runs the optional onDone.
 */
package com.welvilin.resalaty;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiResponse2;

public final class MessageSendCallback implements Callback {
    final MessagesActivity activity;
    /**
     * May be null; every path checks it before invoking it, as its last step.
     */
    final Function0 onDone;
    final OutboxStore.OutboxEntry entry;

    public MessageSendCallback(MessagesActivity messagesActivity, OutboxStore.OutboxEntry outboxEntry, Function0 valueSupplier) {
        this.activity = messagesActivity;
        this.entry = outboxEntry;
        this.onDone = valueSupplier;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        MessagesActivity.getPendingSends(this.activity).remove(this.entry.getOutboxId());
        MessagesActivity messagesActivity = this.activity;
        String outboxId = this.entry.getOutboxId();
        // The stored entry is marked failed rather than removed, so it stays in the outbox.
        OutboxStore.setEntryFailed(messagesActivity, outboxId, true);
        // onSendResult runs even when the screen is finishing; only the sending-state update is
        // guarded.
        messagesActivity.onSendResult(false);
        if (!messagesActivity.isFinishing() && !messagesActivity.isDestroyed()) {
            messagesActivity.setSendingState(false);
        }
        Function0 valueSupplier = this.onDone;
        if (valueSupplier != null) {
            valueSupplier.invoke();
        }
    }

    @Override
    public final void onResponse(Call call, Response body) {
        ApiResponse2 apiResponse = (ApiResponse2) body.body();
        MessagesActivity.getPendingSends(this.activity).remove(this.entry.getOutboxId());
        if (!body.raw().isSuccessful() || !Intrinsics.areEqual(apiResponse != null ? apiResponse.getStatus() : null, "success")) {
            // Any one of these counts as a content-rule rejection: the profanity, link or nsfw
            // flag, a positive mutedLeft, or getSelf equal to 1.
            if (apiResponse != null && (apiResponse.isProfanity() || apiResponse.isLink() || apiResponse.isNsfw() || apiResponse.getMutedLeft() > 0 || apiResponse.getSelf() == 1)) {
                // Rejected by the server's content rules: the entry is dropped, not kept for retry.
                MessagesActivity messagesActivity = this.activity;
                String outboxId = this.entry.getOutboxId();
                OutboxStore.removeEntry(messagesActivity, outboxId);
                messagesActivity.onSendResult(false);
                // The muted notice takes priority. A reply that is both profane and has mutedLeft
                // above zero shows the notice and skips the word-list refresh.
                if (apiResponse.getMutedLeft() > 0) {
                    messagesActivity.showMutedNotice(apiResponse.getMutedLeft());
                } else if (apiResponse.isProfanity()) {
                    BannedWordFilter.refreshWords(messagesActivity, true);
                }
                if (!messagesActivity.isFinishing() && !messagesActivity.isDestroyed()) {
                    messagesActivity.setSendingState(false);
                }
                String message = apiResponse.getMessage();
                // This fallback text is also used for link, nsfw and mute rejections that come
                // without a server message.
                if (message == null) {
                    message = "كلمةٌ غير لائقة — عدّلها لتُرسل رسالتك";
                }
                Snackbar.Severity severity = Snackbar.Severity.ERROR;
                Snackbar.show(messagesActivity, message, severity, true);
            } else {
                // Every other failure ends up here, including an HTTP error with a null body.
                MessagesActivity messagesActivity = this.activity;
                String outboxId = this.entry.getOutboxId();
                OutboxStore.setEntryFailed(messagesActivity, outboxId, true);
                this.activity.onSendResult(false);
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.setSendingState(false);
                }
            }
            Function0 valueSupplier = this.onDone;
            if (valueSupplier != null) {
                valueSupplier.invoke();
            }
            return;
        }
        // Entries with a client token stay in the outbox, marked as sent; others are removed.
        if (!StringsKt.isBlank(this.entry.getClientToken())) {
            MessagesActivity messagesActivity = this.activity;
            String outboxId = this.entry.getOutboxId();
            // The whole list is loaded, the matching entry is changed in place and the list is
            // written back. If no entry has this id, the list is saved unchanged.
            ArrayList entries = OutboxStore.loadEntries(messagesActivity);
            Object found = null;
            int size = entries.size();
            int i = 0;
            // The search stops at the first entry with this outbox id.
            while (i < size) {
                Object item = entries.get(i);
                i++;
                if (Intrinsics.areEqual(((OutboxStore.OutboxEntry) item).getOutboxId(), outboxId)) {
                    found = item;
                    break;
                }
            }
            OutboxStore.OutboxEntry outboxEntry = (OutboxStore.OutboxEntry) found;
            if (outboxEntry != null) {
                outboxEntry.setSent(true);
            }
            OutboxStore.saveEntries(messagesActivity, entries);
        } else {
            MessagesActivity messagesActivity = this.activity;
            String outboxId = this.entry.getOutboxId();
            OutboxStore.removeEntry(messagesActivity, outboxId);
        }
        MessagesActivity soundActivity = this.activity;
        // The sound and onSendResult(true) run even while the screen is finishing; the list
        // refresh and onMessageSent run only while it is alive.
        SoundPlayer.playSentSound(soundActivity);
        this.activity.onSendResult(true);
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.setSendingState(false);
            this.activity.refreshMessages(true, false);
            this.activity.onMessageSent();
        }
        Function0 valueSupplier = this.onDone;
        if (valueSupplier != null) {
            valueSupplier.invoke();
        }
    }
}
