/*
 * The stand-in's saved notes: save_note (body) keeps a note among the account's saved items, the
 * running data's "saved_messages" {id, owner, kind "note", body, created_at} that the saved
 * messages share, and answers SavedMessageStore.ItemResp: the item (MessageRecord) and the
 * account's usage of its quota (used: the bytes of its saved texts, and limit, SAVED_LIMIT); a note
 * that would pass the quota is refused with quota set. An empty note is refused.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.reply;
import static stubs.backend.StandInBackend.str;

final class NoteActions {
    /** Each account's room for saved items, in bytes. */
    static final long SAVED_LIMIT = 50L * 1024 * 1024;

    private NoteActions() {
    }

    static void register(StandInBackend b) {
        b.on("save_note", SESSION, r -> {
            String body = r.str("body");
            if (body.isEmpty()) return error("empty", "اكتب ملاحظتك");
            int me = r.session.userId();
            if (!b.db.has("saved_messages")) b.db.add("saved_messages", new JsonArray());
            JsonArray saved = b.db.getAsJsonArray("saved_messages");
            long used = 0;
            for (JsonElement e : saved) {
                JsonObject s = e.getAsJsonObject();
                if (s.has("owner") && s.get("owner").getAsInt() == me) used += str(s, "body").getBytes(UTF_8).length;
            }
            long size = body.getBytes(UTF_8).length;
            if (used + size > SAVED_LIMIT) {
                return reply("error", "message", "امتلأت مساحة المحفوظات", "quota", true, "usage", usage(used));
            }
            JsonObject note = new JsonObject();
            note.addProperty("id", nextId(saved));
            note.addProperty("owner", me);
            note.addProperty("kind", "note");
            note.addProperty("body", body);
            note.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            saved.add(note);
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"id", "kind", "body", "created_at"}) item.put(key, note.get(key));
            return ok("message", "حُفظت الملاحظة", "item", item, "usage", usage(used + size));
        });
    }

    private static Map<String, Object> usage(long used) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("used", used);
        m.put("limit", SAVED_LIMIT);
        return m;
    }
}
