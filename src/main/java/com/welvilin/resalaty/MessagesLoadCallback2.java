/*
 * Retrofit callback for one chat message fetch. It drops responses that arrive after the activity
 * finishes, that fail at HTTP level, or that are older than the last applied sequence or belong to
 * another target. It then merges local messages with the server list, updates online, typing and
 * mute state, and hands the list to the adapter. Afterwards it caches non-pending messages,
 * reapplies the search filter, and prefetches images, PDF info, audio and video covers for items
 * near the end of the list. Failures are ignored.
 */
package com.welvilin.resalaty;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import retrofit2.Call;
import unnamed.ChatCache;
import unnamed.ChatMessageData;
import unnamed.ChatMessageResponse;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import unnamed.MessagesActionHandler;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import unnamed.ValueMapper;

public final class MessagesLoadCallback2 implements Callback {
    final MessagesActivity owner;
    /**
     * True for background refreshes that should only touch the UI when the list differs from what
     * is shown.
     */
    final boolean onlyIfChanged;
    /**
     * Request sequence number compared with the activity's last and minimum sequence to discard
     * out-of-order responses.
     */
    final int seq;
    final int reqTargetId;
    final String targetTypeReq;
    final boolean scrollToBottom;

    public MessagesLoadCallback2(MessagesActivity owner, boolean onlyIfChanged, int seq, int reqTargetId, String targetTypeReq, boolean scrollToBottom) {
        this.owner = owner;
        this.onlyIfChanged = onlyIfChanged;
        this.seq = seq;
        this.reqTargetId = reqTargetId;
        this.targetTypeReq = targetTypeReq;
        this.scrollToBottom = scrollToBottom;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (owner.isFinishing() || owner.isDestroyed() || !response.raw().isSuccessful()) {
            return;
        }

        // Parsed as !onlyIfChanged || (!isBusy && queue empty): a full load always proceeds, but a
        // change-only refresh is skipped while the activity is busy or messages are still queued.
        if (!onlyIfChanged || !MessagesActivity.isBusy(owner) && MessagesActivity.getPendingQueue(owner).isEmpty()) {
            // Example: lastSeq 5 drops a late response with seq 4. A response for a target the
            // user has since left is also dropped.
            if (seq < MessagesActivity.getLastSeq(owner) || seq < MessagesActivity.getMinSeq(owner) || reqTargetId != MessagesActivity.getTargetId(owner)) {
                return;
            }

            // Recording seq here makes any older response still in flight fail the check above.
            MessagesActivity.setLastSeq(owner, seq);

            // Key has the form type:id, e.g. "group" and 7 give "group:7"; the target id equals
            // reqTargetId at this point.
            String key = TextUtil.concatThree(targetTypeReq, ":", MessagesActivity.getTargetId(owner));
            ChatMessageResponse data = (ChatMessageResponse) body;
            List messages;
            // A null body or null data becomes an empty list, so normalizeMessages never receives
            // null.
            if (data == null || (messages = data.getData()) == null) {
                messages = CollectionsKt.emptyList();
            }
            List merged = owner.normalizeMessages(key, messages);
            // Messages returned by collectLocalMessages come first, followed by the normalized
            // server messages.
            ArrayList list = new ArrayList(CollectionsKt.plus(owner.collectLocalMessages(merged), merged));

            owner.updateOnline(data != null ? data.getOnline() : null);
            owner.updateTyping(data != null ? data.getTyping() : null);
            // A null body passes 0 as the muted value.
            owner.applyMutedLeft(data != null ? data.getMutedLeft() : 0);

            if (!onlyIfChanged || MessagesActivity.hasChanged(MessagesActivity.getMessages(owner), list)) {
                MessageAdapter adapter = MessagesActivity.getAdapter(owner);
                int itemCount = adapter != null ? adapter.getItemCount() : 0;
                // True only when the adapter already shows items and nothing differs. With
                // onlyIfChanged this cannot hold, because this branch is reached only on a change.
                boolean listUnchanged = itemCount > 0 && !MessagesActivity.getMessages(owner).isEmpty() && !MessagesActivity.hasChanged(MessagesActivity.getMessages(owner), list);

                // The list is indexed and submitted before it becomes the activity's message list.
                owner.indexMessages(list);
                owner.submitMessages(list);
                MessagesActivity.setMessages(owner, list);

                // A pending focus is applied only on full loads and is cleared afterwards, so it
                // is used at most once.
                if (MessagesActivity.getPendingFocusId(owner) > 0 && !onlyIfChanged) {
                    MessageAdapter adapter2 = MessagesActivity.getAdapter(owner);
                    if (adapter2 != null) {
                        adapter2.focusMessage(MessagesActivity.getPendingFocusId(owner), list);
                    }
                    MessagesActivity.clearPendingFocusId(owner);
                }

                // Saving messages to cache
                ChatCache cacheInstance = ChatCache.INSTANCE;
                int userId = MessagesActivity.getUserId(owner);
                int targetId = MessagesActivity.getTargetId(owner);

                // Pending messages are left out of the cache; takeLast then keeps only the last
                // MAX_MSGS entries in list order.
                ArrayList arrayList = new ArrayList();
                for (Object obj : list) {
                    if (!Intrinsics.areEqual(((ChatMessageData) obj).getStatus(), "pending")) {
                        arrayList.add(obj);
                    }
                }

                cacheInstance.getClass();
                targetTypeReq.getClass();
                ChatCache.saveAsync(ChatCache.getMessagesFile(userId, targetId, owner, targetTypeReq), CollectionsKt.takeLast(arrayList, ChatCache.MAX_MSGS));

                // Refiltering is skipped when the shown list is unchanged. A null search field
                // throws an uninitialized-property exception.
                if (!listUnchanged) {
                    EditText editText = MessagesActivity.getEtSearchMessages(owner);
                    if (editText != null) {
                        owner.filterMessages(editText.getText().toString(), scrollToBottom);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etSearchMessages");
                        throw null;
                    }
                }

                // Prefetch images of the newest messages
                owner.getClass();
                // asReversed walks the list from its end; the sequence stages are lazy and run
                // only when toList is reached.
                List reversedForImages = CollectionsKt.asReversed(list);
                Sequence messageSequence = CollectionsKt.asSequence(reversedForImages);
                ValueMapper valueMapper = new ValueMapper(8);
                ValueMapper valueMapper2 = new ValueMapper(9);
                Sequence imageMessages = SequencesKt.filter(messageSequence, valueMapper);
                Sequence attachmentPaths = SequencesKt.mapNotNull(imageMessages, valueMapper2);
                ValueMapper valueMapper3 = new ValueMapper(10);
                Sequence imageUrls = SequencesKt.mapNotNull(attachmentPaths, valueMapper3);
                MessagesActionHandler messagesActionHandler = new MessagesActionHandler(owner, 14);
                // URLs are deduplicated before preloading, and each preload has its own catch, so
                // one bad URL does not stop the rest.
                for (String url : (List<String>) SequencesKt.toList(SequencesKt.distinct(SequencesKt.filter(imageUrls, (kotlin.jvm.functions.Function1) messagesActionHandler)))) {
                    try {
                        com.bumptech.glide.Glide.with(owner.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
                    } catch (Exception unused) {
                    }
                }

                // Prefetch PDF info and audio of the newest attachments
                List reversedForDocuments = CollectionsKt.asReversed(list);
                ArrayList documents = new ArrayList<>();
                Iterator iterator = reversedForDocuments.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object item = iterator.next();
                    ChatMessageData message = (ChatMessageData) item;
                    if (!MediaHelper.mediaTypeOf(message).equals("pdf") && !MediaHelper.mediaTypeOf(message).equals("audio")) {
                        continue;
                    }
                    documents.add(item);
                }
                // At most 30 PDF or audio messages, counted from the end of the list, are
                // prefetched.
                for (ChatMessageData message : (List<ChatMessageData>) CollectionsKt.take(documents, 30)) {
                    String url = message.getAttachmentPath();
                    // Null paths and local paths (starting with "/" or "file:") are skipped
                    // because they are not remote.
                    if (url == null || StringsKt.startsWith(url, "/", false) || StringsKt.startsWith(url, "file:", false)) {
                        continue;
                    }
                    if (!StringsKt.startsWith(url, "http", false)) {
                        // Relative paths are joined to the base URL from the resalaty.backend
                        // system property or its default, e.g. "uploads/a.pdf" becomes base plus
                        // "uploads/a.pdf".
                        url = MiscUtils.concat(System.getProperty("resalaty.backend", "https://server.example/"), StringsKt.trimStart(url, '/'));
                    }
                    try {
                        if (MediaHelper.mediaTypeOf(message).equals("pdf")) {
                            MediaCache mediaCache = MediaCache.INSTANCE;
                            ValueMapper onInfo = new ValueMapper(11);
                            mediaCache.getClass();
                            MediaCache.loadPdfInfo(onInfo, owner, url);
                            // PDFs only get their info loaded; any other type reaching this point
                            // is an audio item and is prefetched.
                            continue;
                        }
                        MediaCache.INSTANCE.getClass();
                        MediaCache.prefetchAudio(owner, url);
                    } catch (Exception unused) {
                    }
                }

                // Prefetch covers of the newest videos
                List reversedForVideos = CollectionsKt.asReversed(list);
                ArrayList videos = new ArrayList<>();
                Iterator iterator1 = reversedForVideos.iterator();
                while (true) {
                    if (!iterator1.hasNext()) {
                        break;
                    }
                    Object item = iterator1.next();
                    if (MediaHelper.mediaTypeOf((ChatMessageData) item).equals("video")) {
                        videos.add(item);
                    }
                }
                // At most 20 videos from the end of the list have their covers loaded, using the
                // same URL rules as documents.
                Iterator iterator2 = CollectionsKt.take(videos, 20).iterator();
                while (iterator2.hasNext()) {
                    String url = ((ChatMessageData) iterator2.next()).getAttachmentPath();
                    if (url == null || StringsKt.startsWith(url, "/", false) || StringsKt.startsWith(url, "file:", false)) {
                        continue;
                    }
                    if (!StringsKt.startsWith(url, "http", false)) {
                        url = MiscUtils.concat(System.getProperty("resalaty.backend", "https://server.example/"), StringsKt.trimStart(url, '/'));
                    }
                    try {
                        MediaCache mediaCache = MediaCache.INSTANCE;
                        ValueMapper onCover = new ValueMapper(12);
                        mediaCache.getClass();
                        MediaCache.loadCover(url, onCover);
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }
}
