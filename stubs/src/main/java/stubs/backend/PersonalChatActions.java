/*
 * The stand-in's personal chat ("جهاتي" threads): the messages of one thread after a given id and
 * sending a text message. A contact thread is "p:" and the two sides' keys sorted and joined by
 * "|" (as pc_contacts gives it), so a caller belongs to a thread that names its key. Messages are
 * kept in the db's "pc_messages" ({id, thread, sender, sender_name, body, created_at}); fetching a
 * thread records how far the caller has read, and read_upto tells the other side. Reply keys follow
 * ChatResponse / ChatMessage (pc_messages: messages [{id, sender_key, body, created_at, mine,
 * sender_name}], read_upto, error) and ChatSendResponse (pc_send).
 * A personal group (pc_group_save, pc_group, pc_group_member) is kept in "pc_groups" ({id, name,
 * description, owner, members [key], admins [key]}); its thread is "g:" and its id, and its
 * members are added by the phone (sign-in identifier) of one of the creator's contacts. Replies
 * follow PcGroupSaveResponse (group_id, thread), PcGroupResponse (group {id, name, description},
 * members [{key, name, is_admin, is_owner, is_self}]) and ApiResponse. An admin's photo for it
 * (pc_group_photo, part "photo") is kept (StandInBackend.keep) and named by pc_group's "photo".
 * The private (end-to-end) chat passes only what the app encrypted: a device registers its public
 * key (pc_e2e_register, kept in "e2e_devices" {dev, pub, label, owner}), a sender asks for the
 * other side's devices (pc_e2e_devices: devices [{dev, pub, label}]; peer "self" is the caller's
 * own), hands one blob per device (pc_e2e_send, items [{dev, blob}], kept in "e2e_inbox"), and a
 * device fetches its blobs (pc_e2e_fetch: messages [{id, from_pkey, from_dev, from_pub,
 * from_name, thread, blob, created_at}]) until it acknowledges them (pc_e2e_ack, ids).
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

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.reply;
import static stubs.backend.StandInBackend.str;

final class PersonalChatActions {
    private PersonalChatActions() {
    }

    static void register(StandInBackend b) {
        b.on("pc_messages", SESSION, r -> {
            JsonObject me = r.session.account;
            String thread = r.str("thread");
            if (!member(b, me, thread)) return reply("error", "error", "ليست محادثتك", "message", "ليست محادثتك");
            String myKey = key(me);
            List<Object> out = new ArrayList<>();
            int last = 0;
            for (JsonElement e : messages(b)) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "thread").equals(thread)) continue;
                last = Math.max(last, m.get("id").getAsInt());
                if (m.get("id").getAsInt() <= r.num("after_id")) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", m.get("id").getAsInt());
                row.put("sender_key", str(m, "sender"));
                row.put("body", str(m, "body"));
                row.put("created_at", str(m, "created_at"));
                row.put("mine", str(m, "sender").equals(myKey));
                row.put("sender_name", str(m, "sender_name"));
                out.add(row);
            }
            reads(me).addProperty(thread, last);
            // The lowest point any other member has read up to.
            int readUpto = Integer.MAX_VALUE;
            for (JsonObject other : b.list("accounts")) {
                if (other == me || !member(b, other, thread)) continue;
                JsonElement at = reads(other).get(thread);
                readUpto = Math.min(readUpto, at == null ? 0 : at.getAsInt());
            }
            return ok("messages", out, "read_upto", readUpto == Integer.MAX_VALUE ? 0 : readUpto);
        });
        b.on("pc_e2e_register", SESSION, r -> e2eRegister(b, r.session.account, r));
        b.on("pc_e2e_devices", SESSION, r -> e2eDevices(b, r.session.account, r.str("peer")));
        b.on("pc_e2e_send", SESSION, r -> e2eSend(b, r.session.account, r));
        b.on("pc_e2e_fetch", SESSION, r -> e2eFetch(b, r.session.account, r.str("e2e_dev")));
        b.on("pc_e2e_ack", SESSION, r -> e2eAck(b, r.session.account, r.str("e2e_dev"), r.str("ids")));
        b.on("pc_group_save", SESSION, r -> saveGroup(b, r.session.account, r));
        b.on("pc_group", SESSION, r -> group(b, r.session.account, r.num("group_id")));
        b.on("pc_group_photo", SESSION, r -> groupPhoto(b, r.session.account, r));
        b.on("pc_group_member", SESSION, r -> groupMember(b, r.session.account, r.num("group_id"), r.str("key"), r.str("op")));
        b.on("pc_send", SESSION, r -> {
            JsonObject me = r.session.account;
            String thread = r.str("thread");
            if (!member(b, me, thread)) return reply("error", "message", "ليست محادثتك");
            if (r.str("body").isEmpty()) return reply("error", "message", "الرسالة فارغة");
            JsonArray all = messages(b);
            JsonObject m = new JsonObject();
            m.addProperty("id", all.size() + 1);
            m.addProperty("thread", thread);
            m.addProperty("sender", key(me));
            m.addProperty("sender_name", str(me, me.has("pc_name") ? "pc_name" : "name"));
            m.addProperty("body", r.str("body"));
            m.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            all.add(m);
            return ok("message", "أُرسلت");
        });
    }

    private static JsonArray messages(StandInBackend b) {
        if (!b.db.has("pc_messages")) b.db.add("pc_messages", new JsonArray());
        return b.db.getAsJsonArray("pc_messages");
    }

    private static JsonObject reads(JsonObject account) {
        if (!account.has("pc_read")) account.add("pc_read", new JsonObject());
        return account.getAsJsonObject("pc_read");
    }

    private static boolean member(StandInBackend b, JsonObject account, String thread) {
        if (thread.startsWith("g:")) {
            JsonObject g = groupOf(b, thread);
            return g != null && has(g.getAsJsonArray("members"), key(account));
        }
        if (!thread.startsWith("p:")) return false;
        for (String k : thread.substring(2).split("\\|")) if (k.equals(key(account))) return true;
        return false;
    }

    // ── the private (end-to-end) chat ───────────────────────────────────

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    private static Object e2eRegister(StandInBackend b, JsonObject me, StandInBackend.Req r) {
        if (r.str("e2e_dev").isEmpty() || r.str("pub").isEmpty()) return reply("error", "message", "جهاز أو مفتاح ناقص");
        JsonArray devices = table(b, "e2e_devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (str(devices.get(i).getAsJsonObject(), "dev").equals(r.str("e2e_dev"))) devices.remove(i);
        }
        JsonObject d = new JsonObject();
        d.addProperty("dev", r.str("e2e_dev"));
        d.addProperty("pub", r.str("pub"));
        d.addProperty("label", r.str("label"));
        d.addProperty("owner", key(me));
        devices.add(d);
        return ok("message", "سُجّل الجهاز");
    }

    private static Object e2eDevices(StandInBackend b, JsonObject me, String peer) {
        String owner = "self".equals(peer) ? key(me) : peer;
        List<Object> out = new ArrayList<>();
        for (JsonElement e : table(b, "e2e_devices")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "owner").equals(owner)) out.add(Map.of("dev", str(d, "dev"), "pub", str(d, "pub"), "label", str(d, "label")));
        }
        return ok("devices", out);
    }

    /** The owner key of a registered device, or "". */
    private static String ownerOf(StandInBackend b, String dev) {
        for (JsonElement e : table(b, "e2e_devices")) {
            if (str(e.getAsJsonObject(), "dev").equals(dev)) return str(e.getAsJsonObject(), "owner");
        }
        return "";
    }

    private static Object e2eSend(StandInBackend b, JsonObject me, StandInBackend.Req r) {
        String from = r.str("e2e_dev");
        if (!ownerOf(b, from).equals(key(me))) return reply("error", "message", "جهاز غير مسجّل");
        JsonArray items;
        try {
            items = com.google.gson.JsonParser.parseString(r.str("items")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply("error", "message", "عناصر غير صالحة");
        }
        JsonArray inbox = table(b, "e2e_inbox");
        String pub = "";
        for (JsonElement e : table(b, "e2e_devices")) if (str(e.getAsJsonObject(), "dev").equals(from)) pub = str(e.getAsJsonObject(), "pub");
        int next = nextId(inbox);
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("id", next++);
            m.addProperty("to_dev", str(item, "dev"));
            m.addProperty("from_pkey", key(me));
            m.addProperty("from_dev", from);
            m.addProperty("from_pub", pub);
            m.addProperty("from_name", str(me, me.has("pc_name") ? "pc_name" : "name"));
            m.addProperty("thread", r.str("thread"));
            m.addProperty("blob", str(item, "blob"));
            m.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            inbox.add(m);
        }
        return ok("message", "أُرسلت");
    }

    private static Object e2eFetch(StandInBackend b, JsonObject me, String dev) {
        if (!ownerOf(b, dev).equals(key(me))) return reply("error", "message", "جهاز غير مسجّل");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : table(b, "e2e_inbox")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "to_dev").equals(dev)) continue;
            JsonObject row = m.deepCopy();
            row.remove("to_dev");
            out.add(row);
        }
        return ok("messages", out);
    }

    private static Object e2eAck(StandInBackend b, JsonObject me, String dev, String ids) {
        if (!ownerOf(b, dev).equals(key(me))) return reply("error", "message", "جهاز غير مسجّل");
        List<String> done = List.of(ids.split(","));
        JsonArray inbox = table(b, "e2e_inbox");
        for (int i = inbox.size() - 1; i >= 0; i--) {
            JsonObject m = inbox.get(i).getAsJsonObject();
            if (str(m, "to_dev").equals(dev) && done.contains(m.get("id").getAsString())) inbox.remove(i);
        }
        return ok("message", "تم");
    }

    // ── personal groups ──────────────────────────────────────────────

    private static JsonArray groups(StandInBackend b) {
        if (!b.db.has("pc_groups")) b.db.add("pc_groups", new JsonArray());
        return b.db.getAsJsonArray("pc_groups");
    }

    private static JsonObject groupOf(StandInBackend b, String thread) {
        for (JsonElement e : groups(b)) {
            if (("g:" + e.getAsJsonObject().get("id").getAsInt()).equals(thread)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject group(StandInBackend b, int id) {
        for (JsonElement e : groups(b)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static boolean has(JsonArray keys, String key) {
        for (JsonElement e : keys) if (e.getAsString().equals(key)) return true;
        return false;
    }

    /** One of the account's personal contacts by its phone (sign-in identifier). */
    private static JsonObject contactByPhone(StandInBackend b, JsonObject me, String phone) {
        if (!me.has("pc_contacts")) return null;
        for (JsonElement e : me.getAsJsonArray("pc_contacts")) {
            JsonObject other = b.find("accounts", e.getAsInt());
            if (other != null && str(other, "ident").equals(phone)) return other;
        }
        return null;
    }

    private static Object saveGroup(StandInBackend b, JsonObject me, StandInBackend.Req r) {
        if (r.str("name").isEmpty()) return reply("error", "message", "اسم المجموعة مطلوب");
        JsonObject g;
        if (r.num("group_id") == 0) {
            JsonArray all = groups(b);
            g = new JsonObject();
            g.addProperty("id", all.size() + 1);
            g.addProperty("owner", key(me));
            JsonArray members = new JsonArray();
            members.add(key(me));
            for (String phone : r.str("members").split(",")) {
                JsonObject other = contactByPhone(b, me, phone.trim());
                if (other != null && !has(members, key(other))) members.add(key(other));
            }
            g.add("members", members);
            JsonArray admins = new JsonArray();
            admins.add(key(me));
            g.add("admins", admins);
            all.add(g);
        } else {
            g = group(b, r.num("group_id"));
            if (g == null) return reply("error", "message", "المجموعة غير موجودة");
            if (!has(g.getAsJsonArray("admins"), key(me))) return reply("error", "message", "للمشرفين فقط");
        }
        g.addProperty("name", r.str("name"));
        g.addProperty("description", r.str("description"));
        return ok("message", "حُفظت المجموعة", "group_id", g.get("id").getAsInt(), "thread", "g:" + g.get("id").getAsInt());
    }

    private static Object group(StandInBackend b, JsonObject me, int id) {
        JsonObject g = group(b, id);
        if (g == null || !has(g.getAsJsonArray("members"), key(me))) return reply("error", "message", "ليست مجموعتك");
        List<Object> members = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) {
            String k = e.getAsString();
            JsonObject a = b.find("accounts", Integer.parseInt(k.substring(2)));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key", k);
            row.put("name", a == null ? "" : str(a, a.has("pc_name") ? "pc_name" : "name"));
            row.put("is_admin", has(g.getAsJsonArray("admins"), k));
            row.put("is_owner", str(g, "owner").equals(k));
            row.put("is_self", k.equals(key(me)));
            members.add(row);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("name", str(g, "name"));
        info.put("description", str(g, "description"));
        info.put("photo", str(g, "photo"));
        return ok("group", info, "members", members);
    }

    private static Object groupPhoto(StandInBackend b, JsonObject me, StandInBackend.Req r) {
        JsonObject g = group(b, r.num("group_id"));
        if (g == null || !has(g.getAsJsonArray("admins"), key(me))) return reply("error", "message", "للمشرفين فقط");
        StandInBackend.Upload photo = r.files.get("photo");
        if (photo == null || photo.bytes().length == 0) return reply("error", "message", "لم تصل الصورة");
        g.addProperty("photo", b.keep(photo, "groups"));
        return ok("message", "حُدّثت صورة المجموعة");
    }

    /** add (a contact's phone), remove, admin or unadmin (a member's key); admins only. leave: any member, himself. */
    private static Object groupMember(StandInBackend b, JsonObject me, int id, String key, String op) {
        JsonObject g = group(b, id);
        if (g == null || !has(g.getAsJsonArray(op.equals("leave") ? "members" : "admins"), key(me))) return reply("error", "message", "للمشرفين فقط");
        JsonArray members = g.getAsJsonArray("members");
        JsonArray admins = g.getAsJsonArray("admins");
        switch (op) {
            case "add": {
                JsonObject other = contactByPhone(b, me, key);
                if (other == null) return reply("error", "message", "ليست من جهاتك");
                if (!has(members, key(other))) members.add(key(other));
                break;
            }
            case "leave":
                key = key(me);
                // fall through: he removes himself
            case "remove":
                remove(members, key);
                remove(admins, key);
                break;
            case "admin":
                if (has(members, key) && !has(admins, key)) admins.add(key);
                break;
            case "unadmin":
                if (!key.equals(str(g, "owner"))) remove(admins, key);
                break;
            default:
                return reply("error", "message", "إجراء غير معروف");
        }
        return ok("message", "تم");
    }

    private static void remove(JsonArray keys, String key) {
        for (int i = keys.size() - 1; i >= 0; i--) if (keys.get(i).getAsString().equals(key)) keys.remove(i);
    }

    /** "f:" for a family account, "u:" for staff, then the id, as pc_contacts keys the sides. */
    private static String key(JsonObject a) {
        return (str(a, "role").equals("family") ? "f:" : "u:") + a.get("id").getAsInt();
    }
}
