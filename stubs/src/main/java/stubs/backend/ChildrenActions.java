/*
 * The stand-in's answers about a parent's children, asked by the parent's phone number (the
 * accounts' "ident"; a teacher who is also a parent shares it with their parent account):
 * - get_children (parent_phone): the children of every parent account with that number, as
 *   ChildrenResponse's children (ChildInfo: id, name, image, gender, grade = the class's name).
 * - get_child_last_seen (parent_phone, student_id): when that child's app last called the stand-in
 *   (StandInBackend.lastSeen), else the seed's "last_seen" time for them, as ChildLastSeenResponse
 *   reads it: last_seen ("yyyy-MM-dd HH:mm:ss" at UTC+3, as StatusLoadCallback parses it),
 *   seconds_ago and is_online (a call within the last ONLINE_SECS).
 * Only the number's own sessions may ask; a child of another number is refused.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class ChildrenActions {
    /** A child seen this recently counts as online (the app's home polls about once a minute). */
    static final int ONLINE_SECS = 120;

    private ChildrenActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_children", SESSION, r -> {
            List<JsonObject> parents = parentsOf(b, r);
            if (parents == null) return error("forbidden", "لا صلاحية");
            List<Object> children = new ArrayList<>();
            for (JsonObject p : parents) children.addAll(AuthActions.children(b, p));
            return ok("children", children);
        });
        b.on("get_child_last_seen", SESSION, r -> lastSeen(b, r));
    }

    /** The parent accounts of the number sent, or null when it is not the caller's own. */
    private static List<JsonObject> parentsOf(StandInBackend b, Req r) {
        String phone = r.str("parent_phone").replaceAll("[\\s-]", "");
        if (phone.isEmpty() || !phone.equals(str(r.session.account, "ident"))) return null;
        List<JsonObject> parents = new ArrayList<>();
        for (JsonObject a : b.accountsOf(phone)) if (str(a, "role").equals("parent")) parents.add(a);
        return parents;
    }

    private static Object lastSeen(StandInBackend b, Req r) {
        List<JsonObject> parents = parentsOf(b, r);
        if (parents == null) return error("forbidden", "لا صلاحية");
        int childId = r.num("student_id");
        boolean mine = false;
        for (JsonObject p : parents) {
            if (!p.has("children")) continue;
            for (JsonElement id : p.getAsJsonArray("children")) mine |= id.getAsInt() == childId;
        }
        if (!mine) return error("not_found", "الطالب غير مرتبط بهذا الرقم");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
        Long at = b.lastSeen.get(childId);
        if (at == null && b.db.has("last_seen") && b.db.getAsJsonObject("last_seen").has(String.valueOf(childId))) {
            try {
                at = format.parse(b.db.getAsJsonObject("last_seen").get(String.valueOf(childId)).getAsString()).getTime();
            } catch (ParseException e) {
                at = null;
            }
        }
        if (at == null) return ok("last_seen", null, "seconds_ago", null, "is_online", false);
        long ago = Math.max(0, (System.currentTimeMillis() - at) / 1000);
        return ok("last_seen", format.format(new Date(at)), "seconds_ago", ago, "is_online", ago <= ONLINE_SECS);
    }
}
