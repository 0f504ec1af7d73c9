/*
 * The stand-in's chat actions for the chat screen (MessagesActivity): the chat list, the messages
 * of one chat, sending a text message and deleting one's own. Each class is one group chat of
 * its students and the teachers of its subjects; direct chats join a student (or a parent, for
 * the child's class) with those teachers. Messages start from the seed's "chat_messages";
 * fetching a chat's messages marks them read, and the list counts the unread ones. Reply keys
 * follow ChatListResponse / ChatListData / ChatEntity (get_chat_list), ChatMessageResponse /
 * ChatMessageData (get_chat_messages), GenericResponse (send_chat_message, multipart) and
 * ApiResponse (delete_chat_message, report_presence); toggle_reaction (GenericResponse) sets, changes
 * or takes back the account's one reaction to a message, which get_chat_messages then counts
 * (reactions [{emoji, count}], my_reaction).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubs.backend.StandInBackend.Req;
import stubs.backend.StandInBackend.Reply;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;
import static stubs.backend.StandInBackend.unauthorized;

final class ChatActions {
    private ChatActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_chat_list", SESSION, r -> chatList(b, me(r, "user_id")));
        b.on("get_chat_messages", SESSION, r -> messages(b, me(r, "user_id"), r.str("target_type"), r.num("target_id")));
        b.on("send_chat_message", SESSION, r -> send(b, me(r, "sender_id"), r));
        b.on("delete_chat_message", SESSION, r -> delete(b, me(r, "user_id"), r.num("message_id")));
        b.on("toggle_reaction", SESSION, r -> react(b, me(r, "user_id"), r.num("message_id"), r.str("emoji")));
        // Presence events (chat open/close, typing, heartbeats) are accepted and not kept.
        b.on("report_presence", SESSION, r -> {
            me(r, "user_id");
            return ok("message", "ok");
        });
        // The chat's banned words (BannedWordsResponse): words [{word, type}] and their version;
        // code 1 when the version "v" the app sent is current, so it keeps its stored list.
        b.on("get_chat_banned_words", SESSION, r -> "1".equals(r.str("v"))
                ? ok("code", 1, "version", "1")
                : ok("code", 0, "version", "1", "words", List.of(
                        Map.of("word", "غبي", "type", "word"),
                        Map.of("word", "احمق", "type", "word"))));
    }

    /** The session's account, which must be the one the request names. */
    private static JsonObject me(Req r, String idField) throws Reply {
        if (r.num(idField) != r.session.userId()) throw unauthorized("الجلسة لا تخصّ هذا الحساب");
        return r.session.account;
    }

    // ── who talks to whom ────────────────────────────────────────────────

    /** The classes whose group chat this account is in. */
    private static Set<Integer> groupsOf(StandInBackend b, JsonObject a) {
        Set<Integer> out = new LinkedHashSet<>();
        switch (str(a, "role")) {
            case "student":
                if (a.has("class_id")) out.add(a.get("class_id").getAsInt());
                break;
            case "teacher":
                for (JsonObject s : b.list("subjects")) {
                    if (s.get("teacher_id").getAsInt() == a.get("id").getAsInt()) out.add(s.get("class_id").getAsInt());
                }
                break;
            default:
                break;
        }
        return out;
    }

    /** The accounts this account may chat with directly. */
    private static List<JsonObject> contactsOf(StandInBackend b, JsonObject a) {
        Set<Integer> ids = new LinkedHashSet<>();
        switch (str(a, "role")) {
            case "student":
                ids.addAll(teachersOf(b, a));
                break;
            case "parent":
                if (a.has("children")) {
                    for (JsonElement e : a.getAsJsonArray("children")) ids.addAll(teachersOf(b, b.find("accounts", e.getAsInt())));
                }
                break;
            case "teacher":
                Set<Integer> classes = groupsOf(b, a);
                for (JsonObject s : b.list("accounts")) {
                    if (str(s, "role").equals("student") && s.has("class_id") && classes.contains(s.get("class_id").getAsInt())) {
                        ids.add(s.get("id").getAsInt());
                    }
                }
                break;
            default:
                break;
        }
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) out.add(b.find("accounts", id));
        return out;
    }

    private static Set<Integer> teachersOf(StandInBackend b, JsonObject student) {
        Set<Integer> out = new LinkedHashSet<>();
        if (student == null || !student.has("class_id")) return out;
        for (JsonObject s : b.list("subjects")) {
            if (s.get("class_id").getAsInt() == student.get("class_id").getAsInt()) out.add(s.get("teacher_id").getAsInt());
        }
        return out;
    }

    /** Whether this message belongs to the chat of account a with (type, id). */
    private static boolean inChat(JsonObject m, int me, String type, int id) {
        boolean group = str(m, "target_type").equals("group");
        if (type.equals("group")) return group && m.get("target_id").getAsInt() == id;
        if (group) return false;
        int sender = m.get("sender_id").getAsInt();
        int target = m.get("target_id").getAsInt();
        return sender == me && target == id || sender == id && target == me;
    }

    private static boolean mayOpen(StandInBackend b, JsonObject a, String type, int id) {
        if (type.equals("group")) return groupsOf(b, a).contains(id);
        for (JsonObject c : contactsOf(b, a)) if (c.get("id").getAsInt() == id) return true;
        return false;
    }

    // ── actions ──────────────────────────────────────────────────────────

    private static Object chatList(StandInBackend b, JsonObject a) {
        int me = a.get("id").getAsInt();
        List<Object> groups = new ArrayList<>();
        for (int classId : groupsOf(b, a)) {
            JsonObject c = b.find("classes", classId);
            groups.add(entry(b, me, classId, c == null ? "" : str(c, "name"), "group", null, ""));
        }
        List<Object> contacts = new ArrayList<>();
        for (JsonObject c : contactsOf(b, a)) {
            contacts.add(entry(b, me, c.get("id").getAsInt(), str(c, "name"), str(c, "role"),
                    c.has("image") ? str(c, "image") : null, str(c, "gender")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", groups);
        data.put("contacts", contacts);
        data.put("calls_unseen", 0);
        return ok("data", data);
    }

    /** One chat list row, with its last message. */
    private static Map<String, Object> entry(StandInBackend b, int me, int id, String name, String type, String image, String gender) {
        JsonObject last = null;
        for (JsonObject m : b.list("chat_messages")) if (inChat(m, me, type, id)) last = m;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", id);
        e.put("name", name);
        e.put("type", type);
        e.put("image", image);
        e.put("gender", gender);
        e.put("last_message", last == null ? "" : str(last, "body"));
        e.put("last_msg_time", last == null ? "" : str(last, "created_at"));
        e.put("last_mine", last != null && last.get("sender_id").getAsInt() == me ? 1 : 0);
        e.put("unread_count", unread(b, me, type, id));
        return e;
    }

    /** Where each account has read each chat up to: "user:type:id" to the last message id seen. */
    private static JsonObject reads(StandInBackend b) {
        if (!b.db.has("chat_reads")) b.db.add("chat_reads", new JsonObject());
        return b.db.getAsJsonObject("chat_reads");
    }

    private static String readKey(int me, String type, int id) {
        return me + ":" + (type.equals("group") ? "group" : "user") + ":" + id;
    }

    /** Messages of others in the chat after the last one this account has seen. */
    private static int unread(StandInBackend b, int me, String type, int id) {
        JsonElement seen = reads(b).get(readKey(me, type, id));
        int lastSeen = seen == null ? 0 : seen.getAsInt();
        int count = 0;
        for (JsonObject m : b.list("chat_messages")) {
            if (inChat(m, me, type, id) && m.get("sender_id").getAsInt() != me && m.get("id").getAsInt() > lastSeen) count++;
        }
        return count;
    }

    /** The chat's messages; fetching them marks them read. */
    private static Object messages(StandInBackend b, JsonObject a, String type, int id) {
        if (!mayOpen(b, a, type, id)) return error("forbidden", "لا يمكنك فتح هذه المحادثة");
        int me = a.get("id").getAsInt();
        List<Object> out = new ArrayList<>();
        int lastId = 0;
        for (JsonObject m : b.list("chat_messages")) {
            if (!inChat(m, me, type, id)) continue;
            lastId = Math.max(lastId, m.get("id").getAsInt());
            JsonObject sender = b.find("accounts", m.get("sender_id").getAsInt());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.get("id").getAsInt());
            row.put("sender_id", m.get("sender_id").getAsInt());
            row.put("sender_name", sender == null ? "" : str(sender, "name"));
            row.put("sender_role", sender == null ? "" : str(sender, "role"));
            row.put("body", str(m, "body"));
            row.put("created_at", str(m, "created_at"));
            row.put("client_token", str(m, "client_token"));
            row.put("status", "sent");
            JsonObject reactions = m.has("reactions") ? m.getAsJsonObject("reactions") : new JsonObject();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String who : reactions.keySet()) counts.merge(reactions.get(who).getAsString(), 1, Integer::sum);
            List<Object> countRows = new ArrayList<>();
            for (Map.Entry<String, Integer> c : counts.entrySet()) countRows.add(Map.of("emoji", c.getKey(), "count", c.getValue()));
            row.put("reactions", countRows);
            row.put("my_reaction", reactions.has(String.valueOf(me)) ? reactions.get(String.valueOf(me)).getAsString() : null);
            out.add(row);
        }
        reads(b).addProperty(readKey(me, type, id), lastId);
        return ok("data", out, "typing", "", "online", 0, "muted_left", 0);
    }

    /** Deletes one of the account's own messages. */
    private static Object delete(StandInBackend b, JsonObject a, int messageId) {
        JsonArray all = b.db.getAsJsonArray("chat_messages");
        for (int i = 0; i < all.size(); i++) {
            JsonObject m = all.get(i).getAsJsonObject();
            if (m.get("id").getAsInt() != messageId) continue;
            if (m.get("sender_id").getAsInt() != a.get("id").getAsInt()) return error("forbidden", "لا يمكنك حذف رسالة غيرك");
            all.remove(i);
            return ok("message", "حُذفت الرسالة");
        }
        return error("not_found", "الرسالة غير موجودة");
    }

    /** The account's reaction to a message of a chat it is in: the same emoji again takes it back. */
    private static Object react(StandInBackend b, JsonObject a, int messageId, String emoji) {
        if (emoji.isEmpty()) return error("empty", "التفاعل فارغ");
        JsonObject m = b.find("chat_messages", messageId);
        if (m == null) return error("not_found", "الرسالة غير موجودة");
        int mine = a.get("id").getAsInt();
        boolean group = str(m, "target_type").equals("group");
        // A group's message for its members; a direct one for its two ends.
        boolean party = group ? mayOpen(b, a, "group", m.get("target_id").getAsInt())
                : m.get("sender_id").getAsInt() == mine || m.get("target_id").getAsInt() == mine;
        if (!party) return error("forbidden", "لا يمكنك التفاعل مع هذه الرسالة");
        if (!m.has("reactions")) m.add("reactions", new JsonObject());
        JsonObject reactions = m.getAsJsonObject("reactions");
        String me = String.valueOf(mine);
        if (reactions.has(me) && reactions.get(me).getAsString().equals(emoji)) reactions.remove(me);
        else reactions.addProperty(me, emoji);
        return ok("message", "ok");
    }

    private static Object send(StandInBackend b, JsonObject a, Req r) {
        String type = r.str("target_type");
        int id = r.num("target_id");
        String body = r.str("body");
        if (body.isEmpty()) return error("empty", "الرسالة فارغة");
        if (!mayOpen(b, a, type, id)) return error("forbidden", "لا يمكنك الإرسال إلى هذه المحادثة");
        JsonArray all = b.db.getAsJsonArray("chat_messages");
        int lastId = 0;
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            // A retry of a message already stored (same client token) is not stored twice.
            if (!r.str("client_token").isEmpty() && str(m, "client_token").equals(r.str("client_token"))) {
                return ok("message", "أُرسلت الرسالة", "id", m.get("id").getAsInt());
            }
            lastId = Math.max(lastId, m.get("id").getAsInt());
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", lastId + 1);
        m.addProperty("target_type", type);
        m.addProperty("target_id", id);
        m.addProperty("sender_id", a.get("id").getAsInt());
        m.addProperty("body", body);
        m.addProperty("client_token", r.str("client_token"));
        m.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        all.add(m);
        return ok("message", "أُرسلت الرسالة", "id", lastId + 1);
    }
}
