package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local store of unsent chat drafts, keyed "type:id" (for example "group:42"). Saving empty text
 * removes the draft; the time is when the draft was last written (0 when cleared).
 */
public final class DraftStore {
    public static final DraftStore INSTANCE = new DraftStore();

    private static final String PREFS = "ChatDrafts";

    private DraftStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveDraft(Context context, String key, String text, long timeMs) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (text == null || text.trim().isEmpty()) {
            editor.remove(key).remove(key + ":t");
        } else {
            editor.putString(key, text).putLong(key + ":t", timeMs);
        }
        editor.apply();
    }

    /** The saved draft of a chat, or null when there is none. */
    public String getDraft(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
