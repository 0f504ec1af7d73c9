package unnamed;

import android.content.Context;

/**
 * How a subject name is shown in a list line: the "مادة:" prefix the server puts on subject names
 * is dropped and the rest trimmed, as the chat list does for subject chats (guess: no per-user
 * renaming is stored anywhere in the tree).
 */
public final class SubjectNames {
    private SubjectNames() {
    }

    public static String displayName(Context context, String subject) {
        String name = subject.trim();
        if (name.startsWith("مادة:")) name = name.substring("مادة:".length()).trim();
        return name;
    }
}
