/*
 * The stand-in's live-note actions for an audio material (the audio player's notes overlay):
 * reading the public notes, adding one, a quick reaction, marking a note helpful, removing one's own
 * note and reporting one. Reply keys follow AudioNotesResponse (status, message, notes),
 * AddAudioNoteResponse (note) and AudioNote (id, t, topic, body, author, mine, helpful, my_helpful).
 * The seed's "audio_notes" holds the notes by material id, each with its writer's user_id.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.StandInBackend.Req;
import stubs.backend.StandInBackend.Reply;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.unauthorized;

final class AudioNoteActions {
    private AudioNoteActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_audio_notes", SESSION, r -> {
            own(r);
            List<Map<String, Object>> notes = new ArrayList<>();
            for (JsonElement e : notesOf(b, r.num("material_id"))) notes.add(view(b, r, e.getAsJsonObject()));
            return ok("notes", notes);
        });
        b.on("add_audio_note", SESSION, r -> {
            own(r);
            if (r.str("body").isEmpty() || r.num("material_id") <= 0) return error("invalid", "بيانات ناقصة");
            int id = 1;
            for (Map.Entry<String, JsonElement> m : all(b).entrySet()) id = Math.max(id, nextId(m.getValue().getAsJsonArray()));
            JsonObject n = new JsonObject();
            n.addProperty("id", id);
            n.addProperty("t", Math.max(0, r.num("t")));
            n.addProperty("topic", r.str("topic"));
            n.addProperty("body", r.str("body"));
            n.addProperty("user_id", r.session.userId());
            n.add("helpful_by", new JsonArray());
            notesOf(b, r.num("material_id")).add(n);
            return ok("message", "نُشرت", "note", view(b, r, n));
        });
        b.on("add_audio_react", SESSION, r -> {
            own(r);
            return ok("message", "وصل");
        });
        b.on("helpful_audio_note", SESSION, r -> {
            own(r);
            JsonObject n = find(b, r.num("note_id"));
            if (n == null) return error("not_found", "الملاحظة غير موجودة");
            JsonArray by = n.getAsJsonArray("helpful_by");
            JsonElement me = new com.google.gson.JsonPrimitive(r.session.userId());
            if (by.contains(me)) by.remove(me); else by.add(me);
            return ok("message", "تم");
        });
        b.on("remove_audio_note", SESSION, r -> {
            own(r);
            for (Map.Entry<String, JsonElement> m : all(b).entrySet()) {
                JsonArray list = m.getValue().getAsJsonArray();
                for (int i = 0; i < list.size(); i++) {
                    JsonObject n = list.get(i).getAsJsonObject();
                    if (n.get("id").getAsInt() != r.num("note_id")) continue;
                    if (n.get("user_id").getAsInt() != r.session.userId()) return error("forbidden", "ليست ملاحظتك");
                    list.remove(i);
                    return ok("message", "حُذفت");
                }
            }
            return error("not_found", "الملاحظة غير موجودة");
        });
        b.on("report_audio_note", SESSION, r -> {
            own(r);
            return find(b, r.num("note_id")) == null ? error("not_found", "الملاحظة غير موجودة") : ok("message", "وصل البلاغ");
        });
    }

    private static void own(Req r) throws Reply {
        if (!r.session.speaksFor(r.num("user_id")) || !r.session.role().equals(r.str("role"))) {
            throw unauthorized("الجلسة لا تخصّ هذا الحساب");
        }
    }

    private static JsonObject all(StandInBackend b) {
        if (!b.db.has("audio_notes")) b.db.add("audio_notes", new JsonObject());
        return b.db.getAsJsonObject("audio_notes");
    }

    private static JsonArray notesOf(StandInBackend b, int materialId) {
        JsonObject all = all(b);
        String key = String.valueOf(materialId);
        if (!all.has(key)) all.add(key, new JsonArray());
        return all.getAsJsonArray(key);
    }

    private static JsonObject find(StandInBackend b, int id) {
        for (Map.Entry<String, JsonElement> m : all(b).entrySet()) {
            for (JsonElement e : m.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A stored note as the caller sees it (AudioNote's keys). */
    private static Map<String, Object> view(StandInBackend b, Req r, JsonObject n) {
        int writer = n.get("user_id").getAsInt();
        String author = "";
        for (JsonElement a : b.db.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("id").getAsInt() == writer) author = a.getAsJsonObject().get("name").getAsString();
        }
        JsonArray by = n.has("helpful_by") ? n.getAsJsonArray("helpful_by") : new JsonArray();
        Map<String, Object> v = new java.util.LinkedHashMap<>();
        v.put("id", n.get("id").getAsInt());
        v.put("t", n.get("t").getAsInt());
        v.put("topic", n.get("topic").getAsString());
        v.put("body", n.get("body").getAsString());
        v.put("author", author);
        v.put("mine", writer == r.session.userId());
        v.put("helpful", by.size());
        v.put("my_helpful", by.contains(new com.google.gson.JsonPrimitive(r.session.userId())));
        return v;
    }
}
