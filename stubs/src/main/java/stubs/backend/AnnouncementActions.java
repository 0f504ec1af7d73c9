/*
 * The stand-in's announcements, from the seed's "announcements" (id, title, summary, content, kind
 * "news" or "article", tag, category, created_at, pinned, image, slug, optional audience: the roles
 * that see it, optional class_id: only that class's students and their parents). The running data
 * keeps who liked each one (liked_by) and its shares and views counts.
 * - get_announcements (user_id, role): the ones the signed-in account may see, pinned first, then
 *   newest first, as AnnouncementsResponse's data (AnnouncementItem: likes_count, liked for this
 *   account, shares_count, and for an article with a slug its magazine link mag_url).
 * - ann_like (ann_id, on "1"/"0"), ann_view (ann_id) and ann_share (ann_id): a like set or taken
 *   back, a view or a share counted; each answers AnnouncementStatsResponse (liked, likes).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class AnnouncementActions {
    private AnnouncementActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_announcements", SESSION, r -> list(b, r));
        b.on("ann_like", SESSION, r -> stats(b, r, "like"));
        b.on("ann_view", SESSION, r -> stats(b, r, "view"));
        b.on("ann_share", SESSION, r -> stats(b, r, "share"));
    }

    private static Object list(StandInBackend b, Req r) {
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject a : all(b)) if (visible(b, a, r.session.account)) seen.add(a);
        seen.sort(Comparator.<JsonObject>comparingInt(a -> intOf(a, "pinned")).reversed()
                .thenComparing(Comparator.<JsonObject, String>comparing(a -> str(a, "created_at")).reversed()));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject a : seen) data.add(item(b, a, r.session.userId()));
        return ok("data", data);
    }

    private static Object stats(StandInBackend b, Req r, String what) {
        JsonObject a = null;
        for (JsonObject o : all(b)) if (o.get("id").getAsInt() == r.num("ann_id")) a = o;
        if (a == null || !visible(b, a, r.session.account)) return error("not_found", "الإعلان غير موجود");
        int me = r.session.userId();
        JsonArray likedBy = likedBy(a);
        if (what.equals("like")) {
            boolean on = r.str("on").equals("1");
            if (on && !likedBy.contains(new JsonPrimitive(me))) likedBy.add(me);
            if (!on) likedBy.remove(new JsonPrimitive(me));
        } else {
            String key = what.equals("view") ? "views_count" : "shares_count";
            a.addProperty(key, intOf(a, key) + 1);
        }
        return ok("liked", likedBy.contains(new JsonPrimitive(me)), "likes", likedBy.size());
    }

    private static List<JsonObject> all(StandInBackend b) {
        return b.db.has("announcements") ? b.list("announcements") : List.of();
    }

    /** Everyone, unless it names its roles or its class (a parent sees their children's class). */
    private static boolean visible(StandInBackend b, JsonObject a, JsonObject account) {
        String role = str(account, "role");
        if (a.has("audience") && !a.getAsJsonArray("audience").contains(account.get("role"))) return false;
        if (!a.has("class_id") || role.equals("teacher") || role.equals("support")) return true;
        int classId = a.get("class_id").getAsInt();
        if (intOf(account, "class_id") == classId) return true;
        if (account.has("children")) {
            for (JsonElement id : account.getAsJsonArray("children")) {
                JsonObject child = b.find("accounts", id.getAsInt());
                if (child != null && intOf(child, "class_id") == classId) return true;
            }
        }
        return false;
    }

    private static Map<String, Object> item(StandInBackend b, JsonObject a, int me) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : a.keySet()) {
            if (!key.equals("liked_by") && !key.equals("audience") && !key.equals("class_id")) m.put(key, a.get(key));
        }
        JsonArray likedBy = likedBy(a);
        m.put("likes_count", likedBy.size());
        m.put("liked", likedBy.contains(new JsonPrimitive(me)));
        m.put("shares_count", intOf(a, "shares_count"));
        if ("article".equals(str(a, "kind")) && a.has("slug")) m.put("mag_url", b.baseUrl() + "mag/" + str(a, "slug"));
        return m;
    }

    private static JsonArray likedBy(JsonObject a) {
        if (!a.has("liked_by")) a.add("liked_by", new JsonArray());
        return a.getAsJsonArray("liked_by");
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }
}
