/*
 * The stand-in's call actions for the call screen (CallActivity): call_start rings an account,
 * call_answer joins it, call_status reports the call's state, call_hangup ends it with a reason
 * (reject, cancel, hangup). Reply keys follow CallResponse (status, message, call_id, peer_name,
 * ring_secs, waiting, recorded, ask_save, url, token, state, reason, elapsed, rang). call_history
 * lists the session account's calls (CallHistoryItem keys: id, direction in/out, peer_type, peer_id,
 * peer_name, state, duration, created_at; an incoming call never answered is "missed"). Calls live in
 * the data's "calls" list, so reset() drops them. The url names no media server: none runs here.
 * Recording: with the setting "call_recording" on (the site records calls), a new call is recorded
 * and both sides are asked whether to keep it (recorded, ask_save). call_rec_decide keeps or deletes
 * it for the asking side (keep "1"/"0"); call_rec_files lists a kept recording's file (CallRecFile:
 * file, who, start) and call_rec_chan sends its bytes: no media server records here, so the file is
 * silence as long as the call was (a WAV). call_block: mode "block" stops target_type/target_id
 * from calling the user, "" lets them again (CallBlockResponse: mode, student, parent,
 * parent_is_me); call_start then answers "blocked". call_policy: the calling hours from the
 * setting "call_hours" (open_h, close_h, holidays; without it calls are open all day), teachers and
 * support being exempt; call_hours answers a call about to start "closed" (title, message) outside
 * them, by the school's clock (Asia/Damascus, as CallPolicy reads it).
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
        b.on("call_rec_decide", SESSION, r -> recDecide(b, r));
        b.on("call_rec_files", SESSION, r -> recFiles(b, r));
        b.on("call_rec_chan", SESSION, r -> recChan(b, r));
        b.on("call_block", SESSION, r -> block(b, r));
        b.on("call_policy", SESSION, r -> policy(b, r));
        b.on("call_hours", SESSION, r -> hours(b, r));
    }

    private static JsonObject callHours(StandInBackend b) {
        JsonObject settings = b.db.getAsJsonObject("settings");
        return settings.has("call_hours") ? settings.getAsJsonObject("call_hours") : new JsonObject();
    }

    private static int openHour(JsonObject hours) {
        return hours.has("open_h") ? hours.get("open_h").getAsInt() : 0;
    }

    private static int closeHour(JsonObject hours) {
        return hours.has("close_h") ? hours.get("close_h").getAsInt() : 24;
    }

    private static boolean exempt(Req r) {
        return r.session.role().equals("teacher") || r.session.role().equals("support");
    }

    private static Object hours(StandInBackend b, Req r) {
        if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
        JsonObject hours = callHours(b);
        java.util.Calendar now = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Damascus"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT) {{
            setTimeZone(java.util.TimeZone.getTimeZone("Asia/Damascus"));
        }}.format(now.getTime());
        boolean holiday = hours.has("holidays") && hours.getAsJsonArray("holidays").contains(new com.google.gson.JsonPrimitive(today));
        int hour = now.get(java.util.Calendar.HOUR_OF_DAY);
        if (exempt(r) || (!holiday && hour >= openHour(hours) && hour < closeHour(hours))) return ok();
        return StandInBackend.reply("closed", "title", holiday ? "لا يوجد دوام اليوم" : "الاتصال متاح في ساعات الدوام",
                "message", "يُتاح الاتصال من الساعة " + openHour(hours) + " إلى الساعة " + closeHour(hours)
                        + ". أرسل رسالة بدلاً من الاتصال.");
    }

    private static JsonArray blocks(StandInBackend b) {
        if (!b.db.has("call_blocks")) b.db.add("call_blocks", new JsonArray());
        return b.db.getAsJsonArray("call_blocks");
    }

    /** Whether account blocker stops account caller from calling. */
    private static boolean blocked(StandInBackend b, int blocker, int caller) {
        for (int i = 0; i < blocks(b).size(); i++) {
            JsonObject row = blocks(b).get(i).getAsJsonObject();
            if (row.get("user_id").getAsInt() == blocker && row.get("target_id").getAsInt() == caller) return true;
        }
        return false;
    }

    private static boolean setting(StandInBackend b, String key) {
        JsonObject settings = b.db.getAsJsonObject("settings");
        return settings.has(key) && settings.get(key).getAsBoolean();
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
        if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
        JsonObject peer = b.find("accounts", r.num("target_id"));
        if (peer == null || peer.get("id").getAsInt() == r.session.userId()) return error("not_found", "الحساب غير موجود");
        for (int i = 0; i < calls(b).size(); i++) {
            JsonObject c = calls(b).get(i).getAsJsonObject();
            boolean live = !str(c, "state").equals("ended");
            if (live && (c.get("caller").getAsInt() == peer.get("id").getAsInt() || c.get("callee").getAsInt() == peer.get("id").getAsInt())) {
                return StandInBackend.reply("busy", "message", "الطرف الآخر مشغول", "call_id", 0);
            }
        }
        if (blocked(b, peer.get("id").getAsInt(), r.session.userId())) {
            return StandInBackend.reply("blocked", "message", "لقد حُظرتَ من الاتصال بهذا الحساب", "call_id", 0);
        }
        boolean recorded = setting(b, "call_recording");
        JsonObject call = new JsonObject();
        call.addProperty("id", calls(b).size() + 1);
        call.addProperty("recorded", recorded);
        call.addProperty("caller", r.session.userId());
        call.addProperty("callee", peer.get("id").getAsInt());
        call.addProperty("state", "ringing");
        call.addProperty("reason", "");
        call.addProperty("started", 0L);
        call.addProperty("created", System.currentTimeMillis());
        calls(b).add(call);
        return ok("call_id", call.get("id").getAsInt(), "peer_name", str(peer, "name"), "ring_secs", 30,
                "waiting", false, "recorded", recorded, "ask_save", recorded, "url", roomUrl(), "token", token());
    }

    private static Object answer(StandInBackend b, Req r) {
        JsonObject call = own(b, r);
        if (call == null || call.get("callee").getAsInt() != r.session.userId()) return error("not_found", "المكالمة غير موجودة");
        if (!str(call, "state").equals("ringing")) return error("ended", "انتهت المكالمة");
        call.addProperty("state", "active");
        call.addProperty("started", System.currentTimeMillis());
        boolean recorded = call.has("recorded") && call.get("recorded").getAsBoolean();
        return ok("call_id", call.get("id").getAsInt(), "url", roomUrl(), "token", token(), "recorded", recorded, "ask_save", recorded);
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

    /** A recorded call of the session's account, else null. */
    private static JsonObject recorded(StandInBackend b, Req r) {
        JsonObject call = own(b, r);
        return call != null && call.has("recorded") && call.get("recorded").getAsBoolean() ? call : null;
    }

    /** The session account's decision on a recorded call: "1" kept, "0" deleted, "" none yet. */
    private static String decision(JsonObject call, int userId) {
        JsonObject decisions = call.getAsJsonObject("rec_decisions");
        return decisions != null && decisions.has(String.valueOf(userId)) ? decisions.get(String.valueOf(userId)).getAsString() : "";
    }

    private static Object recDecide(StandInBackend b, Req r) {
        JsonObject call = recorded(b, r);
        if (call == null) return error("not_found", "لا تسجيل لهذه المكالمة");
        String keep = r.str("keep");
        if (!keep.equals("1") && !keep.equals("0")) return error("bad_request", "قرار غير معروف");
        if (!call.has("rec_decisions")) call.add("rec_decisions", new JsonObject());
        call.getAsJsonObject("rec_decisions").addProperty(String.valueOf(r.session.userId()), keep);
        return ok("call_id", call.get("id").getAsInt(), "message", keep.equals("1") ? "حُفظ التسجيل" : "حُذف التسجيل");
    }

    private static Object recFiles(StandInBackend b, Req r) {
        JsonObject call = recorded(b, r);
        if (call == null || call.get("started").getAsLong() == 0L || decision(call, r.session.userId()).equals("0")) {
            return error("not_found", "لا تسجيل لهذه المكالمة");
        }
        boolean outgoing = call.get("caller").getAsInt() == r.session.userId();
        JsonObject peer = b.find("accounts", call.get(outgoing ? "callee" : "caller").getAsInt());
        java.util.List<Object> files = new java.util.ArrayList<>();
        files.add(StandInBackend.reply(null, "file", "call_" + call.get("id").getAsInt() + ".wav", "who", "both",
                "start", call.get("started").getAsLong() / 1000L));
        return ok("files", files, "peer_name", peer != null ? str(peer, "name") : "");
    }

    /** The recording's bytes: 8 kHz 8-bit silence for the call's length, as a WAV. */
    private static Object recChan(StandInBackend b, Req r) {
        JsonObject call = recorded(b, r);
        if (call == null || !r.str("file").equals("call_" + call.get("id").getAsInt() + ".wav")
                || decision(call, r.session.userId()).equals("0")) {
            return error("not_found", "الملف غير موجود");
        }
        long started = call.get("started").getAsLong();
        long ended = call.has("ended_at") ? call.get("ended_at").getAsLong() : System.currentTimeMillis();
        int samples = (int) Math.max(8000L, (ended - started) * 8L);
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) wav.put((byte) 0x80);
        return wav.array();
    }

    private static Object block(StandInBackend b, Req r) {
        if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
        JsonObject target = b.find("accounts", r.num("target_id"));
        if (target == null) return error("not_found", "الحساب غير موجود");
        for (int i = blocks(b).size() - 1; i >= 0; i--) {
            JsonObject row = blocks(b).get(i).getAsJsonObject();
            if (row.get("user_id").getAsInt() == r.session.userId() && row.get("target_id").getAsInt() == r.num("target_id")) {
                blocks(b).remove(i);
            }
        }
        String mode = r.str("mode");
        if (mode.equals("block")) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", r.session.userId());
            row.addProperty("target_type", r.str("target_type"));
            row.addProperty("target_id", r.num("target_id"));
            blocks(b).add(row);
        }
        boolean student = str(target, "role").equals("student");
        return ok("mode", mode, "student", student ? str(target, "name") : "", "parent", student ? "" : str(target, "name"),
                "parent_is_me", false);
    }

    private static Object policy(StandInBackend b, Req r) {
        JsonObject hours = callHours(b);
        return ok("hours_exempt", exempt(r), "open_h", openHour(hours), "close_h", closeHour(hours),
                "holidays", hours.has("holidays") ? hours.get("holidays") : new JsonArray());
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
