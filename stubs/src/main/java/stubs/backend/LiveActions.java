/*
 * The stand-in's live-lecture actions: live_token, the join ticket for a subject's live room
 * (LiveRoomActivity.joinSession). Reply keys follow LiveTokenResponse (status, message, code, url,
 * token, is_host, room, title, recording, talk_all). The subject's teacher joins as host; a student
 * of the subject's class joins as a participant. The url names no media server: none runs here.
 * live_kick: the subject's teacher removes (kind "kick") or bans (kind "ban") a student, with the
 * reason's category and text (LiveRoomActivity.runLiveRoomCallback); kept in "live_kicks".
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

final class LiveActions {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LiveActions() {
    }

    static void register(StandInBackend b) {
        b.on("live_token", SESSION, r -> liveToken(b, r));
        b.on("live_kick", SESSION, r -> liveKick(b, r));
    }

    private static Object liveToken(StandInBackend b, Req r) {
        if (r.num("user_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (subject == null) return error("not_found", "المادة غير موجودة");
        JsonObject account = r.session.account;
        boolean host = subject.get("teacher_id").getAsInt() == r.session.userId();
        boolean member = str(account, "class_id").equals(str(subject, "class_id"));
        if (!host && !member) return error("forbidden", "لست مسجّلاً في هذه المادة");
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        String base = System.getProperty(StandInBackend.PROPERTY, "http://127.0.0.1/");
        String url = base.replaceFirst("^http", "ws") + "rtc";
        return ok("url", url, "token", token.toString(), "is_host", host,
                "room", "subject_" + subject.get("id").getAsInt(), "title", str(subject, "name"),
                "recording", false, "talk_all", false);
    }

    private static Object liveKick(StandInBackend b, Req r) {
        if (r.num("user_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (subject == null) return error("not_found", "المادة غير موجودة");
        if (subject.get("teacher_id").getAsInt() != r.session.userId()) return error("forbidden", "لست معلّم هذه المادة");
        String kind = r.str("kind");
        if (!kind.equals("kick") && !kind.equals("ban")) return error("bad_request", "نوع الإجراء غير معروف");
        if (r.num("student_id") <= 0 || r.str("reason_cat").isEmpty()) return error("bad_request", "حدّد الطالب والسبب");
        if (!b.db.has("live_kicks")) b.db.add("live_kicks", new JsonArray());
        JsonObject kick = new JsonObject();
        kick.addProperty("subject_id", r.num("subject_id"));
        kick.addProperty("student_id", r.num("student_id"));
        kick.addProperty("kind", kind);
        kick.addProperty("reason_cat", r.str("reason_cat"));
        kick.addProperty("reason_text", r.str("reason_text"));
        b.db.getAsJsonArray("live_kicks").add(kick);
        return ok("message", kind.equals("ban") ? "أُوقف الطالب عن محاضرات المادة" : "أُخرج الطالب من المحاضرة");
    }
}
