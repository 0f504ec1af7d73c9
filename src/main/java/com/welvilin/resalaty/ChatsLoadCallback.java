/*
 * Handles the reply to a chat-list request for MessagesActivity. On a transport failure or a
 * non-success status it logs the problem and shows a short message. Otherwise it builds the
 * visible list from the reply's groups and contacts, saves chat names for notifications, rewrites
 * the protected staff/admin ids in the chat_mute prefs and stores the unseen-calls total. If the
 * sorted list equals the one the activity holds and the adapter already has rows, it stops there.
 * If not, it stores the list, caches it per user and filter, recomputes the unread count, brings
 * back archived chats that got a new incoming message and asks the activity to redraw.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;


import retrofit2.Call;
import unnamed.ChatCache;
import unnamed.ChatEntity;
import unnamed.ChatListData;
import unnamed.ChatListResponse;
import unnamed.ChatStatus;
import kotlin.collections.CollectionsKt;
import unnamed.DateStringComparator;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.SupportChatGate;
import unnamed.TextUtil;

public final class ChatsLoadCallback implements Callback {
    final MessagesActivity activity;

    public ChatsLoadCallback(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        Log.e("CHAT_DEBUG", "Error loading chats", error);
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, "\u062E\u0637\u0623 \u0641\u064A \u0627\u0644\u0627\u062A\u0635\u0627\u0644", 0);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        okhttp3.Response status = response.raw();
        // Checked first, so no prefs, cache or views are touched for an activity that is closing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // An HTTP error status, read from the raw OkHttp response, is reported and ends here, and
        // the current list is left as it is.
        if (!status.isSuccessful()) {
            Log.e("CHAT_DEBUG", "Failed to load chats: " + status.message());
            TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, "\u0641\u0634\u0644 \u062A\u062D\u0645\u064A\u0644 \u0627\u0644\u0645\u062D\u0627\u062F\u062B\u0627\u062A", 0);
            return;
        }
        // A successful reply may still carry no body or no data, and every step below treats data
        // as possibly null.
        ChatListResponse r = (ChatListResponse) response.body();

        ChatListData data;
        if (r != null) {
            data = r.getData();
        } else {
            data = null;
        }

        // The reply carries the unseen-calls count (calls_unseen); with no data it is 0.
        activity.setUnreadTotal(data != null ? data.getCallsUnseen() : 0);

        // Groups go in before contacts, but the final order comes only from the sort below.
        ArrayList<ChatEntity> newList = new ArrayList<>();

        boolean isParentFilter = Intrinsics.areEqual(MessagesActivity.getCurrentFilter(activity), "parent");

        // Group chats are left out under the parent filter
        if (!isParentFilter && data != null) {
            if (data.getGroups() != null) {
                newList.addAll(data.getGroups());
            }
        }
        // Only the user chats the gate lets through
        if (data != null && data.getContacts() != null) {
            List<ChatEntity> usersFiltered = new ArrayList<>();
            // The gate is asked once per contact with the activity as context. Contacts it rejects
            // stay out of the list, but their names are still saved below because that loop walks
            // all contacts.
            for (ChatEntity chat : data.getContacts()) {
                if (SupportChatGate.INSTANCE.isSupportChatVisible(activity, chat)) {
                    usersFiltered.add(chat);
                }
            }
            newList.addAll(usersFiltered);
        }
        // Names are saved with the same rule as the list: groups only outside the parent filter. A
        // null name is stored as an empty string.
        if (!isParentFilter && data != null && data.getGroups() != null) {
            for (ChatEntity group : data.getGroups()) {
                FcmService.NotifHelper notifHelper = FcmService.Companion;
                String name = group.getName();
                if (name == null) name = "";
                notifHelper.saveChatName(group.getId(), activity, "group", name);
            }
        }
        if (data != null && data.getContacts() != null) {
            for (ChatEntity user : data.getContacts()) {
                FcmService.NotifHelper notifHelper = FcmService.Companion;
                String name = user.getName();
                if (name == null) name = "";
                notifHelper.saveChatName(user.getId(), activity, "user", name);
            }
        }

        // Store the staff and admin chat ids as protected in the mute prefs
        {
            // The whole protected set is rewritten on every successful load, so it becomes empty
            // when the reply has no contacts. For example, contacts staff 5, user 7 and admin 9
            // give {"5", "9"}.
            List<ChatEntity> users = data != null ? data.getContacts() : null;
            Iterable safeUsers = users != null ? users : CollectionsKt.emptyList();
            List<ChatEntity> staffAdmins = new ArrayList<>();
            for (Object o : safeUsers) {
                ChatEntity chat = (ChatEntity) o;
                if (Intrinsics.areEqual(chat.getType(), "staff") || Intrinsics.areEqual(chat.getType(), "admin")) {
                    staffAdmins.add(chat);
                }
            }
            List<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(staffAdmins, 10));
            for (ChatEntity chat : staffAdmins) {
                ids.add(chat.getId());
            }
            SharedPreferences.Editor editor = activity.getSharedPreferences("chat_mute", Context.MODE_PRIVATE).edit();
            List<String> idStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
            for (Integer id : ids) {
                idStrings.add(String.valueOf(id.intValue()));
            }
            editor.putStringSet("__protected_ids", CollectionsKt.toSet(idStrings)).apply();
        }

        // সাজানো
        List<ChatEntity> sorted = CollectionsKt.sortedWith(newList, new DateStringComparator<ChatEntity>());

        // Same list already shown: nothing to update
        if (sorted.equals(MessagesActivity.getChatIds(activity))) {
            // An unset adapter throws Kotlin's uninitialized-property exception here rather than a
            // NullPointerException.
            MessagesActivity.ChatAdapter adapter = MessagesActivity.getChatAdapter(activity);
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatListAdapter");
                throw null;
            }
            // The method stops only when the list is unchanged and rows are already shown, and
            // then cache, count and archive are left as they were. An unchanged list with an empty
            // adapter still goes on, so a first fill is not skipped.
            if (adapter.getItemCount() > 0) {
                return;
            }
        }
        // The list is stored before the cache, count and archive steps, which read it back through
        // getChatIds.
        MessagesActivity.updateChatIds(activity, sorted);
        ChatStatus.clearSession();
        // Offline cache of the list snapshot
        {
            ChatCache cache = ChatCache.INSTANCE;
            int userId = MessagesActivity.getCurrentUserId(activity);
            String filter = MessagesActivity.getCurrentFilter(activity);
            List ids = MessagesActivity.getChatIds(activity);
            cache.getClass();
            // These getClass() calls only fail fast with a NullPointerException if filter or the
            // list is null.
            filter.getClass();
            ids.getClass();
            // The snapshot file is keyed by user id and filter, so each filter keeps its own
            // offline copy.
            ChatCache.saveAsync(ChatCache.getListFile(userId, activity, filter), ids);
        }
        MessagesActivity.setChatCount(activity, activity.computeUnread(MessagesActivity.getChatIds(activity)));

        // Archived chats with a new incoming message leave the archive
        {
            ArchivePrefs store = ArchivePrefs.INSTANCE;
            MessagesActivity activity1 = activity;
            List list = MessagesActivity.getAllChats(activity1);
            store.getClass();
            list.getClass();
            HashSet hashSet = ArchivePrefs.loadArchived(activity1, "archived");
            if (!hashSet.isEmpty()) {
                String key = "arch_return_new";
                // Bringing archived chats back on new messages is on unless arch_return_new is
                // saved as false.
                boolean returnOnNew = activity1.getSharedPreferences("ChatListPrefs", Context.MODE_PRIVATE).getBoolean(key, true);
                SharedPreferences.Editor editor = activity1.getSharedPreferences("ChatListPrefs", Context.MODE_PRIVATE).edit();
                int restored = 0;
                for (ChatEntity chat : (List<ChatEntity>) list) {
                    String chatKey = ArchivePrefs.chatKey(chat);
                    if (hashSet.contains(chatKey)) {
                        String stamp = chat.getLastMsgTime();
                        if (stamp == null) {
                            stamp = "";
                        }
                        String prefKey = "arch_snap_" + chatKey;
                        String saved = activity1.getSharedPreferences("ChatListPrefs", Context.MODE_PRIVATE).getString(prefKey, null);
                        // The first time an archived chat is seen, its last-message time is
                        // recorded. Example: with snapshot "10:00" and now "10:05", lastMine 0
                        // unarchives the chat and drops the snapshot. With lastMine not 0, or the
                        // option off, the snapshot just moves to "10:05". An empty time never
                        // unarchives.
                        if (saved == null) {
                            editor.putString(prefKey, stamp);
                        } else if (!saved.equals(stamp) && returnOnNew && chat.getLastMine() == 0 && stamp.length() > 0) {
                            hashSet.remove(chatKey);
                            editor.remove(prefKey);
                            ++restored;
                        } else if (!saved.equals(stamp)) {
                            editor.putString(prefKey, stamp);
                        }
                    }
                }
                // The archived set is written back only when a chat left it, while the single
                // apply also commits snapshot changes.
                if (restored > 0) {
                    editor.putStringSet("archived", hashSet);
                }
                editor.apply();
            }
        }
        Log.d("CHAT_DEBUG", "Loaded " + MessagesActivity.getAllChats(activity).size() + " chats");
        EditText search = MessagesActivity.getSearchField(activity);
        // The search field must be set by now, or the same uninitialized-property exception is
        // thrown.
        if (search == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etSearchChats");
            throw null;
        }
        search.getText().toString();
        activity.refreshChatList();
    }
}
