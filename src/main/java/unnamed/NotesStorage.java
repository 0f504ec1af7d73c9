/*
 * Stores lists of notes for each kind as a JSON array string in the private SharedPreferences file
 * priv_notes, under a key built from m_ and the kind. loadNotes parses each object's id, t, topic
 * and body into a Message2 and returns the notes sorted with SortByValue. saveNotes rebuilds the
 * whole array from the given list and replaces the stored string. A missing key reads as an empty
 * array, so loading yields an empty list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

public final class NotesStorage {

    private static final String PREFS = "priv_notes";
    public static final NotesStorage INSTANCE;

    private NotesStorage() {}

    static {
        INSTANCE = new NotesStorage();
    }

    public static ArrayList loadNotes(
            final int kind,
            Context ctx) {

        // Any failure, including a malformed string or an object without id, t or body, returns an
        // empty list instead of throwing.
        try {
            JSONArray arr = new JSONArray(
                    ctx.getSharedPreferences("priv_notes", Context.MODE_PRIVATE).getString("m_" + kind, "[]"));
            int len = arr.length();
            ArrayList messages = new ArrayList(len);

            for (int i = 0; i < len; i++) {
                final JSONObject jsonMessage = arr.getJSONObject(i);
                long id = jsonMessage.getLong("id");
                int timestamp = jsonMessage.getInt("t");
                // optString gives an empty string when topic is absent, and an empty topic becomes
                // null. Saving writes null back as an empty string, so a null topic survives a
                // save and load.
                String topic = jsonMessage.optString("topic");
                if (topic.length() == 0) {
                    topic = null;
                }
                String body = jsonMessage.getString("body");

                messages.add(
                        new Message2(
                                timestamp,
                                id,
                                topic,
                                body));
            }

            // Returns a new ArrayList holding the sorted copy, so callers may modify it.
            return new ArrayList(
                    CollectionsKt.sortedWith(
                            messages,
                            new SortByValue<>()));
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    public static void saveNotes(
            final int kind,
            final Context context,
            final List messages) {

        try {
            JSONArray arr = new JSONArray();

            // Every element must be a Message2, or the cast throws ClassCastException, which the
            // JSONException handler below does not catch.
            for (final Object messageObj : messages) {
                final Message2 message = (Message2) messageObj;
                final JSONObject jsonMessage = new JSONObject().put(
                        "id",
                        message.getId()).put(
                        "t", message.getType());
                String topic = message.getTopic();
                arr.put(
                        jsonMessage.put("topic",
                                topic == null ?
                                        "" :
                                        topic).put("body", message.getBody()));
            }

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. The new array replaces whatever was stored for this kind.
            context.getSharedPreferences("priv_notes", Context.MODE_PRIVATE).edit().putString(TextUtil.appendInt("m_", kind),
                    arr.toString()).apply();
        } catch (JSONException e) {
            // The JSONException escapes unchecked, so saveNotes declares no exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
