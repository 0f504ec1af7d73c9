/*
 * The stand-in's sign-in actions: identifier lookup, password login with a token bound to the
 * device, session check, token issue, role switch, logout (its session ends), a forgotten password's
 * reset request, push-token registration, the version check, change_password, and the support sign-in that waits for the site (StandInBackend.decideSupportLogin), with
 * the support home's overview. Reply keys follow what the app reads: LookupResult
 * (IdentLookupCallback), LoginResult (LoginResponseHandler), TokenResponse, VersionResponse,
 * SwitchRoleData, SupLoginStatusResponse (SupportPendingActivity) and ApiResponse.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.StandInBackend.Req;
import stubs.backend.StandInBackend.Reply;
import stubs.backend.StandInBackend.Session;

import static stubs.backend.StandInBackend.Access.PENDING;
import static stubs.backend.StandInBackend.Access.PUBLIC;
import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.reply;
import static stubs.backend.StandInBackend.str;
import static stubs.backend.StandInBackend.unauthorized;

final class AuthActions {
    private AuthActions() {
    }

    static void register(StandInBackend b) {
        b.on("login_lookup", PUBLIC, r -> lookup(b, r));
        b.on("login", PUBLIC, r -> login(b, r));
        b.on("verify_session", SESSION, r -> {
            Session s = own(r);
            return ok("valid", true, "user_id", s.userId(), "role", s.role(), "expires", time(s.expiresAt));
        });
        // A fresh token for the same account and device; the one it replaces stops working.
        b.on("issue_app_token", SESSION, r -> ok("token", b.openSession(own(r).account, r.session.deviceId, r.session.label).token));
        b.on("switch_role", SESSION, r -> switchRole(b, r));
        b.on("logout", PUBLIC, r -> logout(b, r));
        b.on("forgot_password", PUBLIC, r -> forgotPassword(b, r));
        b.on("register_fcm_token", SESSION, r -> {
            if (!r.session.speaksFor(r.num("user_id")) || r.str("token").isEmpty()) return error("invalid", "بيانات ناقصة");
            r.session.fcmToken = r.str("token");
            return ok("message", "سُجّل رمز الإشعارات");
        });
        b.on("register_device_token", PUBLIC, r -> {
            if (r.str("device_id").isEmpty() || r.str("token").isEmpty()) return error("invalid", "بيانات ناقصة");
            b.deviceTokens.put(r.str("device_id"), r.str("token"));
            return ok("message", "سُجّل رمز الجهاز");
        });
        b.on("check_version", PUBLIC, r -> checkVersion(b, r));
        b.on("sup_login_status", PENDING, r -> supportStatus(b, r));
        b.on("sup_login_cancel", PENDING, r -> {
            if (!r.session.state.equals("pending")) return error("not_pending", "لا طلب دخول معلّق");
            b.sessions.remove(r.session.token);
            return ok("message", "أُلغي طلب الدخول");
        });
        b.on("sup_overview", SESSION, r -> overview(b, r));
        // Reply keys as PasswordResponse reads them: status, message, error_code.
        b.on("change_password", SESSION, r -> {
            Session s = own(r);
            if (!str(s.account, "password").equals(r.str("current_password"))) {
                return reply("error", "error_code", "bad_current", "message", "كلمة المرور الحالية غير صحيحة");
            }
            if (r.str("new_password").length() < 6) {
                return reply("error", "error_code", "weak_password", "message", "كلمة المرور الجديدة قصيرة");
            }
            s.account.addProperty("password", r.str("new_password"));
            s.account.remove("must_change");
            return ok("message", "تم تغيير كلمة المرور.");
        });
    }

    /** The request's session, which must be the one of the user_id (or a parent's child), role and device_id it names. */
    private static Session own(Req r) throws Reply {
        Session s = r.session;
        if (!s.speaksFor(r.num("user_id")) || !s.role().equals(r.str("role")) || !s.deviceId.equals(r.str("device_id"))) {
            throw unauthorized("الجلسة لا تخصّ هذا الحساب أو الجهاز");
        }
        return s;
    }

    private static Object lookup(StandInBackend b, Req r) {
        List<JsonObject> found = b.accountsOf(r.str("ident"));
        if (found.isEmpty()) return reply("not_found", "message", "لم نجد حساباً بهذا الرقم");
        JsonObject a = found.get(0);
        String role = str(a, "role");
        return reply("found", "role", role, "label", label(b, a), "name", str(a, "name"),
                "parent_name", role.equals("parent") ? str(a, "name") : null);
    }

    private static String label(StandInBackend b, JsonObject a) {
        switch (str(a, "role")) {
            case "student": return "طالب · " + className(b, a);
            case "parent": return "وليّ أمر";
            case "teacher": return "مدرّس";
            case "support": return "الدعم التقني";
            default: return "حساب أهل";
        }
    }

    private static Object login(StandInBackend b, Req r) {
        List<JsonObject> found = b.accountsOf(r.str("phone"));
        if (found.isEmpty()) return loginError("unknown_phone", "لم نجد حساباً بهذا الرقم");
        JsonObject a = found.get(0);
        if (!str(a, "password").equals(r.str("password"))) return loginError("wrong_password", "كلمة المرور غير صحيحة");
        if (r.str("device_id").isEmpty()) return loginError("no_device", "تعذّر التعرّف على الجهاز");
        // Support staff can stop an account (SupportActions' sup_account_active, sup_family_active).
        if (a.has("active") && !a.get("active").getAsBoolean()) return loginError("inactive", "هذا الحساب موقوف");
        Session s = b.openSession(a, r.str("device_id"), r.str("device_model"));
        if (s.role().equals("support")) {
            // Support staff wait for the site to approve this device.
            int wait = b.settings().get("support_wait_secs").getAsInt();
            s.state = "pending";
            s.requestId = ++b.lastRequestId;
            s.code = String.valueOf(b.randomDigits(4));
            s.deadline = System.currentTimeMillis() + wait * 1000L;
            return ok("state", "support_pending", "session_token", s.token, "sup_request_id", s.requestId,
                    "sup_code", s.code, "sup_left_secs", wait, "sup_label", s.label);
        }
        List<Object> alt = new ArrayList<>();
        for (JsonObject other : found) if (other != a) alt.addAll(children(b, other));
        a.addProperty("last_login", time(System.currentTimeMillis()));
        // A password support staff set (or a family account's first one) is changed at sign-in.
        return ok("state", "success", "session_token", s.token, "role", s.role(), "user", user(a),
                "phone", str(a, "ident"), "parent_children", children(b, a), "alt_parent_children", alt,
                "must_change_password", a.has("must_change") && a.get("must_change").getAsBoolean(),
                "team", a.get("team"));
    }

    /** A refused login; LoginResponseHandler reads error_code and error_message. */
    private static Object loginError(String code, String message) {
        return reply("error", "state", "error", "code", code, "error_code", code, "message", message, "error_message", message);
    }

    /** To another account of the same person (same identifier) on this device. */
    private static Object switchRole(StandInBackend b, Req r) throws Reply {
        Session s = r.session;
        if (!s.deviceId.equals(r.str("device_id"))) throw unauthorized("الجلسة لا تخصّ هذا الجهاز");
        int target = r.num("target_id");
        for (JsonObject a : b.accountsOf(str(s.account, "ident"))) {
            if (!str(a, "role").equals(r.str("role"))) continue;
            if (target != 0 && a.get("id").getAsInt() != target && !childIds(a).contains(target)) continue;
            Session next = b.openSession(a, s.deviceId, s.label);
            next.fcmToken = r.str("fcm_token");
            Map<String, Object> data = user(a);
            data.put("children", children(b, a));
            return ok("role", next.role(), "token", next.token, "data", data);
        }
        return error("no_account", "لا حساب مرتبطاً بهذه الصفة");
    }

    /** The token comes in the Authorization header or the token field; X-Logout keeps a 401 harmless. */
    private static Object logout(StandInBackend b, Req r) throws Reply {
        Session s = r.session != null ? r.session : b.sessions.get(r.str("token"));
        if (s == null) throw unauthorized("انتهت الجلسة");
        if (!s.speaksFor(r.num("user_id"))) return error("invalid", "الجلسة لا تخصّ هذا الحساب");
        b.sessions.remove(s.token);
        return ok("message", "تم تسجيل الخروج");
    }

    /**
     * A reset request for the account of this number, kept in "password_resets" {account_id, phone,
     * at} for the institute to act on; one still open is not filed twice. Replies as ApiResponse
     * (status, message; its code is a number, so none is sent): without a message on success, so
     * the app says it in its own words.
     */
    private static Object forgotPassword(StandInBackend b, Req r) {
        List<JsonObject> found = b.accountsOf(r.str("phone"));
        if (found.isEmpty()) return reply("error", "message", "رقم الهاتف غير معروف لدينا");
        if (!b.db.has("password_resets")) b.db.add("password_resets", new JsonArray());
        JsonArray resets = b.db.getAsJsonArray("password_resets");
        int id = found.get(0).get("id").getAsInt();
        for (JsonElement e : resets) {
            if (e.getAsJsonObject().get("account_id").getAsInt() == id) {
                return ok("message", "طلبك السابق قيد المعالجة، سيتم التواصل معك قريباً.");
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("account_id", id);
        request.addProperty("phone", str(found.get(0), "ident"));
        request.addProperty("at", time(System.currentTimeMillis()));
        resets.add(request);
        return ok();
    }

    /** Compares the version the app sends with the stand-in's settings. */
    private static Object checkVersion(StandInBackend b, Req r) {
        JsonObject s = b.settings();
        int latest = s.get("latest_version_code").getAsInt();
        boolean behind = r.num("version_code") < latest || compareVersions(r.str("app_version"), str(s, "min_version")) < 0;
        String url = str(s, "update_url");
        return ok("latest_version_code", latest, "latest_version_name", str(s, "latest_version_name"),
                "min_version", str(s, "min_version"), "force_update", behind && s.get("force_update").getAsBoolean(),
                "update_url", behind ? (url.startsWith("http") ? url : b.baseUrl() + url) : null,
                "apk_sha256", str(s, "apk_sha256"),
                "message", behind ? "يتوفّر إصدار أحدث من التطبيق" : "لديك أحدث إصدار",
                "whats_new", s.get("whats_new"), "chat_secure", s.get("chat_secure"),
                "secure", s.get("secure"), "secure_screens", s.get("secure_screens"));
    }

    /** Dotted versions part by part, digits only, a missing part counting as 0. */
    static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), c = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, c.length); i++) {
            int d = Integer.compare(part(a, i), part(c, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A support sign-in as the site has decided it; a refused or expired one ends its token. */
    private static Object supportStatus(StandInBackend b, Req r) {
        Session s = r.session;
        if (s.requestId == 0 || s.requestId != r.num("request_id") || !s.deviceId.equals(r.str("device_id"))) {
            return error("unknown_request", "طلب الدخول غير معروف");
        }
        long left = Math.max(0, (s.deadline - System.currentTimeMillis() + 999) / 1000);
        if (s.state.equals("pending") && left == 0) s.state = "expired";
        String state = s.state.equals("active") ? "approved" : s.state;
        Map<String, Object> m = ok("state", state, "match_code", s.code, "left", left, "role", "support");
        if (state.equals("approved")) {
            m.put("data", user(s.account));
            m.put("session", Map.of("id", s.requestId, "name", s.label, "expires", time(s.expiresAt)));
            m.put("settings", Map.of("recv_affairs", s.account.has("recv_affairs") ? s.account.get("recv_affairs").getAsInt() : 0));
        } else if (!state.equals("pending")) {
            b.sessions.remove(s.token);
        }
        return m;
    }

    /**
     * What waits for support staff, as SupportHomeData reads it: "reports", a list of items with
     * kind ("reports", "calls" or an alert), title and subtitle. The stand-in keeps no reported
     * chats or alerts; its items are the calls to or from this support account still ringing or
     * going on (CallActions' "calls"), so with none the home shows its all-clear row.
     */
    private static Object overview(StandInBackend b, Req r) {
        if (!r.session.role().equals("support")) return error("forbidden", "للدعم التقني فقط");
        List<Object> items = new ArrayList<>();
        int me = r.session.userId();
        for (JsonObject c : b.db.has("calls") ? b.list("calls") : List.<JsonObject>of()) {
            String state = str(c, "state");
            int caller = c.get("caller").getAsInt(), callee = c.get("callee").getAsInt();
            if (state.equals("ended") || (caller != me && callee != me)) continue;
            JsonObject peer = b.find("accounts", caller == me ? callee : caller);
            items.add(Map.of("kind", "calls", "title", peer == null ? "مكالمة" : str(peer, "name"),
                    "subtitle", state.equals("ringing") ? "مكالمة ترنّ الآن" : "مكالمة جارية"));
        }
        return ok("reports", items);
    }

    private static Map<String, Object> user(JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.get("id").getAsInt());
        m.put("name", str(a, "name"));
        m.put("image", a.has("image") ? str(a, "image") : null);
        m.put("gender", str(a, "gender"));
        return m;
    }

    private static List<Integer> childIds(JsonObject parent) {
        List<Integer> ids = new ArrayList<>();
        if (parent.has("children")) for (JsonElement e : parent.getAsJsonArray("children")) ids.add(e.getAsInt());
        return ids;
    }

    /** A parent's children as ChildInfo reads them. */
    static List<Object> children(StandInBackend b, JsonObject parent) {
        List<Object> out = new ArrayList<>();
        for (int id : childIds(parent)) {
            JsonObject child = b.find("accounts", id);
            Map<String, Object> m = user(child);
            m.put("grade", className(b, child));
            out.add(m);
        }
        return out;
    }

    private static String className(StandInBackend b, JsonObject student) {
        JsonObject c = student.has("class_id") ? b.find("classes", student.get("class_id").getAsInt()) : null;
        return c == null ? "" : str(c, "name");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
