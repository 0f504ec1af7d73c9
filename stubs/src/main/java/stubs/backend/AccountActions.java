/*
 * The stand-in's account actions: a student's request for a new profile photo and a user's
 * notification preferences.
 *
 * Photo requests are kept in the running data's "avatar_requests" (one entry per request: id,
 * user_id, state, at, photo, reason). avatar_request_submit (multipart: user_id, role, photo) files
 * a pending request, replacing one still pending; avatar_request_status reads the latest request;
 * avatar_request_cancel withdraws the pending one; the photo is kept (StandInBackend.keep), and the
 * school's approval (StandInBackend.approveAvatarRequest) makes it the account's image. They answer AvatarReqResponse's status (for the
 * status: "none", "pending", "rejected" or "approved"; otherwise "success" or "error"), message,
 * request (the request's id), at, reason and photo.
 *
 * get_notif_prefs and set_notif_prefs (weather_off 1/0) read and store the account's "weather_off"
 * and answer NotifPrefsResponse's status, message and weather_off.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.backend.StandInBackend.Req;
import stubs.backend.StandInBackend.Upload;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.reply;
import static stubs.backend.StandInBackend.str;

final class AccountActions {
    private AccountActions() {
    }

    static void register(StandInBackend b) {
        b.on("avatar_request_status", SESSION, r -> avatarStatus(b, r));
        b.on("avatar_request_submit", SESSION, r -> avatarSubmit(b, r));
        b.on("avatar_request_cancel", SESSION, r -> avatarCancel(b, r));
        b.on("get_notif_prefs", SESSION, r -> notifPrefs(r, false));
        b.on("set_notif_prefs", SESSION, r -> notifPrefs(r, true));
    }

    private static Object avatarStatus(StandInBackend b, Req r) {
        if (!isOwnStudent(r)) return error("forbidden", "لا صلاحية");
        JsonObject last = latest(b, r.session.userId());
        if (last == null) return reply("none");
        return reply(str(last, "state"), "request", str(last, "id"), "at", str(last, "at"),
                "reason", last.has("reason") ? str(last, "reason") : null,
                "photo", last.has("photo") ? str(last, "photo") : null);
    }

    private static Object avatarSubmit(StandInBackend b, Req r) {
        if (!isOwnStudent(r)) return error("forbidden", "لا صلاحية");
        Upload photo = r.files.get("photo");
        if (photo == null || photo.bytes().length == 0) return error("no_photo", "لم تصل الصورة");
        int userId = r.session.userId();
        JsonObject pending = latest(b, userId);
        if (pending != null && "pending".equals(str(pending, "state"))) pending.addProperty("state", "replaced");
        JsonArray all = requests(b);
        JsonObject request = new JsonObject();
        request.addProperty("id", all.size() + 1);
        request.addProperty("user_id", userId);
        request.addProperty("state", "pending");
        request.addProperty("at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        request.addProperty("photo", b.keep(photo, "avatar_requests"));
        request.addProperty("bytes", photo.bytes().length);
        all.add(request);
        return ok("message", "أُرسلت صورتك للمراجعة", "request", str(request, "id"), "at", str(request, "at"));
    }

    private static Object avatarCancel(StandInBackend b, Req r) {
        if (!isOwnStudent(r)) return error("forbidden", "لا صلاحية");
        JsonObject last = latest(b, r.session.userId());
        if (last == null || !"pending".equals(str(last, "state"))) return error("no_request", "لا طلب قيد المراجعة");
        last.addProperty("state", "cancelled");
        return ok("message", "أُلغي الطلب", "request", str(last, "id"));
    }

    /** The school approves the student's pending request: its photo becomes his account's image. */
    static boolean approve(StandInBackend b, int userId) {
        JsonObject last = latest(b, userId);
        if (last == null || !"pending".equals(str(last, "state"))) return false;
        last.addProperty("state", "approved");
        b.find("accounts", userId).addProperty("image", str(last, "photo"));
        return true;
    }

    private static Object notifPrefs(Req r, boolean set) {
        if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
        JsonObject account = r.session.account;
        if (set) account.addProperty("weather_off", r.num("weather_off") == 1 ? 1 : 0);
        int off = account.has("weather_off") ? account.get("weather_off").getAsInt() : 0;
        return ok("message", set ? "حُفظ التفضيل" : null, "weather_off", off);
    }

    /** A request made by the signed-in student for themself. */
    private static boolean isOwnStudent(Req r) {
        return "student".equals(r.session.role()) && r.num("user_id") == r.session.userId();
    }

    /** The user's latest request that is still shown (not withdrawn or replaced), or null. */
    private static JsonObject latest(StandInBackend b, int userId) {
        JsonObject last = null;
        for (JsonElement e : requests(b)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsInt() == userId) last = o;
        }
        if (last == null || "cancelled".equals(str(last, "state")) || "replaced".equals(str(last, "state"))) return null;
        return last;
    }

    private static JsonArray requests(StandInBackend b) {
        if (!b.db.has("avatar_requests")) b.db.add("avatar_requests", new JsonArray());
        return b.db.getAsJsonArray("avatar_requests");
    }
}
