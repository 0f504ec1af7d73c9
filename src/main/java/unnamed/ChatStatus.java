package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The chat list's hidden chats, by chat key (ArchivePrefs.chatKey): a hidden chat shows neither its
 * reaction badge nor its mention badge. Held for the process only (guess: nothing in the tree
 * persists it).
 */
public final class ChatStatus {
    public static final ChatStatus INSTANCE = new ChatStatus();
    private final Set<String> hidden = Collections.synchronizedSet(new HashSet<>());

    private ChatStatus() {
    }

    public boolean isHiddenChat(String chatKey) {
        return chatKey != null && hidden.contains(chatKey);
    }

    /** A fresh chat list load brings the badges from the server again, so nothing stays hidden. */
    public static void clearSession() {
        INSTANCE.hidden.clear();
    }

    public void setHidden(String chatKey, boolean isHidden) {
        if (isHidden) hidden.add(chatKey); else hidden.remove(chatKey);
    }
}
