/*
 * The stand-in's personal contacts ("جهاتي") of family and support accounts: the contact list,
 * one-time codes to exchange, redeeming a code (a request the code's owner answers), the shown
 * name and removing a contact. An account's contacts are the account ids in its "pc_contacts"
 * list in seed.json; its shown name is "pc_name" (else its name); its pending requests are
 * "pc_requests" ({id, from}). Reply keys follow what the app reads: PcContactsResponse (status,
 * message, me {key, name}, requests [{id, name}], contacts [{name, phone, thread_id}]),
 * PcOtpResponse (code, expires_in), PcProfileResponse (key, name, kind) and ApiResponse. A contact
 * is named by its "phone", the sign-in identifier, which is also the key pc_contact_remove takes.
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

final class ContactActions {
    /** How long a code stays valid, in seconds. */
    static final int OTP_SECS = 600;

    private ContactActions() {
    }

    static void register(StandInBackend b) {
        b.on("pc_contacts", SESSION, r -> contacts(b, r));
        b.on("pc_otp_new", SESSION, r -> {
            JsonObject me = r.session.account;
            String code = String.valueOf(b.randomDigits(6));
            me.addProperty("pc_otp", code);
            me.addProperty("pc_otp_until", System.currentTimeMillis() + OTP_SECS * 1000L);
            return ok("code", code, "expires_in", OTP_SECS);
        });
        b.on("pc_otp_redeem", SESSION, r -> redeem(b, r));
        b.on("pc_profile", SESSION, r -> {
            JsonObject me = r.session.account;
            if (!r.str("name").isEmpty()) me.addProperty("pc_name", r.str("name"));
            return ok("key", key(me), "name", shownName(me), "kind", str(me, "role"));
        });
        b.on("pc_contact_remove", SESSION, r -> {
            JsonObject me = r.session.account;
            JsonObject other = byPhone(b, me, r.str("key"));
            if (other == null) return error("not_found", "ليست ضمن جهاتك");
            ids(me).remove(other.get("id"));
            ids(other).remove(me.get("id"));
            return ok("message", "أُزيلت الجهة");
        });
        b.on("pc_request_answer", SESSION, r -> {
            JsonObject me = r.session.account;
            for (JsonElement e : requests(me)) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("id").getAsInt() != r.num("id")) continue;
                requests(me).remove(e);
                JsonObject other = b.find("accounts", q.get("from").getAsInt());
                if (!r.str("accept").equals("1") || other == null) return ok("message", "رُفض الطلب");
                if (!ids(me).contains(other.get("id"))) ids(me).add(other.get("id"));
                if (!ids(other).contains(me.get("id"))) ids(other).add(me.get("id"));
                return ok("message", "أُضيفت «" + shownName(other) + "» إلى جهاتك");
            }
            return error("not_found", "لا طلب بهذا الرقم");
        });
    }

    private static Object contacts(StandInBackend b, Req r) {
        JsonObject me = r.session.account;
        List<Object> out = new ArrayList<>();
        for (JsonElement id : ids(me)) {
            JsonObject other = b.find("accounts", id.getAsInt());
            if (other == null) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("name", shownName(other));
            c.put("phone", str(other, "ident"));
            c.put("thread_id", thread(me, other));
            out.add(c);
        }
        Map<String, Object> self = new LinkedHashMap<>();
        self.put("key", key(me));
        self.put("name", shownName(me));
        List<Object> asks = new ArrayList<>();
        for (JsonElement e : requests(me)) {
            JsonObject from = b.find("accounts", e.getAsJsonObject().get("from").getAsInt());
            asks.add(Map.of("id", e.getAsJsonObject().get("id").getAsInt(), "name", from == null ? "" : shownName(from)));
        }
        return ok("me", self, "requests", asks, "contacts", out);
    }

    /** Someone else's live code: it is used up, and its owner gets a request to answer. */
    private static Object redeem(StandInBackend b, Req r) {
        JsonObject me = r.session.account;
        String code = r.str("code");
        for (JsonObject other : b.list("accounts")) {
            if (code.isEmpty() || !code.equals(str(other, "pc_otp"))) continue;
            if (other.get("pc_otp_until").getAsLong() < System.currentTimeMillis()) break;
            if (other.get("id").equals(me.get("id"))) return error("own_code", "هذا رمزك أنت");
            if (ids(me).contains(other.get("id"))) return error("already", "الجهة ضمن جهاتك");
            other.remove("pc_otp");
            // The session's account is the db's own object, so the edits stay until reset().
            JsonObject q = new JsonObject();
            q.addProperty("id", ++b.lastRequestId);
            q.add("from", me.get("id"));
            requests(other).add(q);
            return ok("message", "أُرسل طلب الإضافة إلى «" + shownName(other) + "»");
        }
        return error("invalid_code", "الرمز غير صحيح أو انتهت صلاحيته");
    }

    private static JsonArray ids(JsonObject account) {
        if (!account.has("pc_contacts")) account.add("pc_contacts", new JsonArray());
        return account.getAsJsonArray("pc_contacts");
    }

    private static JsonArray requests(JsonObject account) {
        if (!account.has("pc_requests")) account.add("pc_requests", new JsonArray());
        return account.getAsJsonArray("pc_requests");
    }

    private static JsonObject byPhone(StandInBackend b, JsonObject me, String phone) {
        for (JsonElement id : ids(me)) {
            JsonObject other = b.find("accounts", id.getAsInt());
            if (other != null && str(other, "ident").equals(phone)) return other;
        }
        return null;
    }

    private static String shownName(JsonObject a) {
        return a.has("pc_name") ? str(a, "pc_name") : str(a, "name");
    }

    /** "f:" for a family account, "u:" for staff, then the id, as the app keys the two sides. */
    private static String key(JsonObject a) {
        return (str(a, "role").equals("family") ? "f:" : "u:") + a.get("id").getAsInt();
    }

    /** Both sides get the same thread id: the two keys sorted. */
    private static String thread(JsonObject a, JsonObject c) {
        String x = key(a), y = key(c);
        return x.compareTo(y) < 0 ? "p:" + x + "|" + y : "p:" + y + "|" + x;
    }
}
