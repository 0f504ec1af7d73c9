package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.ChatActions;
import unnamed.ChatEntity;

/**
 * The chat list's per-device state in the "ChatListPrefs" preferences: string sets of chat keys
 * ("archived", "pinned", "starred", "unread" for chats marked unread by hand), the archive
 * snapshots ("arch_snap_" + key, kept by ChatsLoadCallback), the "list_names" set of the user's
 * chat lists and the "cleared up to" time of each chat ("seen_" + key). A chat's key is type:id,
 * the same key drafts and chat flags use.
 */
public final class ArchivePrefs {
    public static final ArchivePrefs INSTANCE = new ArchivePrefs();
    private static final String PREFS = "ChatListPrefs";

    private ArchivePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The key a chat is stored under, e.g. "group:12". */
    public static String chatKey(ChatEntity chat) {
        return chat.getType() + ":" + chat.getId();
    }

    public static String keyOf(ChatEntity chat) {
        return chatKey(chat);
    }

    /** A copy of the string set saved under name (empty when unset); safe to change. */
    public static HashSet<String> loadArchived(Context context, String name) {
        return new HashSet<>(prefs(context).getStringSet(name, new HashSet<>()));
    }

    public static Set<String> getStringSet(Context context, String name) {
        return loadArchived(context, name);
    }

    /** The saved set as read for a picker, e.g. "list_names" in the order saved sets give. */
    public static Set<String> readPref(Context context, String name) {
        return new LinkedHashSet<>(loadArchived(context, name));
    }

    public static boolean isPinned(Context context, String key) {
        return getStringSet(context, "pinned").contains(key);
    }

    /**
     * An archived chat: its unread badge and time are drawn grey, as the archive settings sheet
     * says archived chats keep a grey counter (guess from that sheet).
     */
    public static boolean isHighlighted(Context context, String key) {
        return getStringSet(context, "archived").contains(key);
    }

    /** The server's unread count; a chat marked unread by hand counts at least 1. */
    public static int unreadCount(Context context, ChatEntity chat) {
        int count = chat.getUnreadCount();
        if (count < 1 && getStringSet(context, "unread").contains(chatKey(chat))) return 1;
        return count;
    }

    /** The key under which a chat's "cleared up to" time is saved. */
    public static String seenKeyOf(ChatEntity chat) {
        return "seen_" + chatKey(chat);
    }

    /** The saved "yyyy-MM-dd HH:mm:ss" time, or "" when none. */
    public static String getLastSeen(Context context, String seenKey) {
        return prefs(context).getString(seenKey, "");
    }

    /** Sets (value true/false) or, with a null value, toggles key in the set flag. */
    public static void setFlag(Context context, String flag, String key, Boolean value) {
        Set<String> keys = loadArchived(context, flag);
        boolean on = value != null ? value : !keys.contains(key);
        if (on) keys.add(key); else keys.remove(key);
        prefs(context).edit().putStringSet(flag, keys).apply();
    }

    public static void markUnread(Context context, String key) {
        setFlag(context, "unread", key, Boolean.TRUE);
    }

    public static void markRead(Context context, String key) {
        setFlag(context, "unread", key, Boolean.FALSE);
    }

    /** Whether the chat is in the named list (lists are the flags NavigateAction toggles). */
    public static boolean isInList(Context context, String listName, String key) {
        return ChatActions.isFlagged(context, listName, key);
    }

    /** Archives or restores a chat; a restored chat drops its archive snapshot. */
    public static void setArchived(Context context, String key, boolean archived) {
        setFlag(context, "archived", key, archived);
        if (!archived) prefs(context).edit().remove("arch_snap_" + key).apply();
    }
}
