/*
 * The stand-in's call actions for the call screen (CallActivity): call_start rings an account,
 * call_answer joins it, call_status reports the call's state, call_hangup ends it with a reason
 * (reject, cancel, hangup). Reply keys follow CallResponse (status, message, call_id, peer_name,
 * ring_secs, waiting, recorded, ask_save, url, token, state, reason, elapsed, rang). call_history
 * lists the session account's calls (CallHistoryItem keys: id, direction in/out, peer_type, peer_id,
 * peer_name, state, duration, created_at; an incoming call never answered is "missed"). Calls live in
 * the data's "calls" list, so reset() drops them. The url names no media server: none runs here.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class CallActions {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CallActions() {
    }

    static void register(StandInBackend b) {
        b.on("call_start", SESSION, r -> start(b, r));
        b.on("call_answer", SESSION, r -> answer(b, r));
        b.on("call_status", SESSION, r -> status(b, r));
        b.on("call_hangup", SESSION, r -> hangup(b, r));
        b.on("call_history", SESSION, r -> history(b, r));
    }

    private static JsonArray calls(StandInBackend b) {
        if (!b.db.has("calls")) b.db.add("calls", new JsonArray());
        return b.db.getAsJsonArray("calls");
    }

    /** The call of call_id that the session's account is part of, else null. */
    private static JsonObject own(StandInBackend b, Req r) {
        int me = r.session.userId();
        for (int i = 0; i < calls(b).size(); i++) {
            JsonObject c = calls(b).get(i).getAsJsonObject();
            if (c.get("id").getAsInt() == r.num("call_id")
                    && (c.get("caller").getAsInt() == me || c.get("callee").getAsInt() == me)) return c;
        }
        return null;
    }

    private static Object start(StandInBackend b, Req r) {
        if (r.num("user_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
        JsonObject peer = b.find("accounts", r.num("target_id"));
        if (peer == null || peer.get("id").getAsInt() == r.session.userId()) return error("not_found", "الحساب غير موجود");
        for (int i = 0; i < calls(b).size(); i++) {
            JsonObject c = calls(b).get(i).getAsJsonObject();
            boolean live = !str(c, "state").equals("ended");
            if (live && (c.get("caller").getAsInt() == peer.get("id").getAsInt() || c.get("callee").getAsInt() == peer.get("id").getAsInt())) {
                return StandInBackend.reply("busy", "message", "الطرف الآخر مشغول", "call_id", 0);
            }
        }
        JsonObject call = new JsonObject();
        call.addProperty("id", calls(b).size() + 1);
        call.addProperty("caller", r.session.userId());
        call.addProperty("callee", peer.get("id").getAsInt());
        call.addProperty("state", "ringing");
        call.addProperty("reason", "");
        call.addProperty("started", 0L);
        call.addProperty("created", System.currentTimeMillis());
        calls(b).add(call);
        return ok("call_id", call.get("id").getAsInt(), "peer_name", str(peer, "name"), "ring_secs", 30,
                "waiting", false, "recorded", false, "ask_save", false, "url", roomUrl(), "token", token());
    }

    private static Object answer(StandInBackend b, Req r) {
        JsonObject call = own(b, r);
        if (call == null || call.get("callee").getAsInt() != r.session.userId()) return error("not_found", "المكالمة غير موجودة");
        if (!str(call, "state").equals("ringing")) return error("ended", "انتهت المكالمة");
        call.addProperty("state", "active");
        call.addProperty("started", System.currentTimeMillis());
        return ok("call_id", call.get("id").getAsInt(), "url", roomUrl(), "token", token(), "recorded", false, "ask_save", false);
    }

    private static Object status(StandInBackend b, Req r) {
        JsonObject call = own(b, r);
        if (call == null) return error("not_found", "المكالمة غير موجودة");
        long started = call.get("started").getAsLong();
        int elapsed = started > 0 ? (int) ((System.currentTimeMillis() - started) / 1000L) : 0;
        return ok("call_id", call.get("id").getAsInt(), "state", str(call, "state"), "reason", str(call, "reason"),
                "elapsed", elapsed, "rang", true, "waiting", false);
    }

    private static Object hangup(StandInBackend b, Req r) {
        JsonObject call = own(b, r);
        if (call == null) return error("not_found", "المكالمة غير موجودة");
        call.addProperty("state", "ended");
        call.addProperty("ended_at", System.currentTimeMillis());
        call.addProperty("reason", r.str("reason").isEmpty() ? "hangup" : r.str("reason"));
        return ok("call_id", call.get("id").getAsInt(), "message", "انتهت المكالمة");
    }

    private static Object history(StandInBackend b, Req r) {
        int me = r.session.userId();
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (int i = calls(b).size() - 1; i >= 0; i--) {
            JsonObject c = calls(b).get(i).getAsJsonObject();
            boolean outgoing = c.get("caller").getAsInt() == me;
            if (!outgoing && c.get("callee").getAsInt() != me) continue;
            JsonObject peer = b.find("accounts", c.get(outgoing ? "callee" : "caller").getAsInt());
            long started = c.get("started").getAsLong();
            long ended = c.has("ended_at") ? c.get("ended_at").getAsLong() : 0L;
            String state = str(c, "state");
            if (!outgoing && started == 0 && state.equals("ended")) state = "missed";
            long created = c.has("created") ? c.get("created").getAsLong() : 0L;
            out.add(StandInBackend.reply(null, "id", c.get("id").getAsInt(), "direction", outgoing ? "out" : "in",
                    "peer_type", peer != null ? str(peer, "role") : "", "peer_id", peer != null ? peer.get("id").getAsInt() : 0,
                    "peer_name", peer != null ? str(peer, "name") : "", "state", state,
                    "duration", started > 0 && ended > started ? (int) ((ended - started) / 1000L) : 0,
                    "created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(created))));
        }
        return ok("calls", out);
    }

    private static String roomUrl() {
        return System.getProperty(StandInBackend.PROPERTY, "http://127.0.0.1/").replaceFirst("^http", "ws") + "rtc";
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        return token.toString();
    }
}
