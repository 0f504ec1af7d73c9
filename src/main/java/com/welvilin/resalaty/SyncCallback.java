/*
 * Merges the server's saved-message list into the local store. The reply is dropped if the current
 * session key differs from the one captured when the request was made. Otherwise usage is updated
 * and the stored list is rebuilt from local pending messages, the converted server records and an
 * intro message. done is invoked exactly once on every path, including failure, so the caller can
 * always rely on it.
 */
package com.welvilin.resalaty;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import unnamed.ChatMessageData;
import kotlin.collections.CollectionsKt;

import unnamed.MessagesActionCallable;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;
public final class SyncCallback implements Callback {
    final Context app;
    final String who;
    final Function0 done;

    public SyncCallback(final Context app, final String who, final MessagesActionCallable done) {
        this.app = app;
        this.who = who;
        this.done = done;
    }

    @Override
    public final void onFailure(final Call call, final Throwable t) {
        this.done.invoke();
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        final SavedMessageStore.ListResp listResp = (SavedMessageStore.ListResp) response.body();
        SavedMessageStore.INSTANCE.getClass();
        // who holds the session key from request time. Results fetched for another session are
        // discarded rather than written into the current one's store.
        if (!SavedMessageStore.buildSessionKey(this.app).equals(this.who)) {
            this.done.invoke();
            return;
        }
        List<SavedMessageStore.MessageRecord> list;
        // list ends up null when the body is missing, the status is not "success" or the data
        // itself is null. All three stop here with only done called.
        if (listResp != null && Intrinsics.areEqual(listResp.getStatus(), "success")) {
            list = listResp.getData();
        }
        else {
            list = null;
        }
        if (list == null) {
            this.done.invoke();
            return;
        }
        // listResp cannot be null here, because a non-null list implies a non-null reply.
        SavedMessageStore.updateUsage(this.app, listResp.getUsage());
        final Iterable<ChatMessageData> loadMessages = SavedMessageStore.loadMessages(this.app);
        final ArrayList<ChatMessageData> pending = new ArrayList<ChatMessageData>();
        final Iterator<ChatMessageData> iterator = loadMessages.iterator();
        // Keep pending user messages that were not yet confirmed by the server.
        while (iterator.hasNext()) {
            final ChatMessageData chatMessageData = iterator.next();
            // System messages are never kept. Any other message is skipped if its id is at or
            // below -SERVER_BASE, and kept only if its status is "pending".
            if (!Intrinsics.areEqual(chatMessageData.getSenderRole(), "system")) {
                SavedMessageStore.INSTANCE.getClass();
                if (chatMessageData.getId() <= -SavedMessageStore.SERVER_BASE) {
                    continue;
                }
                if (!Intrinsics.areEqual(chatMessageData.getStatus(), "pending")) {
                    continue;
                }
                pending.add(chatMessageData);
            }
        }
        final Context app = this.app;
        SavedMessageStore.INSTANCE.getClass();
        final List introList = CollectionsKt.listOf(SavedMessageStore.createIntroMessage());

        Iterable<SavedMessageStore.MessageRecord> records = list;
        // The list is presized to the record count, since list is a List.
        final ArrayList<ChatMessageData> converted = new ArrayList<ChatMessageData>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (final SavedMessageStore.MessageRecord record : records) {
            SavedMessageStore.INSTANCE.getClass();
            converted.add(SavedMessageStore.toMessage(record));
        }

        // The whole stored list is replaced in this order: pending messages first, then the server
        // messages, then the intro message last. Local non-pending messages that the server did
        // not return are dropped.
        SavedMessageStore.saveMessages(app, CollectionsKt.plus(pending, CollectionsKt.plus(converted, introList)));
        this.done.invoke();
    }
}
