package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilin.resalaty.MessagesActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Per-device flags on chats and messages, kept in the "chat_flags" preferences: each flag name holds
 * the set of keys flagged with it (a chat's key is type:id). Messages deleted "for me only" are
 * flagged "hidden:" plus their chat's key, keyed by message id, until the delete is undone.
 */
public final class ChatActions {
    private static final String PREFS = "chat_flags";

    private ChatActions() {
    }

    /** The key a chat is flagged under, e.g. "group:12". */
    public static String keyFor(ChatEntity chat) {
        return chat.getType() + ":" + chat.getId();
    }

    public static boolean isFlagged(Context context, String flag, String key) {
        return prefs(context).getStringSet(flag, new HashSet<>()).contains(key);
    }

    /** Adds the key to the flag's set, or removes it if it is there. */
    public static void toggleFlag(Context context, String flag, String key) {
        SharedPreferences prefs = prefs(context);
        Set<String> keys = new HashSet<>(prefs.getStringSet(flag, new HashSet<>()));
        if (!keys.remove(key)) keys.add(key);
        prefs.edit().putStringSet(flag, keys).apply();
    }

    /** Undoes a "delete for me" of one message of the chat chatKey: it shows again. */
    public static void applyToMessage(int messageId, MessagesActivity activity, String chatKey) {
        String flag = "hidden:" + chatKey;
        if (isFlagged(activity, flag, String.valueOf(messageId))) {
            toggleFlag(activity, flag, String.valueOf(messageId));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
