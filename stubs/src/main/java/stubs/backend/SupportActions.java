/*
 * The stand-in's support-panel actions, for a signed-in support account only: the class groups
 * with their counts (sup_groups), one group's messages read silently (sup_group_messages) and
 * moderated (sup_group_mod: mute, unmute, ignore a report, delete), the supervision alerts
 * (sup_alerts), who hides read receipts (sup_privacy, which also sets it), the account search and
 * card (sup_accounts, sup_account; support accounts go by the type "staff") with a new password
 * and (de)activation (sup_account_password, sup_account_active), the family accounts
 * (sup_family_list, _create, _reset, _active), the support account's sessions and settings
 * (sup_sessions, sup_session_rename, sup_session_end, sup_settings), the call log
 * (sup_calls, sup_call_end over CallActions' calls) and the simulation (sup_sim_begin turns the
 * session into the simulated account until sup_sim_end), and a student's file completed
 * (sup_pf_save). Reply keys follow what the app reads:
 * SupGroupsResponse, SupGroupMessagesResponse, AlertsResponse, SupPrivacyResponse,
 * SupAccountsResponse, SupAccountResponse, FamilySessionsResponse, SupFamilyCredsResponse,
 * SupSessionsResponse, SupSettingsResponse, CallPage, LoginResponse, SupParentFileResponse and
 * ApiResponse.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class SupportActions {
    /** Messages in one page of sup_group_messages; the app asks for older ones on a full page. */
    static final int PAGE = 60;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SupportActions() {
    }

    static void register(StandInBackend b) {
        b.on("sup_groups", SESSION, r -> support(r) ? groups(b, r.str("f")) : forbidden());
        b.on("sup_group_messages", SESSION, r -> support(r) ? messages(b, r.num("group_id"), r.num("before_id")) : forbidden());
        b.on("sup_alerts", SESSION, r -> support(r) ? alerts(b, r) : forbidden());
        b.on("sup_privacy", SESSION, r -> support(r) ? privacy(b, r) : forbidden());
        b.on("sup_accounts", SESSION, r -> support(r) ? accounts(b, r.str("q"), r.str("kind")) : forbidden());
        b.on("sup_account", SESSION, r -> {
            if (!support(r)) return forbidden();
            JsonObject a = account(b, r);
            if (a == null) return error("not_found", "الحساب غير موجود");
            return ok("account", row(b, a));
        });
        b.on("sup_account_password", SESSION, r -> support(r) ? password(b, r) : forbidden());
        b.on("sup_account_active", SESSION, r -> support(r) ? active(b, account(b, r), r.str("active")) : forbidden());
        b.on("sup_family_list", SESSION, r -> support(r) ? families(b) : forbidden());
        b.on("sup_family_create", SESSION, r -> support(r) ? createFamily(b, r) : forbidden());
        b.on("sup_family_reset", SESSION, r -> support(r) ? resetFamily(b, family(b, r.num("id")), r.str("new_code")) : forbidden());
        b.on("sup_family_active", SESSION, r -> support(r) ? active(b, family(b, r.num("id")), r.str("active")) : forbidden());
        b.on("sup_sessions", SESSION, r -> support(r) ? sessions(b, r) : forbidden());
        b.on("sup_session_rename", SESSION, r -> support(r) ? renameSession(b, r) : forbidden());
        b.on("sup_session_end", SESSION, r -> support(r) ? endSession(b, r) : forbidden());
        b.on("sup_settings", SESSION, r -> support(r) ? settings(r) : forbidden());
        b.on("sup_calls", SESSION, r -> support(r) ? calls(b) : forbidden());
        b.on("sup_call_end", SESSION, r -> support(r) ? endCall(b, r.num("call_id")) : forbidden());
        b.on("sup_group_mod", SESSION, r -> support(r) ? moderate(b, r) : forbidden());
        b.on("sup_sim_begin", SESSION, r -> support(r) ? beginSimulation(b, r) : forbidden());
        b.on("sup_sim_end", SESSION, r -> endSimulation(b, r));
        b.on("sup_pf_save", SESSION, r -> support(r) ? saveFile(b, r) : forbidden());
    }

    /** The account of the request's type and id; support accounts go by the type "staff". */
    private static JsonObject account(StandInBackend b, Req r) {
        JsonObject a = b.find("accounts", r.num("id"));
        return a != null && type(a).equals(r.str("type")) ? a : null;
    }

    private static String type(JsonObject a) {
        return str(a, "role").equals("support") ? "staff" : str(a, "role");
    }

    /** A password the support staff typed; force: changed at the next sign-in; end_sessions: signed out. */
    private static Object password(StandInBackend b, Req r) {
        JsonObject a = account(b, r);
        if (a == null) return fail("الحساب غير موجود");
        if (str(a, "role").equals("support")) return fail("حسابٌ محميّ — يُعدَّل من الموقع وحده");
        if (r.str("password").length() < 6) return fail("6 أحرف على الأقلّ");
        a.addProperty("password", r.str("password"));
        a.addProperty("must_change", r.str("force").equals("1"));
        if (r.str("end_sessions").equals("1")) endSessions(b, a);
        return ok("message", "حُفظت كلمة المرور");
    }

    /** active "0" stops the account (its sessions end and it can't sign in); "1" lets it in again. */
    static Object active(StandInBackend b, JsonObject a, String active) {
        if (a == null) return fail("الحساب غير موجود");
        if (str(a, "role").equals("support")) return fail("حسابٌ محميّ — يُعدَّل من الموقع وحده");
        if (!active.equals("0") && !active.equals("1")) return fail("بيانات ناقصة");
        a.addProperty("active", active.equals("1"));
        if (active.equals("0")) endSessions(b, a);
        return ok("message", active.equals("1") ? "نُشِّط الحساب" : "أُلغي تنشيط الحساب");
    }

    static void endSessions(StandInBackend b, JsonObject a) {
        b.sessions.values().removeIf(s -> s.account == a);
    }

    /**
     * A moderator's step on a group message: mute or unmute its sender in that group for 24 hours,
     * ignore its reports, or delete it for everyone (its text becomes «حُذفت»).
     */
    private static Object moderate(StandInBackend b, Req r) {
        JsonObject m = b.find("chat_messages", r.num("message_id"));
        if (m == null || !str(m, "target_type").equals("group")) return fail("الرسالة غير موجودة");
        int group = m.get("target_id").getAsInt(), sender = m.get("sender_id").getAsInt();
        JsonArray mutes = mutes(b);
        switch (r.str("op")) {
            case "mute":
                unmute(mutes, group, sender);
                JsonObject mute = new JsonObject();
                mute.addProperty("group_id", group);
                mute.addProperty("user_id", sender);
                mute.addProperty("until", System.currentTimeMillis() + 24 * 3_600_000L);
                mutes.add(mute);
                return ok("message", "كُتم المرسِل 24 ساعة");
            case "unmute":
                unmute(mutes, group, sender);
                return ok("message", "رُفع الكتم");
            case "ignore":
                m.addProperty("reported", 0);
                return ok("message", "تُجوهل البلاغ");
            case "delete":
                m.addProperty("body", "حُذفت");
                m.remove("attachment_path");
                m.remove("attachment_type");
                m.addProperty("reported", 0);
                return ok("message", "حُذفت الرسالة للجميع");
            default:
                return fail("إجراء غير معروف");
        }
    }

    private static JsonArray mutes(StandInBackend b) {
        if (!b.db.has("group_mutes")) b.db.add("group_mutes", new JsonArray());
        return b.db.getAsJsonArray("group_mutes");
    }

    private static void unmute(JsonArray mutes, int group, int user) {
        for (int i = mutes.size() - 1; i >= 0; i--) {
            JsonObject e = mutes.get(i).getAsJsonObject();
            if (e.get("group_id").getAsInt() == group && e.get("user_id").getAsInt() == user) mutes.remove(i);
        }
    }

    /** The senders muted in a group whose 24 hours have not run out. */
    private static int mutedIn(StandInBackend b, int group) {
        int n = 0;
        for (JsonElement e : mutes(b)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("group_id").getAsInt() == group && o.get("until").getAsLong() > System.currentTimeMillis()) n++;
        }
        return n;
    }

    private static int reportsIn(StandInBackend b, int group) {
        int n = 0;
        for (JsonObject m : b.list("chat_messages")) {
            if (str(m, "target_type").equals("group") && m.get("target_id").getAsInt() == group
                    && m.has("reported") && m.get("reported").getAsInt() > 0) n++;
        }
        return n;
    }

    /** Accounts whose name, identifier or number holds q, of one kind ("all": every kind). */
    private static Object accounts(StandInBackend b, String q, String kind) {
        if (q.isEmpty()) return error("invalid", "اكتب ما تبحث عنه");
        List<Object> items = new ArrayList<>();
        for (JsonObject a : b.list("accounts")) {
            String role = str(a, "role");
            boolean kindOk = kind.isEmpty() || kind.equals("all") || kind.equals(role)
                    || (kind.equals("staff") && role.equals("support"));
            String hay = str(a, "name") + " " + str(a, "ident") + " " + a.get("id").getAsInt();
            if (kindOk && hay.contains(q)) items.add(row(b, a));
        }
        return ok("message", items.isEmpty() ? "لا نتائج لـ«" + q + "»" : null, "items", items);
    }

    /** An account as SupAccountRow reads it; support and admin accounts are protected. */
    private static Map<String, Object> row(StandInBackend b, JsonObject a) {
        String role = str(a, "role");
        int id = a.get("id").getAsInt();
        int devices = devices(b, a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type(a));
        m.put("id", id);
        m.put("name", str(a, "name"));
        m.put("sub", str(a, "ident"));
        m.put("active", !a.has("active") || a.get("active").getAsBoolean());
        m.put("status", "active");
        m.put("protected", role.equals("support"));
        m.put("number", String.valueOf(id));
        m.put("image", a.has("image") ? str(a, "image") : null);
        m.put("devices", devices);
        return m;
    }

    // ── family accounts ────────────────────────────────────────────────

    private static JsonObject family(StandInBackend b, int id) {
        JsonObject a = b.find("accounts", id);
        return a != null && str(a, "role").equals("family") ? a : null;
    }

    /** The family accounts as FamilySessionState reads them; state 1: not signed in yet. */
    private static Object families(StandInBackend b) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject a : b.list("accounts")) {
            if (!str(a, "role").equals("family")) continue;
            String code = str(a, "ident");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.get("id").getAsInt());
            m.put("name", str(a, "name"));
            m.put("active", !a.has("active") || a.get("active").getAsBoolean());
            m.put("state", a.has("last_login") ? 0 : 1);
            m.put("code_tail", code.substring(Math.max(0, code.length() - 2)));
            m.put("device_count", devices(b, a));
            m.put("last_login", a.has("last_login") ? str(a, "last_login") : null);
            rows.add(m);
        }
        return ok("data", rows);
    }

    /**
     * A new family account for the support account alone: a six-digit login code (the sign-in
     * screen takes one in place of a number) and a temporary password changed at the first sign-in.
     */
    private static Object createFamily(StandInBackend b, Req r) {
        String name = r.str("name");
        if (name.isEmpty()) return error("invalid", "الاسم مطلوب");
        int id = nextId(b.list("accounts"));
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("role", "family");
        a.addProperty("name", name);
        a.addProperty("active", true);
        JsonArray contacts = new JsonArray();
        contacts.add(r.session.userId());
        a.add("pc_contacts", contacts);
        b.db.getAsJsonArray("accounts").add(a);
        JsonObject me = r.session.account;
        if (!me.has("pc_contacts")) me.add("pc_contacts", new JsonArray());
        me.getAsJsonArray("pc_contacts").add(id);
        return credentials(b, a, true);
    }

    /** new_code "1": a new login code, else a new temporary password; either way its sessions end. */
    private static Object resetFamily(StandInBackend b, JsonObject a, String newCode) {
        if (a == null) return error("not_found", "الحساب غير موجود");
        endSessions(b, a);
        return credentials(b, a, newCode.equals("1"));
    }

    /**
     * Issues what SupFamilyCredsResponse shows once: a new code when asked, and always a new
     * temporary password (guess: the reply shows both, and the old password can't be shown again).
     */
    private static Object credentials(StandInBackend b, JsonObject a, boolean newCode) {
        if (newCode) {
            String code;
            do code = String.valueOf(b.randomDigits(6)); while (!b.accountsOf(code).isEmpty());
            a.addProperty("ident", code);
        }
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) password.append(letters.charAt(RANDOM.nextInt(letters.length())));
        a.addProperty("password", password.toString());
        a.addProperty("must_change", true);
        a.remove("last_login");
        return ok("id", a.get("id").getAsInt(), "name", str(a, "name"), "code", newCode ? str(a, "ident") : null,
                "password", password.toString());
    }

    // ── the support account's sessions and settings ────────────────────

    /**
     * The support account's approved sessions, as SupSessionsResponse reads them: the seed's
     * "support_sessions" rows of this account (other devices), with this stand-in's own signed-in
     * devices added as rows the first time they are listed (id: their sign-in request).
     */
    private static List<JsonObject> sessionRows(StandInBackend b, Req r) {
        if (!b.db.has("support_sessions")) b.db.add("support_sessions", new JsonArray());
        JsonArray rows = b.db.getAsJsonArray("support_sessions");
        for (StandInBackend.Session s : b.sessions.values()) {
            if (s.account != r.session.account || !s.state.equals("active") || s.requestId == 0) continue;
            boolean listed = false;
            for (JsonElement e : rows) listed |= e.getAsJsonObject().get("id").getAsInt() == s.requestId;
            if (listed) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", s.requestId);
            row.addProperty("user_id", s.userId());
            row.addProperty("name", s.label);
            row.addProperty("device_name", s.label);
            row.addProperty("token", s.token);
            rows.add(row);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("user_id").getAsInt() == r.session.userId()) mine.add(row);
        }
        return mine;
    }

    private static Object sessions(StandInBackend b, Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject row : sessionRows(b, r)) {
            StandInBackend.Session live = row.has("token") ? b.sessions.get(str(row, "token")) : null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", row.get("id").getAsInt());
            m.put("name", str(row, "name"));
            m.put("label", str(row, "name"));
            m.put("title", str(row, "name"));
            m.put("device_name", str(row, "device_name"));
            m.put("this_device", live != null && live == r.session);
            m.put("connected", live != null);
            m.put("last_seen", row.has("last_seen") ? str(row, "last_seen") : null);
            m.put("ends_at", live != null ? time(live.expiresAt) : row.has("ends_at") ? str(row, "ends_at") : null);
            out.add(m);
        }
        return ok("sessions", out);
    }

    private static JsonObject sessionRow(StandInBackend b, Req r) {
        for (JsonObject row : sessionRows(b, r)) if (row.get("id").getAsInt() == r.num("session_id")) return row;
        return null;
    }

    private static Object renameSession(StandInBackend b, Req r) {
        JsonObject row = sessionRow(b, r);
        if (row == null) return fail("الجلسة غير موجودة");
        if (r.str("name").isEmpty()) return fail("اكتب اسماً للجلسة");
        row.addProperty("name", r.str("name"));
        return ok("message", "سُمّيت الجلسة");
    }

    /** Ends the session now: its device goes back to a sign-in that the site approves. */
    private static Object endSession(StandInBackend b, Req r) {
        JsonObject row = sessionRow(b, r);
        if (row == null) return fail("الجلسة غير موجودة");
        JsonArray rows = b.db.getAsJsonArray("support_sessions");
        for (int i = rows.size() - 1; i >= 0; i--) if (rows.get(i).getAsJsonObject() == row) rows.remove(i);
        if (row.has("token")) b.sessions.remove(str(row, "token"));
        return ok("message", "انتهت الجلسة");
    }

    /** recv_affairs and ring_calls are kept on the account; save "1" sets those sent non-empty. */
    private static Object settings(Req r) {
        JsonObject me = r.session.account;
        if (r.str("save").equals("1")) {
            for (String key : new String[] {"recv_affairs", "ring_calls"}) {
                if (!r.str(key).isEmpty()) me.addProperty(key, r.str(key).equals("1") ? 1 : 0);
            }
        }
        Map<String, Object> affairs = new LinkedHashMap<>();
        affairs.put("recv_affairs", me.has("recv_affairs") ? me.get("recv_affairs").getAsInt() : 0);
        affairs.put("ring_calls", me.has("ring_calls") ? me.get("ring_calls").getAsInt() : 0);
        return ok("affairs", affairs);
    }

    // ── the call log ──────────────────────────────────────────────────

    /**
     * Every call in the school (CallActions' "calls"), as CallPage reads it: the live ones (ringing
     * or going on) and the finished ones, newest first, with how each ended.
     */
    private static Object calls(StandInBackend b) {
        List<Object> live = new ArrayList<>(), recent = new ArrayList<>();
        List<JsonObject> all = b.db.has("calls") ? b.list("calls") : List.of();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            String state = str(c, "state"), reason = str(c, "reason");
            long started = c.get("started").getAsLong();
            long end = state.equals("ended") && c.has("ended_at") ? c.get("ended_at").getAsLong() : System.currentTimeMillis();
            String status;
            if (state.equals("ringing")) status = "ringing";
            else if (state.equals("active")) status = "ongoing";
            else if (started > 0) status = "ended";
            else status = reason.equals("reject") ? "rejected" : reason.equals("cancel") ? "cancelled" : "missed";
            JsonObject caller = b.find("accounts", c.get("caller").getAsInt());
            JsonObject callee = b.find("accounts", c.get("callee").getAsInt());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id").getAsInt());
            m.put("title", caller == null ? null : str(caller, "name"));
            m.put("subtitle", callee == null ? null : str(callee, "name"));
            m.put("duration", started > 0 ? (int) ((end - started) / 1000L) : 0);
            m.put("status", status);
            m.put("direction", 0);
            m.put("time", time(c.has("created") ? c.get("created").getAsLong() : 0L));
            (state.equals("ended") ? recent : live).add(m);
        }
        return ok("live", live, "recent", recent);
    }

    /** Support ends a live call; both sides see it ended (reason "support"). */
    private static Object endCall(StandInBackend b, int id) {
        JsonObject c = b.db.has("calls") ? b.find("calls", id) : null;
        if (c == null) return fail("المكالمة غير موجودة");
        if (str(c, "state").equals("ended")) return fail("انتهت المكالمة");
        c.addProperty("state", "ended");
        c.addProperty("ended_at", System.currentTimeMillis());
        c.addProperty("reason", "support");
        return ok("message", "أُنهيت المكالمة");
    }

    // ── simulation ────────────────────────────────────────────────────

    /**
     * The support session acts as another account until sup_sim_end: a real one (target_id, of
     * sim_role) or, with virtual "1", a test parent made now with kids test children. The reply is
     * what LoginResponseCallback reads: user, phone, children and the label.
     */
    private static Object beginSimulation(StandInBackend b, Req r) {
        String role = r.str("sim_role");
        JsonObject target;
        if (r.str("virtual").equals("1")) {
            if (!role.equals("parent")) return error("invalid", "الحساب الافتراضي لوليّ الأمر فقط");
            target = testParent(b, Math.max(1, Math.min(r.num("kids"), 5)));
        } else {
            target = b.find("accounts", r.num("target_id"));
            if (target == null || !str(target, "role").equals(role)) return error("not_found", "الحساب غير موجود");
        }
        StandInBackend.Session me = r.session;
        if (!b.db.has("sup_sims")) b.db.add("sup_sims", new JsonObject());
        JsonObject sim = new JsonObject();
        sim.addProperty("support_id", me.userId());
        sim.addProperty("request_id", me.requestId);
        b.db.getAsJsonObject("sup_sims").add(me.token, sim);
        StandInBackend.Session as = new StandInBackend.Session(me.token, target, me.deviceId, me.label, me.expiresAt);
        b.sessions.put(me.token, as);
        List<Object> children = new ArrayList<>();
        if (target.has("children")) {
            for (JsonElement e : target.getAsJsonArray("children")) {
                JsonObject child = b.find("accounts", e.getAsInt());
                Map<String, Object> c = user(child);
                c.put("grade", className(b, child));
                children.add(c);
            }
        }
        String label = str(target, "name") + (role.equals("student") ? " · " + className(b, target) : "");
        return ok("user", user(target), "phone", str(target, "ident"), "children", children, "label", label);
    }

    /** Back to the support account that began the simulation on this session. */
    private static Object endSimulation(StandInBackend b, Req r) {
        JsonObject sims = b.db.has("sup_sims") ? b.db.getAsJsonObject("sup_sims") : new JsonObject();
        JsonObject sim = sims.has(r.session.token) ? sims.getAsJsonObject(r.session.token) : null;
        if (sim == null) return fail("لا محاكاة جارية");
        sims.remove(r.session.token);
        StandInBackend.Session s = r.session;
        StandInBackend.Session back = new StandInBackend.Session(s.token, b.find("accounts", sim.get("support_id").getAsInt()),
                s.deviceId, s.label, s.expiresAt);
        back.requestId = sim.get("request_id").getAsInt();
        b.sessions.put(s.token, back);
        return ok("message", "انتهت المحاكاة");
    }

    /** A test parent with kids test children in the first class; they show in no list. */
    private static JsonObject testParent(StandInBackend b, int kids) {
        int id = nextId(b.list("accounts")) - 1;
        JsonArray children = new JsonArray();
        for (int i = 1; i <= kids; i++) {
            JsonObject child = new JsonObject();
            child.addProperty("id", id + i);
            child.addProperty("role", "student");
            child.addProperty("name", "ابن تجريبي " + i);
            child.addProperty("class_id", b.list("classes").get(0).get("id").getAsInt());
            child.addProperty("test", true);
            b.db.getAsJsonArray("accounts").add(child);
            children.add(id + i);
        }
        JsonObject parent = new JsonObject();
        parent.addProperty("id", id + kids + 1);
        parent.addProperty("role", "parent");
        parent.addProperty("name", "وليّ أمر تجريبي");
        parent.addProperty("test", true);
        parent.add("children", children);
        b.db.getAsJsonArray("accounts").add(parent);
        return parent;
    }

    /**
     * A student's file: a birth date (yyyy-MM-dd), an 11-digit national number and a guardian (name,
     * relation, phone and a second phone) are kept on the account; a bad one is named by error_field.
     * items: what the file still lacks; parent: its guardian (a guardian given here, else a parent
     * account of the student) with the other students of that number. guess: these three make a file.
     */
    private static Object saveFile(StandInBackend b, Req r) {
        JsonObject a = b.find("accounts", r.num("target_id"));
        if (a == null || !str(a, "role").equals("student") || !r.str("contact_type").equals("student")) return fail("الحساب غير موجود");
        String phone = r.str("parent_phone").replaceAll("[\\s-]", ""), phone2 = r.str("parent_phone2").replaceAll("[\\s-]", "");
        String bad = !r.str("birth_date").isEmpty() && !r.str("birth_date").matches("\\d{4}-\\d{2}-\\d{2}") ? "birth_date"
                : !r.str("nationality_id").isEmpty() && !r.str("nationality_id").matches("\\d{11}") ? "nationality_id"
                : (!phone.isEmpty() || !r.str("parent_name").isEmpty()) && !phone.matches("0\\d{9}") ? "parent_phone"
                : !phone2.isEmpty() && !phone2.matches("0\\d{9}") ? "parent_phone2" : null;
        if (bad != null) return StandInBackend.reply("error", "error_field", bad, "message", switch (bad) {
            case "birth_date" -> "تاريخ الميلاد غير صالح";
            case "nationality_id" -> "الرقم الوطني ١١ رقماً";
            default -> "رقم الهاتف غير صالح";
        });
        if (!r.str("birth_date").isEmpty()) a.addProperty("birth_date", r.str("birth_date"));
        if (!r.str("nationality_id").isEmpty()) a.addProperty("nationality_id", r.str("nationality_id"));
        if (!phone.isEmpty()) {
            JsonObject g = new JsonObject();
            g.addProperty("name", r.str("parent_name"));
            g.addProperty("phone", phone);
            g.addProperty("phone2", phone2);
            g.addProperty("relation", r.str("relation"));
            a.add("guardian", g);
        }
        Map<String, Object> parent = guardian(b, a);
        List<String> items = new ArrayList<>();
        if (!a.has("birth_date")) items.add("birth_date");
        if (!a.has("nationality_id")) items.add("nationality_id");
        if (parent == null) items.add("parent");
        return ok("message", "حُفظت البيانات", "items", items, "parent", parent);
    }

    private static Map<String, Object> guardian(StandInBackend b, JsonObject student) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (student.has("guardian")) {
            for (Map.Entry<String, JsonElement> e : student.getAsJsonObject("guardian").entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonObject a : b.list("accounts")) {
            if (!m.isEmpty()) break;
            if (a.has("children") && a.getAsJsonArray("children").contains(student.get("id"))) {
                m.putAll(Map.of("name", str(a, "name"), "phone", str(a, "ident"), "relation", ""));
            }
        }
        if (m.isEmpty()) return null;
        List<String> siblings = new ArrayList<>();
        for (JsonObject a : b.list("accounts")) {
            List<JsonObject> kids = new ArrayList<>();
            if (a.has("guardian") && str(a.getAsJsonObject("guardian"), "phone").equals(m.get("phone"))) kids.add(a);
            if (str(a, "ident").equals(m.get("phone")) && a.has("children")) {
                for (JsonElement c : a.getAsJsonArray("children")) kids.add(b.find("accounts", c.getAsInt()));
            }
            for (JsonObject k : kids) if (k != null && k != student && !siblings.contains(str(k, "name"))) siblings.add(str(k, "name"));
        }
        m.put("siblings", siblings);
        return m;
    }

    private static Map<String, Object> user(JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.get("id").getAsInt());
        m.put("name", str(a, "name"));
        m.put("image", a.has("image") ? str(a, "image") : null);
        m.put("gender", str(a, "gender"));
        return m;
    }

    private static String className(StandInBackend b, JsonObject student) {
        JsonObject c = student.has("class_id") ? b.find("classes", student.get("class_id").getAsInt()) : null;
        return c == null ? "" : str(c, "name");
    }

    private static int devices(StandInBackend b, JsonObject a) {
        int n = 0;
        for (StandInBackend.Session s : b.sessions.values()) if (s.account == a && s.state.equals("active")) n++;
        return n;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    private static boolean support(Req r) {
        return r.session.role().equals("support");
    }

    /** A refusal as ApiResponse reads it: its "code" is a number, so none is sent. */
    private static Object fail(String message) {
        return StandInBackend.reply("error", "message", message);
    }

    private static Object forbidden() {
        return error("forbidden", "للدعم التقني فقط");
    }

    /** Each class is a group; its members are its students and the teachers. */
    private static Object groups(StandInBackend b, String filter) {
        List<Object> items = new ArrayList<>();
        int total = 0, withReports = 0, muted = 0;
        for (JsonObject c : b.list("classes")) {
            int id = c.get("id").getAsInt();
            int reports = reportsIn(b, id), mutedCount = mutedIn(b, id);
            total++;
            if (reports > 0) withReports++;
            if (mutedCount > 0) muted++;
            if ((filter.equals("reports") && reports == 0) || (filter.equals("mutes") && mutedCount == 0)) continue;
            int members = 0;
            for (JsonObject a : b.list("accounts")) {
                String role = str(a, "role");
                if (role.equals("teacher") || (role.equals("student") && a.has("class_id") && a.get("class_id").getAsInt() == id)) members++;
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", id);
            g.put("title", str(c, "name"));
            g.put("member_count", members);
            g.put("created_at", null);
            g.put("report_count", reports);
            g.put("muted_count", mutedCount);
            items.add(g);
        }
        return ok("total", total, "with_reports", withReports, "muted", muted, "items", items);
    }

    /** The group's messages oldest first, the newest page, or the page before message beforeId. */
    private static Object messages(StandInBackend b, int groupId, int beforeId) {
        if (b.find("classes", groupId) == null) return error("not_found", "المجموعة غير موجودة");
        List<Object> out = new ArrayList<>();
        for (JsonObject m : b.list("chat_messages")) {
            if (!str(m, "target_type").equals("group") || m.get("target_id").getAsInt() != groupId) continue;
            if (beforeId > 0 && m.get("id").getAsInt() >= beforeId) continue;
            JsonObject sender = b.find("accounts", m.get("sender_id").getAsInt());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.get("id").getAsInt());
            row.put("sender_id", m.get("sender_id").getAsInt());
            row.put("sender_name", sender == null ? null : str(sender, "name"));
            row.put("sender_type", sender == null ? null : str(sender, "role"));
            row.put("body", str(m, "body"));
            row.put("attachment_path", m.has("attachment_path") ? str(m, "attachment_path") : null);
            row.put("attachment_type", m.has("attachment_type") ? str(m, "attachment_type") : null);
            row.put("reported", m.has("reported") ? m.get("reported").getAsInt() : 0);
            row.put("created_at", str(m, "created_at"));
            out.add(row);
        }
        List<Object> page = out.subList(Math.max(0, out.size() - PAGE), out.size());
        return ok("messages", new ArrayList<>(page));
    }

    /**
     * The seed's supervision alerts: a mark (reviewed, dismissed or new) first sets alert id to it,
     * then the alerts of status f ("all": every one).
     */
    private static Object alerts(StandInBackend b, Req r) {
        String mark = r.str("mark");
        JsonObject alert = b.find("alerts", r.num("id"));
        if (alert != null && !mark.isEmpty()) alert.addProperty("status", mark);
        List<JsonObject> rows = b.list("alerts");
        if (!r.str("f").equals("all")) rows.removeIf(a -> !str(a, "status").equals(r.str("f")));
        return ok("alerts", rows);
    }

    /** set "1" hides (hide "1") or shows the account's reads; every call answers with the list. */
    private static Object privacy(StandInBackend b, Req r) {
        if (!b.db.has("read_privacy")) b.db.add("read_privacy", new JsonArray());
        JsonArray hidden = b.db.getAsJsonArray("read_privacy");
        if (r.str("set").equals("1")) {
            String type = r.str("type");
            int id = r.num("id");
            if (type.isEmpty() || id == 0) return error("invalid", "بيانات ناقصة");
            for (int i = hidden.size() - 1; i >= 0; i--) {
                JsonObject e = hidden.get(i).getAsJsonObject();
                if (str(e, "type").equals(type) && e.get("id").getAsInt() == id) hidden.remove(i);
            }
            if (r.str("hide").equals("1")) {
                JsonObject a = b.find("accounts", id);
                JsonObject e = new JsonObject();
                e.addProperty("type", type);
                e.addProperty("id", id);
                e.addProperty("name", a == null ? "" : str(a, "name"));
                e.addProperty("created_at", time(System.currentTimeMillis()));
                hidden.add(e);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : hidden) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", str(o, "type"));
            row.put("id", o.get("id").getAsInt());
            row.put("name", str(o, "name"));
            row.put("created_at", str(o, "created_at"));
            rows.add(row);
        }
        return ok("rows", rows);
    }
}
