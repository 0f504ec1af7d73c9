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
 * A message may carry an uploaded file (kept by the stand-in, served back under its attachment_path; an office file also with its PDF preview_url), a
 * reply (reply_to_id, reply_quote) or a forwarded original (forward_id). Its sender may edit it
 * (edit_chat_message, is_edited) and a member of its chat pin it (pin_message, pinned_at). Reports
 * (report_chat_message; with preview "1" and no reason only the names the report reaches) are
 * reviewed by the teachers of the group (get_chat_reports, chat_report_action: delete, mute,
 * unmute, ignore). Scheduled messages (schedule/list/update/cancel) are delivered into the chat once
 * due, when its messages are next fetched. Saved messages (save_message, get_saved, delete_saved,
 * tag_saved, and save_upload: a file kept with its caption, within the quota) are kept per
 * account; a group's homework checklists (create_checklist,
 * mark_checklist_item, checklist_status, remind_checklist) are messages with a checklist; a group's
 * homework files (office_hw_list / office_hw_remind) are its messages with an attachment, each
 * done once a student answered it. A support account's inbox holds every student, parent and
 * teacher; students, parents and teachers write to the support desk, the app's support chat (staff 3),
 * which every support account answers for.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.app.ActivityThread;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.icu.text.Bidi;

import com.tom_roush.fontbox.ttf.CmapLookup;
import com.tom_roush.fontbox.ttf.TTFParser;
import com.tom_roush.fontbox.ttf.TrueTypeFont;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubs.backend.StandInBackend.Req;
import stubs.backend.StandInBackend.Reply;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.reply;
import static stubs.backend.StandInBackend.str;
import static stubs.backend.StandInBackend.unauthorized;

final class ChatActions {
    /** The support desk: the chat the app opens as support (MessagesActivity.SUPPORT_CHAT_ID, type staff). */
    private static final int SUPPORT_DESK = 3;

    private ChatActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_chat_list", SESSION, r -> chatList(b, me(r, "user_id")));
        b.on("get_chat_messages", SESSION, r -> messages(b, me(r, "user_id"), r.str("target_type"), r.num("target_id")));
        b.on("send_chat_message", SESSION, r -> send(b, me(r, "sender_id"), r));
        b.on("delete_chat_message", SESSION, r -> delete(b, me(r, "user_id"), r.num("message_id")));
        b.on("edit_chat_message", SESSION, r -> edit(b, me(r, "user_id"), r.num("message_id"), r.str("body")));
        b.on("pin_message", SESSION, r -> pin(b, me(r, "user_id"), r.num("message_id"), "1".equals(r.str("pin"))));
        b.on("get_message_reactions", SESSION, r -> reactionUsers(b, r.session.account, r.num("message_id")));
        b.on("report_chat_message", SESSION, r -> report(b, me(r, "user_id"), r));
        b.on("get_chat_reports", SESSION, r -> reports(b, me(r, "user_id")));
        b.on("chat_report_action", SESSION, r -> reportAction(b, me(r, "user_id"), r.num("report_id"), r.str("op"), r.num("hours")));
        b.on("schedule_chat_message", SESSION, r -> schedule(b, me(r, "user_id"), r));
        b.on("list_scheduled_messages", SESSION, r -> scheduled(b, me(r, "user_id"), r.str("target_type"), r.num("target_id")));
        b.on("update_scheduled_message", SESSION, r -> updateScheduled(b, me(r, "user_id"), r));
        b.on("cancel_scheduled_message", SESSION, r -> cancelScheduled(b, me(r, "user_id"), r.num("id")));
        b.on("save_message", SESSION, r -> save(b, me(r, "user_id"), r));
        b.on("get_saved", SESSION, r -> ok("data", savedOf(b, me(r, "user_id")), "usage", usage(b, r.session.account)));
        b.on("save_upload", SESSION, r -> saveUpload(b, me(r, "user_id"), r));
        b.on("delete_saved", SESSION, r -> deleteSaved(b, me(r, "user_id"), r.num("id")));
        b.on("tag_saved", SESSION, r -> tagSaved(b, me(r, "user_id"), r.num("id"), r.str("tag")));
        b.on("create_checklist", SESSION, r -> createChecklist(b, me(r, "user_id"), r));
        b.on("mark_checklist_item", SESSION, r -> markChecklist(b, me(r, "user_id"), r.num("list_id"), r.num("item"), "1".equals(r.str("done"))));
        b.on("checklist_status", SESSION, r -> checklistStatus(b, me(r, "user_id"), r.num("list_id")));
        b.on("remind_checklist", SESSION, r -> remindChecklist(b, me(r, "user_id"), r.num("list_id")));
        b.on("get_group_members", SESSION, r -> groupMembers(b, me(r, "user_id"), r.num("group_id")));
        b.on("office_hw_list", SESSION, r -> officeHw(b, me(r, "user_id"), r.num("group_id")));
        b.on("office_hw_remind", SESSION, r -> officeHwRemind(b, me(r, "user_id"), r.num("hw_id")));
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

    /** The session's account, which must be the one the request names, or a parent's child he switched to (USER_ID). */
    private static JsonObject me(Req r, String idField) throws Reply {
        if (!r.session.speaksFor(r.num(idField))) throw unauthorized("الجلسة لا تخصّ هذا الحساب");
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
                ids.add(SUPPORT_DESK);
                break;
            case "parent":
                if (a.has("children")) {
                    for (JsonElement e : a.getAsJsonArray("children")) ids.addAll(teachersOf(b, b.find("accounts", e.getAsInt())));
                }
                ids.add(SUPPORT_DESK);
                break;
            case "teacher":
                Set<Integer> classes = groupsOf(b, a);
                for (JsonObject s : b.list("accounts")) {
                    if (str(s, "role").equals("student") && s.has("class_id") && classes.contains(s.get("class_id").getAsInt())) {
                        ids.add(s.get("id").getAsInt());
                    }
                }
                ids.add(SUPPORT_DESK);
                break;
            case "support":
                // The support inbox: every student, parent and teacher.
                for (JsonObject s : b.list("accounts")) {
                    if (List.of("student", "parent", "teacher").contains(str(s, "role"))) ids.add(s.get("id").getAsInt());
                }
                break;
            default:
                break;
        }
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) out.add(id == SUPPORT_DESK ? supportDesk() : b.find("accounts", id));
        return out;
    }

    /** The support desk as a contact of the chat list. */
    private static JsonObject supportDesk() {
        JsonObject d = new JsonObject();
        d.addProperty("id", SUPPORT_DESK);
        d.addProperty("role", "staff");
        d.addProperty("name", "الدعم الفني للتطبيق");
        return d;
    }

    /**
     * The end of a direct chat an account stands for: a support account answers for the support desk.
     * guess: the app names no support account, so every one answers the desk's chats.
     */
    private static int side(StandInBackend b, int id) {
        JsonObject a = b.find("accounts", id);
        return a != null && str(a, "role").equals("support") ? SUPPORT_DESK : id;
    }

    private static Set<Integer> teachersOf(StandInBackend b, JsonObject student) {
        Set<Integer> out = new LinkedHashSet<>();
        if (student == null || !student.has("class_id")) return out;
        for (JsonObject s : b.list("subjects")) {
            if (s.get("class_id").getAsInt() == student.get("class_id").getAsInt()) out.add(s.get("teacher_id").getAsInt());
        }
        return out;
    }

    /** Whether this message belongs to the chat of account me with (type, id). */
    private static boolean inChat(StandInBackend b, JsonObject m, int me, String type, int id) {
        boolean group = str(m, "target_type").equals("group");
        if (type.equals("group")) return group && m.get("target_id").getAsInt() == id;
        if (group) return false;
        int sender = side(b, m.get("sender_id").getAsInt());
        int target = side(b, m.get("target_id").getAsInt());
        me = side(b, me);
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
        for (JsonObject m : b.list("chat_messages")) if (inChat(b, m, me, type, id)) last = m;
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
            if (inChat(b, m, me, type, id) && m.get("sender_id").getAsInt() != me && m.get("id").getAsInt() > lastSeen) count++;
        }
        return count;
    }

    /** The chat's messages; fetching them marks them read. */
    private static Object messages(StandInBackend b, JsonObject a, String type, int id) {
        if (!mayOpen(b, a, type, id)) return error("forbidden", "لا يمكنك فتح هذه المحادثة");
        int me = a.get("id").getAsInt();
        List<Object> out = new ArrayList<>();
        int lastId = 0;
        deliverDue(b);
        for (JsonObject m : b.list("chat_messages")) {
            if (!inChat(b, m, me, type, id)) continue;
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
            row.put("attachment_path", m.has("attachment_path") ? str(m, "attachment_path") : null);
            row.put("attachment_type", m.has("attachment_type") ? str(m, "attachment_type") : null);
            row.put("media_url", m.has("attachment_path") ? b.baseUrl() + str(m, "attachment_path") : null);
            row.put("preview_url", m.has("preview_url") ? b.baseUrl() + str(m, "preview_url") : null);
            row.put("reply_to_id", m.has("reply_to_id") ? m.get("reply_to_id").getAsInt() : null);
            row.put("reply_quote", m.has("reply_quote") ? str(m, "reply_quote") : null);
            row.put("pinned_at", m.has("pinned_at") ? str(m, "pinned_at") : null);
            row.put("is_edited", m.has("is_edited") ? 1 : 0);
            if (m.has("checklist")) row.put("checklist", checklistView(m.getAsJsonObject("checklist"), m, me));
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
        int mutedLeft = 0;
        if (type.equals("group")) {
            JsonObject mine = new JsonObject();
            mine.addProperty("sender_id", me);
            mine.addProperty("target_id", id);
            mutedLeft = mutedIn(b, mine);
        }
        return ok("data", out, "typing", "", "online", 0, "muted_left", mutedLeft);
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
        StandInBackend.Upload file = r.files.containsKey("file") ? r.files.get("file") : r.files.get("audio");
        JsonObject original = r.num("forward_id") > 0 ? b.find("chat_messages", r.num("forward_id")) : null;
        if (body.isEmpty() && file == null && original == null) return error("empty", "الرسالة فارغة");
        if (!mayOpen(b, a, type, id)) return error("forbidden", "لا يمكنك الإرسال إلى هذه المحادثة");
        if (type.equals("group")) {
            JsonObject probe = new JsonObject();
            probe.addProperty("sender_id", a.get("id").getAsInt());
            probe.addProperty("target_id", id);
            int left = mutedIn(b, probe);
            if (left > 0) return reply("error", "message", "أنت موقوف عن الإرسال", "muted_left", left);
        }
        if (original != null && !mayOpen(b, a, str(original, "target_type").equals("group") ? "group" : "user",
                str(original, "target_type").equals("group") ? original.get("target_id").getAsInt()
                        : original.get("sender_id").getAsInt() == a.get("id").getAsInt() ? original.get("target_id").getAsInt() : original.get("sender_id").getAsInt())) {
            return error("forbidden", "لا يمكنك إعادة توجيه هذه الرسالة");
        }
        JsonArray all = b.db.getAsJsonArray("chat_messages");
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            // A retry of a message already stored (same client token) is not stored twice.
            if (!r.str("client_token").isEmpty() && str(m, "client_token").equals(r.str("client_token"))) {
                return ok("message", "أُرسلت الرسالة", "id", m.get("id").getAsInt());
            }
        }
        JsonObject m = store(b, a.get("id").getAsInt(), type, id, body, r.str("client_token"));
        if (file != null) {
            m.addProperty("attachment_path", b.keep(file, "chat"));
            m.addProperty("attachment_type", kindOf(file));
            byte[] preview = officePreview(file);
            if (preview != null) {
                m.addProperty("preview_url", b.keep(new StandInBackend.Upload(file.filename().replaceFirst("\\.\\w+$", ".pdf"), "application/pdf", preview), "chat"));
            }
        }
        if (original != null) {
            if (body.isEmpty()) m.addProperty("body", str(original, "body"));
            for (String key : List.of("attachment_path", "attachment_type", "preview_url")) {
                if (original.has(key) && !m.has(key)) m.add(key, original.get(key));
            }
        }
        if (r.num("reply_to_id") > 0) {
            m.addProperty("reply_to_id", r.num("reply_to_id"));
            m.addProperty("reply_quote", r.str("reply_quote"));
        }
        return ok("message", "أُرسلت الرسالة", "id", m.get("id").getAsInt());
    }

    /** A new message of the chat, stored now. */
    private static JsonObject store(StandInBackend b, int sender, String type, int id, String body, String token) {
        JsonArray all = b.db.getAsJsonArray("chat_messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(all));
        m.addProperty("target_type", type);
        m.addProperty("target_id", id);
        m.addProperty("sender_id", sender);
        m.addProperty("body", body);
        m.addProperty("client_token", token);
        m.addProperty("created_at", now());
        all.add(m);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    // ── uploaded files ──────────────────────────────────────────────────

    /** The attachment_type of a file by its name and type: image, video, audio or file. */
    private static String kindOf(StandInBackend.Upload file) {
        String type = file.contentType() == null ? "" : file.contentType();
        String name = file.filename() == null ? "" : file.filename().toLowerCase(Locale.ROOT);
        if (type.startsWith("image/") || name.matches(".*\\.(jpe?g|png|gif|webp)$")) return "image";
        if (type.startsWith("video/") || name.matches(".*\\.(mp4|3gp|webm)$")) return "video";
        if (type.startsWith("audio/") || name.matches(".*\\.(m4a|mp3|aac|ogg|wav)$")) return "audio";
        if (name.endsWith(".pdf")) return "pdf";
        return "file";
    }

    /**
     * The PDF preview the server makes of a Word file, a slideshow or a spreadsheet (docx, pptx,
     * xlsx), else null: a page for each slide, for each sheet (a line a row, its cells' text), or
     * for each page of the document (split at its page breaks), with its paragraphs' text (XML's
     * escapes decoded), written in DejaVu Sans, Arabic letters joined and right to left (letters the
     * font has no glyphs for are left out).
     */
    private static byte[] officePreview(StandInBackend.Upload file) {
        if (file.filename() == null || !file.filename().toLowerCase(Locale.ROOT).matches(".*\\.(docx|pptx|xlsx)$")) return null;
        Map<Integer, String> pages = new TreeMap<>();
        List<String> strings = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.bytes()));
             PDDocument pdf = new PDDocument();
             TrueTypeFont ttf = new TTFParser().parse(ChatActions.class.getResourceAsStream("/backend/DejaVuSans.ttf"))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                if (e.getName().equals("word/document.xml")) {
                    for (String page : xml.split("<w:br w:type=\"page\"/>")) pages.put(pages.size(), page);
                } else if (e.getName().matches("(ppt/slides/slide|xl/worksheets/sheet)\\d+\\.xml")) {
                    pages.put(Integer.parseInt(e.getName().replaceAll("\\D", "")), xml);
                } else if (e.getName().equals("xl/sharedStrings.xml")) {
                    for (String text : xml.split("</si>")) strings.add(text.replaceAll("<[^>]*>", ""));
                }
            }
            PDFBoxResourceLoader.init(ActivityThread.currentApplication());
            PDType0Font font = PDType0Font.load(pdf, ttf, true);
            CmapLookup glyphs = ttf.getUnicodeCmapLookup();
            for (String page : pages.values()) {
                // A sheet's text cells (t="s") name their text in the shared strings; cells are spaced.
                page = Pattern.compile("<c [^>]*t=\"s\"[^>]*><v>(\\d+)</v>").matcher(page)
                        .replaceAll(c -> Matcher.quoteReplacement(strings.get(Integer.parseInt(c.group(1))))).replace("</c>", " </c>");
                PDPage sheet = new PDPage(PDRectangle.A4);
                pdf.addPage(sheet);
                try (PDPageContentStream text = new PDPageContentStream(pdf, sheet)) {
                    text.beginText();
                    text.setFont(font, 12);
                    text.newLineAtOffset(50, 780);
                    for (String paragraph : page.split("</\\w+:p>|</row>")) {
                        String line = unescape(paragraph.replaceAll("<[^>]*>", "")).replaceAll("\\p{Cntrl}", "");
                        // Arabic letters in their joined forms, then the line in the order it is seen.
                        line = new Bidi(new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL)
                                .shape(line), Bidi.LEVEL_DEFAULT_LTR).writeReordered(Bidi.DO_MIRRORING);
                        text.showText(line.codePoints().filter(c -> glyphs.getGlyphId(c) != 0)
                                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());
                        text.newLineAtOffset(0, -18);
                    }
                    text.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return pages.isEmpty() ? null : out.toByteArray();
        } catch (IOException | ArabicShapingException e) {
            return null;
        }
    }

    /** The text with XML's escapes decoded: &amp; &lt; &gt; &quot; &apos; and numbered characters. */
    private static String unescape(String text) {
        Map<String, String> named = Map.of("amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'");
        return Pattern.compile("&(amp|lt|gt|quot|apos|#\\d{1,6}|#x\\p{XDigit}{1,5});").matcher(text).replaceAll(m -> Matcher.quoteReplacement(
                !m.group(1).startsWith("#") ? named.get(m.group(1)) : new String(Character.toChars(m.group(1).startsWith("#x")
                        ? Integer.parseInt(m.group(1).substring(2), 16) : Integer.parseInt(m.group(1).substring(1))))));
    }

    /** The message if account a is in its chat, else null. */
    private static JsonObject visible(StandInBackend b, JsonObject a, int messageId) {
        JsonObject m = b.find("chat_messages", messageId);
        if (m == null) return null;
        int mine = a.get("id").getAsInt();
        if (str(m, "target_type").equals("group")) return mayOpen(b, a, "group", m.get("target_id").getAsInt()) ? m : null;
        return m.get("sender_id").getAsInt() == mine || m.get("target_id").getAsInt() == mine ? m : null;
    }

    // ── edit, pin, reactions ────────────────────────────────────────────

    private static Object edit(StandInBackend b, JsonObject a, int messageId, String body) {
        if (body.isEmpty()) return error("empty", "الرسالة فارغة");
        JsonObject m = b.find("chat_messages", messageId);
        if (m == null) return error("not_found", "الرسالة غير موجودة");
        if (m.get("sender_id").getAsInt() != a.get("id").getAsInt()) return error("forbidden", "لا يمكنك تعديل رسالة غيرك");
        m.addProperty("body", body);
        m.addProperty("is_edited", 1);
        return ok("message", "عُدّلت الرسالة");
    }

    private static Object pin(StandInBackend b, JsonObject a, int messageId, boolean pin) {
        JsonObject m = visible(b, a, messageId);
        if (m == null) return error("not_found", "الرسالة غير موجودة");
        if (pin) m.addProperty("pinned_at", now());
        else m.remove("pinned_at");
        return ok("message", pin ? "ثُبّتت الرسالة" : "أُلغي التثبيت");
    }

    /** Who reacted to the message with what (ReactionUsersResponse: data [{user_id, name, emoji, user_type}]). */
    private static Object reactionUsers(StandInBackend b, JsonObject a, int messageId) {
        JsonObject m = visible(b, a, messageId);
        if (m == null) return error("not_found", "الرسالة غير موجودة");
        List<Object> out = new ArrayList<>();
        JsonObject reactions = m.has("reactions") ? m.getAsJsonObject("reactions") : new JsonObject();
        for (String who : reactions.keySet()) {
            JsonObject u = b.find("accounts", Integer.parseInt(who));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", Integer.parseInt(who));
            row.put("name", u == null ? "" : str(u, "name"));
            row.put("user_type", u == null ? "" : str(u, "role"));
            row.put("emoji", reactions.get(who).getAsString());
            out.add(row);
        }
        return ok("data", out);
    }

    // ── reports ─────────────────────────────────────────────────────────

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    /** The accounts a report on this message reaches: the group's teachers, else the school's support. */
    private static List<JsonObject> reviewersOf(StandInBackend b, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        if (str(m, "target_type").equals("group")) {
            for (int t : teachersOfClass(b, m.get("target_id").getAsInt())) out.add(b.find("accounts", t));
        } else {
            for (JsonObject s : b.list("accounts")) if (str(s, "role").equals("support")) out.add(s);
        }
        return out;
    }

    private static Set<Integer> teachersOfClass(StandInBackend b, int classId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (JsonObject s : b.list("subjects")) if (s.get("class_id").getAsInt() == classId) out.add(s.get("teacher_id").getAsInt());
        return out;
    }

    private static Object report(StandInBackend b, JsonObject a, Req r) {
        JsonObject m = visible(b, a, r.num("message_id"));
        if (m == null) return error("not_found", "الرسالة غير موجودة");
        List<String> names = new ArrayList<>();
        for (JsonObject t : reviewersOf(b, m)) names.add(str(t, "name"));
        // Without a reason it only asks whom the report would reach.
        if (r.str("reason").isEmpty()) return ok("recipients", names);
        JsonArray reports = table(b, "chat_reports");
        for (JsonElement e : reports) {
            JsonObject old = e.getAsJsonObject();
            if (old.get("message_id").getAsInt() == m.get("id").getAsInt() && old.get("by").getAsInt() == a.get("id").getAsInt()) {
                return ok("message", "أبلغت عن هذه الرسالة من قبل", "recipients", names);
            }
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("id", reports.size() + 1);
        rep.addProperty("message_id", m.get("id").getAsInt());
        rep.addProperty("by", a.get("id").getAsInt());
        rep.addProperty("reason", r.str("reason"));
        rep.addProperty("note", r.str("note"));
        rep.addProperty("open", true);
        reports.add(rep);
        return ok("message", "تم إرسال البلاغ", "recipients", names);
    }

    /** Open reports on messages of the groups this teacher reviews, one row per message. */
    private static Object reports(StandInBackend b, JsonObject a) {
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        int items = 0;
        for (JsonElement e : table(b, "chat_reports")) {
            JsonObject rep = e.getAsJsonObject();
            if (!rep.get("open").getAsBoolean()) continue;
            JsonObject m = b.find("chat_messages", rep.get("message_id").getAsInt());
            if (m == null) continue;
            boolean mine = false;
            for (JsonObject t : reviewersOf(b, m)) if (t.get("id").getAsInt() == a.get("id").getAsInt()) mine = true;
            if (!mine) continue;
            items++;
            if (rows.containsKey(m.get("id").getAsInt())) continue;
            JsonObject sender = b.find("accounts", m.get("sender_id").getAsInt());
            JsonObject group = str(m, "target_type").equals("group") ? b.find("classes", m.get("target_id").getAsInt()) : null;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", rep.get("id").getAsInt());
            row.put("sender_name", sender == null ? "" : str(sender, "name"));
            row.put("group_name", group == null ? "" : str(group, "name"));
            row.put("text", str(m, "body"));
            row.put("reason", str(rep, "reason"));
            row.put("note", str(rep, "note"));
            row.put("muted", mutedIn(b, m) > 0);
            rows.put(m.get("id").getAsInt(), row);
        }
        return ok("reports", new ArrayList<>(rows.values()), "items", items);
    }

    /** Minutes the sender of this message is still muted in its group. */
    private static int mutedIn(StandInBackend b, JsonObject m) {
        JsonObject mutes = b.db.has("chat_mutes") ? b.db.getAsJsonObject("chat_mutes") : new JsonObject();
        JsonElement until = mutes.get(m.get("sender_id").getAsInt() + ":" + m.get("target_id").getAsInt());
        if (until == null) return 0;
        long left = until.getAsLong() - System.currentTimeMillis();
        return left > 0 ? (int) Math.max(1, left / 60_000L) : 0;
    }

    private static Object reportAction(StandInBackend b, JsonObject a, int reportId, String op, int hours) {
        JsonObject rep = null;
        for (JsonElement e : table(b, "chat_reports")) if (e.getAsJsonObject().get("id").getAsInt() == reportId) rep = e.getAsJsonObject();
        if (rep == null) return error("not_found", "البلاغ غير موجود");
        JsonObject m = b.find("chat_messages", rep.get("message_id").getAsInt());
        boolean reviewer = false;
        if (m != null) for (JsonObject t : reviewersOf(b, m)) if (t.get("id").getAsInt() == a.get("id").getAsInt()) reviewer = true;
        if (!reviewer) return error("forbidden", "لا يمكنك مراجعة هذا البلاغ");
        if (!b.db.has("chat_mutes")) b.db.add("chat_mutes", new JsonObject());
        String muteKey = m.get("sender_id").getAsInt() + ":" + m.get("target_id").getAsInt();
        switch (op) {
            case "delete":
                b.db.getAsJsonArray("chat_messages").remove(m);
                closeReports(b, m.get("id").getAsInt());
                return ok("message", "حُذفت الرسالة");
            case "mute":
                b.db.getAsJsonObject("chat_mutes").addProperty(muteKey, System.currentTimeMillis() + Math.max(1, hours) * 3_600_000L);
                return ok("message", "كُتم المرسل");
            case "unmute":
                b.db.getAsJsonObject("chat_mutes").remove(muteKey);
                return ok("message", "رُفع الكتم");
            case "ignore":
                closeReports(b, m.get("id").getAsInt());
                return ok("message", "تم تجاهل البلاغ");
            default:
                return error("bad_op", "إجراء غير معروف");
        }
    }

    private static void closeReports(StandInBackend b, int messageId) {
        for (JsonElement e : table(b, "chat_reports")) {
            if (e.getAsJsonObject().get("message_id").getAsInt() == messageId) e.getAsJsonObject().addProperty("open", false);
        }
    }

    // ── scheduled messages ──────────────────────────────────────────────

    private static Object schedule(StandInBackend b, JsonObject a, Req r) {
        String type = r.str("target_type");
        int id = r.num("target_id");
        if (r.str("body").isEmpty()) return error("empty", "الرسالة فارغة");
        if (!mayOpen(b, a, type, id)) return error("forbidden", "لا يمكنك الإرسال إلى هذه المحادثة");
        if (r.str("send_at").compareTo(now()) <= 0) return error("past", "اختر وقتاً قادماً");
        JsonArray all = table(b, "scheduled_messages");
        int next = nextId(all);
        JsonObject s = new JsonObject();
        s.addProperty("id", next);
        s.addProperty("sender_id", a.get("id").getAsInt());
        s.addProperty("target_type", type);
        s.addProperty("target_id", id);
        s.addProperty("body", r.str("body"));
        s.addProperty("send_at", r.str("send_at"));
        s.addProperty("silent", "1".equals(r.str("silent")) ? 1 : 0);
        all.add(s);
        return ok("message", "جُدولت الرسالة", "id", next);
    }

    /** The account's pending scheduled messages to this chat (ScheduledMessagesResponse: data). */
    private static Object scheduled(StandInBackend b, JsonObject a, String type, int id) {
        deliverDue(b);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : table(b, "scheduled_messages")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("sender_id").getAsInt() != a.get("id").getAsInt() || s.get("target_id").getAsInt() != id) continue;
            if (str(s, "target_type").equals("group") != type.equals("group")) continue;
            out.add(Map.of("id", s.get("id").getAsInt(), "body", str(s, "body"), "send_at", str(s, "send_at"), "silent", s.get("silent").getAsInt()));
        }
        return ok("data", out);
    }

    private static JsonObject scheduledOf(StandInBackend b, JsonObject a, int id) {
        for (JsonElement e : table(b, "scheduled_messages")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() == id && s.get("sender_id").getAsInt() == a.get("id").getAsInt()) return s;
        }
        return null;
    }

    private static Object updateScheduled(StandInBackend b, JsonObject a, Req r) {
        JsonObject s = scheduledOf(b, a, r.num("id"));
        if (s == null) return error("not_found", "الرسالة المجدولة غير موجودة");
        if (!r.str("body").isEmpty()) s.addProperty("body", r.str("body"));
        if (!r.str("send_at").isEmpty()) s.addProperty("send_at", r.str("send_at"));
        if ("1".equals(r.str("send_now"))) {
            s.addProperty("send_at", now());
            deliverDue(b);
            return ok("message", "أُرسلت الرسالة");
        }
        return ok("message", "عُدّلت الرسالة المجدولة");
    }

    private static Object cancelScheduled(StandInBackend b, JsonObject a, int id) {
        JsonObject s = scheduledOf(b, a, id);
        if (s == null) return error("not_found", "الرسالة المجدولة غير موجودة");
        table(b, "scheduled_messages").remove(s);
        return ok("message", "أُلغي الإرسال");
    }

    /** Scheduled messages whose time has come join their chats. */
    private static void deliverDue(StandInBackend b) {
        JsonArray all = table(b, "scheduled_messages");
        String now = now();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject s = all.get(i).getAsJsonObject();
            if (str(s, "send_at").compareTo(now) > 0) continue;
            all.remove(i);
            store(b, s.get("sender_id").getAsInt(), str(s, "target_type"), s.get("target_id").getAsInt(), str(s, "body"), "");
        }
    }

    // ── saved messages ──────────────────────────────────────────────────

    /** Saved messages are kept per account; the quota is what their texts and files take. */
    private static final long SAVED_LIMIT = 50L * 1024 * 1024;

    private static List<JsonObject> savedOf(StandInBackend b, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(b, "saved_messages")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("owner").getAsInt() == a.get("id").getAsInt()) out.add(s);
        }
        return out;
    }

    private static Map<String, Object> usage(StandInBackend b, JsonObject a) {
        long used = 0;
        for (JsonObject s : savedOf(b, a)) {
            used += str(s, "body").getBytes(java.nio.charset.StandardCharsets.UTF_8).length + (s.has("size") ? s.get("size").getAsLong() : 0);
        }
        return Map.of("used", used, "limit", SAVED_LIMIT);
    }

    private static Object save(StandInBackend b, JsonObject a, Req r) {
        for (JsonObject s : savedOf(b, a)) {
            if (r.num("message_id") > 0 && s.has("source_msg_id") && s.get("source_msg_id").getAsInt() == r.num("message_id")) {
                return ok("item", s, "existed", true, "usage", usage(b, a));
            }
        }
        if (r.num("message_id") > 0 && visible(b, a, r.num("message_id")) == null) return error("not_found", "الرسالة غير موجودة");
        JsonArray all = table(b, "saved_messages");
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId(all));
        s.addProperty("owner", a.get("id").getAsInt());
        s.addProperty("kind", "message");
        s.addProperty("body", r.str("body"));
        s.addProperty("attachment_path", r.str("attachment_path"));
        s.addProperty("attachment_type", r.str("attachment_type"));
        s.addProperty("origin", r.str("origin"));
        if (r.num("message_id") > 0) s.addProperty("source_msg_id", r.num("message_id"));
        s.addProperty("created_at", now());
        all.add(s);
        return ok("item", s, "existed", false, "usage", usage(b, a));
    }

    /** A file saved with its caption (SavedMessageStore.uploadFile); its kind is told from its type. */
    private static Object saveUpload(StandInBackend b, JsonObject a, Req r) {
        StandInBackend.Upload file = r.files.get("file");
        if (file == null || file.bytes().length == 0) return error("empty", "لم يصل الملف");
        Map<String, Object> usage = usage(b, a);
        if ((Long) usage.get("used") + file.bytes().length > SAVED_LIMIT) {
            return StandInBackend.reply("error", "message", "لا يتّسع الملف في رسائلك المحفوظة", "quota", true, "usage", usage);
        }
        String type = String.valueOf(file.contentType());
        String kind = type.equals("application/pdf") ? "pdf"
                : type.matches("(image|audio|video)/.*") ? type.substring(0, type.indexOf('/')) : "file";
        JsonArray all = table(b, "saved_messages");
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId(all));
        s.addProperty("owner", a.get("id").getAsInt());
        s.addProperty("kind", "upload");
        s.addProperty("body", r.str("body"));
        s.addProperty("attachment_path", b.keep(file, "saved"));
        s.addProperty("attachment_type", kind);
        s.addProperty("size", file.bytes().length);
        s.addProperty("created_at", now());
        all.add(s);
        return ok("item", s, "existed", false, "usage", usage(b, a));
    }

    private static Object deleteSaved(StandInBackend b, JsonObject a, int id) {
        for (JsonObject s : savedOf(b, a)) {
            if (s.get("id").getAsInt() == id) {
                table(b, "saved_messages").remove(s);
                return ok("message", "حُذفت");
            }
        }
        return error("not_found", "غير موجودة");
    }

    private static Object tagSaved(StandInBackend b, JsonObject a, int id, String tag) {
        for (JsonObject s : savedOf(b, a)) {
            if (s.get("id").getAsInt() != id) continue;
            if (tag.isEmpty()) s.remove("tag");
            else s.addProperty("tag", tag);
            return ok("item", s, "usage", usage(b, a));
        }
        return error("not_found", "غير موجودة");
    }

    // ── checklists and homework files of a group ────────────────────────

    private static Object createChecklist(StandInBackend b, JsonObject a, Req r) {
        int group = r.num("group_id");
        if (!str(a, "role").equals("teacher") || !groupsOf(b, a).contains(group)) return error("forbidden", "لمدرّسي المجموعة فقط");
        List<String> items = new ArrayList<>();
        for (String line : r.str("items").split("\n")) if (!line.trim().isEmpty()) items.add(line.trim());
        if (r.str("title").isEmpty() || items.isEmpty()) return error("empty", "اكتب العنوان وبندًا واحدًا على الأقل");
        JsonObject m = store(b, a.get("id").getAsInt(), "group", group, "📋 " + r.str("title"), "");
        JsonObject list = new JsonObject();
        list.addProperty("title", r.str("title"));
        list.addProperty("due", r.str("due"));
        JsonArray texts = new JsonArray();
        for (String item : items) texts.add(item);
        list.add("items", texts);
        list.add("done", new JsonObject());
        m.add("checklist", list);
        return ok("message", "أُرسلت القائمة", "id", m.get("id").getAsInt());
    }

    /** A checklist as ChecklistView reads it for account me: items with how many ticked each and whether me did. */
    private static Map<String, Object> checklistView(JsonObject list, JsonObject m, int me) {
        JsonObject done = list.getAsJsonObject("done");
        List<Object> items = new ArrayList<>();
        JsonArray texts = list.getAsJsonArray("items");
        for (int i = 0; i < texts.size(); i++) {
            int count = 0;
            boolean mine = false;
            for (String who : done.keySet()) {
                for (JsonElement k : done.getAsJsonArray(who)) {
                    if (k.getAsInt() != i) continue;
                    count++;
                    if (who.equals(String.valueOf(me))) mine = true;
                }
            }
            items.add(Map.of("text", texts.get(i).getAsString(), "done", count, "mine", mine));
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", m.get("id").getAsInt());
        view.put("title", str(list, "title"));
        view.put("due", str(list, "due"));
        view.put("items", items);
        view.put("members", done.size());
        view.put("owner", m.get("sender_id").getAsInt() == me);
        return view;
    }

    private static JsonObject checklistMessage(StandInBackend b, JsonObject a, int listId) {
        JsonObject m = visible(b, a, listId);
        return m != null && m.has("checklist") ? m : null;
    }

    private static Object markChecklist(StandInBackend b, JsonObject a, int listId, int item, boolean done) {
        JsonObject m = checklistMessage(b, a, listId);
        if (m == null) return error("not_found", "القائمة غير موجودة");
        JsonObject list = m.getAsJsonObject("checklist");
        if (item < 0 || item >= list.getAsJsonArray("items").size()) return error("bad_item", "بند غير موجود");
        String me = String.valueOf(a.get("id").getAsInt());
        JsonObject ticks = list.getAsJsonObject("done");
        JsonArray mine = ticks.has(me) ? ticks.getAsJsonArray(me) : new JsonArray();
        JsonArray next = new JsonArray();
        for (JsonElement k : mine) if (k.getAsInt() != item) next.add(k);
        if (done) next.add(item);
        ticks.add(me, next);
        return ok("checklist", checklistView(list, m, a.get("id").getAsInt()));
    }

    /** Each student of the group with how many items they ticked (ChecklistStatusResponse). */
    private static Object checklistStatus(StandInBackend b, JsonObject a, int listId) {
        JsonObject m = checklistMessage(b, a, listId);
        if (m == null) return error("not_found", "القائمة غير موجودة");
        JsonObject list = m.getAsJsonObject("checklist");
        int total = list.getAsJsonArray("items").size();
        List<Object> members = new ArrayList<>();
        int late = 0;
        for (JsonObject s : b.list("accounts")) {
            if (!str(s, "role").equals("student") || !s.has("class_id") || s.get("class_id").getAsInt() != m.get("target_id").getAsInt()) continue;
            JsonObject ticks = list.getAsJsonObject("done");
            String key = String.valueOf(s.get("id").getAsInt());
            int done = ticks.has(key) ? ticks.getAsJsonArray(key).size() : 0;
            if (done < total) late++;
            members.add(Map.of("name", str(s, "name"), "done", done, "total", total));
        }
        return ok("members", members, "late", late);
    }

    private static Object remindChecklist(StandInBackend b, JsonObject a, int listId) {
        JsonObject m = checklistMessage(b, a, listId);
        if (m == null) return error("not_found", "القائمة غير موجودة");
        if (m.get("sender_id").getAsInt() != a.get("id").getAsInt()) return error("forbidden", "لصاحب القائمة فقط");
        return ok("message", "أُرسل التذكير");
    }

    /** A class group's teachers and students (GroupMembersResponse: members as ListItem rows). */
    private static Object groupMembers(StandInBackend b, JsonObject a, int group) {
        if (!groupsOf(b, a).contains(group)) return error("forbidden", "لست في هذه المجموعة");
        List<Object> members = new ArrayList<>();
        Set<Integer> teachers = teachersOfClass(b, group);
        for (JsonObject s : b.list("accounts")) {
            boolean teacher = teachers.contains(s.get("id").getAsInt());
            boolean student = str(s, "role").equals("student") && s.has("class_id") && s.get("class_id").getAsInt() == group;
            if (!teacher && !student) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.get("id").getAsInt());
            row.put("name", str(s, "name"));
            row.put("image", s.has("image") ? str(s, "image") : null);
            row.put("type", teacher ? "teacher" : "student");
            row.put("role", teacher ? "teacher" : "student");
            members.add(row);
        }
        return ok("members", members);
    }

    /** A group's homework files: its teachers' messages with a file; done (state 1) once a student answered one. */
    private static Object officeHw(StandInBackend b, JsonObject a, int group) {
        if (!groupsOf(b, a).contains(group)) return error("forbidden", "لست في هذه المجموعة");
        Set<Integer> teachers = teachersOfClass(b, group);
        List<Object> items = new ArrayList<>();
        for (JsonObject m : b.list("chat_messages")) {
            if (!inChat(b, m, a.get("id").getAsInt(), "group", group) || !m.has("attachment_path")) continue;
            if (!teachers.contains(m.get("sender_id").getAsInt())) continue;
            boolean answered = false;
            for (JsonObject other : b.list("chat_messages")) {
                if (other.has("reply_to_id") && other.get("reply_to_id").getAsInt() == m.get("id").getAsInt()) answered = true;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.get("id").getAsInt());
            row.put("state", answered ? 1 : 0);
            row.put("title", str(m, "body").isEmpty() ? str(m, "attachment_path").replaceFirst(".*/", "") : str(m, "body"));
            row.put("note", "");
            row.put("due_time", "");
            items.add(row);
        }
        return ok("items", items);
    }

    private static Object officeHwRemind(StandInBackend b, JsonObject a, int hwId) {
        JsonObject m = visible(b, a, hwId);
        if (m == null || m.get("sender_id").getAsInt() != a.get("id").getAsInt()) return error("forbidden", "لصاحب الواجب فقط");
        return ok("message", "أُرسل التذكير");
    }
}
