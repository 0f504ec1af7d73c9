/*
 * The stand-in's support-panel actions, for a signed-in support account only: the class groups
 * with their counts (sup_groups) and one group's messages read silently (sup_group_messages), the
 * supervision alerts (sup_alerts), who hides read receipts (sup_privacy, which also sets it), and
 * the account search and card (sup_accounts, sup_account). Reply keys follow what the app reads:
 * SupGroupsResponse, SupGroupMessagesResponse, AlertsResponse, SupPrivacyResponse,
 * SupAccountsResponse and SupAccountResponse.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class SupportActions {
    /** Messages in one page of sup_group_messages; the app asks for older ones on a full page. */
    static final int PAGE = 60;

    private SupportActions() {
    }

    static void register(StandInBackend b) {
        b.on("sup_groups", SESSION, r -> support(r) ? groups(b, r.str("f")) : forbidden());
        b.on("sup_group_messages", SESSION, r -> support(r) ? messages(b, r.num("group_id"), r.num("before_id")) : forbidden());
        // No supervision rules run in the stand-in, so there are no alerts to review.
        b.on("sup_alerts", SESSION, r -> support(r) ? ok("alerts", List.of()) : forbidden());
        b.on("sup_privacy", SESSION, r -> support(r) ? privacy(b, r) : forbidden());
        b.on("sup_accounts", SESSION, r -> support(r) ? accounts(b, r.str("q"), r.str("kind")) : forbidden());
        b.on("sup_account", SESSION, r -> {
            if (!support(r)) return forbidden();
            JsonObject a = b.find("accounts", r.num("id"));
            if (a == null || !str(a, "role").equals(r.str("type"))) return error("not_found", "الحساب غير موجود");
            return ok("account", row(b, a));
        });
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
        int devices = 0;
        for (StandInBackend.Session s : b.sessions.values()) if (s.account == a && s.state.equals("active")) devices++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", role.equals("support") ? "staff" : role);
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

    private static boolean support(Req r) {
        return r.session.role().equals("support");
    }

    private static Object forbidden() {
        return error("forbidden", "للدعم التقني فقط");
    }

    /** Each class is a group; its members are its students and the teachers. */
    private static Object groups(StandInBackend b, String filter) {
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (JsonObject c : b.list("classes")) {
            int id = c.get("id").getAsInt();
            total++;
            // The stand-in keeps no reports or mutes, so only the "all" filter lists groups.
            if (!filter.isEmpty() && !filter.equals("all")) continue;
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
            g.put("report_count", 0);
            g.put("muted_count", 0);
            items.add(g);
        }
        return ok("total", total, "with_reports", 0, "muted", 0, "items", items);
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
            row.put("reported", 0);
            row.put("created_at", str(m, "created_at"));
            out.add(row);
        }
        List<Object> page = out.subList(Math.max(0, out.size() - PAGE), out.size());
        return ok("messages", new ArrayList<>(page));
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
            rows.add(row);
        }
        return ok("rows", rows);
    }
}
