/*
 * The stand-in's personal chat ("جهاتي" threads): the messages of one thread after a given id and
 * sending a text message. A contact thread is "p:" and the two sides' keys sorted and joined by
 * "|" (as pc_contacts gives it), so a caller belongs to a thread that names its key. Messages are
 * kept in the db's "pc_messages" ({id, thread, sender, sender_name, body, created_at}); fetching a
 * thread records how far the caller has read, and read_upto tells the other side. Reply keys follow
 * ChatResponse / ChatMessage (pc_messages: messages [{id, sender_key, body, created_at, mine,
 * sender_name}], read_upto, error) and ChatSendResponse (pc_send).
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
            if (!member(me, thread)) return reply("error", "error", "ليست محادثتك", "message", "ليست محادثتك");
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
                if (other == me || !member(other, thread)) continue;
                JsonElement at = reads(other).get(thread);
                readUpto = Math.min(readUpto, at == null ? 0 : at.getAsInt());
            }
            return ok("messages", out, "read_upto", readUpto == Integer.MAX_VALUE ? 0 : readUpto);
        });
        b.on("pc_send", SESSION, r -> {
            JsonObject me = r.session.account;
            String thread = r.str("thread");
            if (!member(me, thread)) return reply("error", "message", "ليست محادثتك");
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

    private static boolean member(JsonObject account, String thread) {
        if (!thread.startsWith("p:")) return false;
        for (String k : thread.substring(2).split("\\|")) if (k.equals(key(account))) return true;
        return false;
    }

    /** "f:" for a family account, "u:" for staff, then the id, as pc_contacts keys the sides. */
    private static String key(JsonObject a) {
        return (str(a, "role").equals("family") ? "f:" : "u:") + a.get("id").getAsInt();
    }
}
