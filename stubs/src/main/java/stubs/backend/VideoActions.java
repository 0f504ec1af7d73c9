/*
 * The stand-in's video-player actions: reading and saving a video's teaching marks (chapters, peaks
 * and checkpoints) for one material and file. Reply keys follow VideoMetaResponse/VideoMeta
 * (status, message, data{material_id, chapters, peaks, checkpoints, can_edit}); the saved "meta"
 * field is the JSON the player sends (VideoPlayerActivity.saveVideoMeta). Teachers may edit. The seed's
 * "video_meta" holds the marks by material id.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.backend.StandInBackend.Req;
import stubs.backend.StandInBackend.Reply;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.unauthorized;

final class VideoActions {
    private VideoActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_video_meta", SESSION, r -> ok("data", meta(b, r, false)));
        b.on("save_video_meta", SESSION, r -> {
            JsonObject data = meta(b, r, false);
            if (!data.get("can_edit").getAsBoolean()) return error("forbidden", "لا صلاحية للتعديل");
            JsonObject sent;
            try {
                sent = JsonParser.parseString(r.str("meta")).getAsJsonObject();
            } catch (RuntimeException e) {
                return error("invalid", "بيانات غير صالحة");
            }
            JsonObject stored = meta(b, r, true);
            for (String key : new String[]{"chapters", "peaks", "checkpoints"}) {
                JsonElement list = sent.get(key);
                stored.add(key, list != null && list.isJsonArray() ? list : new JsonArray());
            }
            return ok("message", "حُفظ", "data", meta(b, r, false));
        });
    }

    /** The marks of the posted material and file, with can_edit for the caller; create adds the stored entry. */
    private static JsonObject meta(StandInBackend b, Req r, boolean create) throws Reply {
        if (!r.session.speaksFor(r.num("user_id")) || !r.session.role().equals(r.str("role"))) {
            throw unauthorized("الجلسة لا تخصّ هذا الحساب");
        }
        if (!b.db.has("video_meta")) b.db.add("video_meta", new JsonObject());
        JsonObject all = b.db.getAsJsonObject("video_meta");
        // A material's marks are shared by its file; a loose video is keyed by its file.
        String key = r.num("material_id") > 0 ? String.valueOf(r.num("material_id")) : r.str("file_url");
        if (create && !all.has(key)) all.add(key, new JsonObject());
        JsonObject stored = all.has(key) ? all.getAsJsonObject(key) : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("material_id", r.num("material_id"));
        for (String list : new String[]{"chapters", "peaks", "checkpoints"}) {
            data.add(list, stored.has(list) ? stored.get(list).deepCopy() : new JsonArray());
        }
        String role = r.session.role();
        data.addProperty("can_edit", role.equals("teacher") || role.equals("admin"));
        return data;
    }
}
