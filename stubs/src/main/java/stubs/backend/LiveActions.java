/*
 * The stand-in's live-lecture actions: live_token, the join ticket for a subject's live room
 * (LiveRoomActivity.joinSession). Reply keys follow LiveTokenResponse (status, message, code, url,
 * token, is_host, room, title, recording, talk_all). The subject's teacher joins as host; a student
 * of the subject's class joins as a participant. The url names no media server: none runs here.
 * live_kick: the subject's teacher removes (kind "kick") or bans (kind "ban") a student, with the
 * reason's category and text (LiveRoomActivity.runLiveRoomCallback); kept in "live_kicks". A ban
 * adds a "live_bans" row {user_id, subject_id} (StudyActions' live_bans_mine lists them), and a
 * banned student's live_token is refused with code "live_banned".
 * The teacher's room state, kept per subject in "live_rooms" {subject_id, talk_all, allowed,
 * cd_ends, cd_total, cd_style}: live_countdown starts the lecture's countdown (minutes, style),
 * which live_token hands to whoever joins before it ends ("countdown": left, total, style);
 * live_talk_all opens talk to everyone (on "1"/"0", the ticket's talk_all); live_allow lets one
 * student talk or stops them (student_id, on). A team manager (a parent with a "team") joins a
 * lecture of his children's classes to watch it; the teacher's ticket marks the lecture on air
 * (onAir, the team's teachers' "live").
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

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
        b.on("live_countdown", SESSION, r -> countdown(b, r));
        b.on("live_talk_all", SESSION, r -> talkAll(b, r));
        b.on("live_allow", SESSION, r -> allow(b, r));
    }

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    /** The room state of a subject, made on first use. */
    private static JsonObject room(StandInBackend b, int subjectId) {
        for (int i = 0; i < table(b, "live_rooms").size(); i++) {
            JsonObject room = table(b, "live_rooms").get(i).getAsJsonObject();
            if (room.get("subject_id").getAsInt() == subjectId) return room;
        }
        JsonObject room = new JsonObject();
        room.addProperty("subject_id", subjectId);
        room.addProperty("talk_all", false);
        room.add("allowed", new JsonArray());
        table(b, "live_rooms").add(room);
        return room;
    }

    /** The subject of the request when the session's account teaches it, else null. */
    private static JsonObject taught(StandInBackend b, Req r) {
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (subject == null || !r.session.speaksFor(r.num("user_id"))) return null;
        return subject.get("teacher_id").getAsInt() == r.session.userId() ? subject : null;
    }

    private static boolean banned(StandInBackend b, int userId, int subjectId) {
        for (int i = 0; i < table(b, "live_bans").size(); i++) {
            JsonObject ban = table(b, "live_bans").get(i).getAsJsonObject();
            if (ban.get("user_id").getAsInt() == userId && ban.get("subject_id").getAsInt() == subjectId) return true;
        }
        return false;
    }

    private static Object countdown(StandInBackend b, Req r) {
        if (taught(b, r) == null) return error("forbidden", "لست معلّم هذه المادة");
        int minutes = r.num("minutes");
        if (minutes <= 0 || minutes > 120) return error("bad_request", "مدّة غير صالحة");
        JsonObject room = room(b, r.num("subject_id"));
        room.addProperty("cd_ends", System.currentTimeMillis() + minutes * 60_000L);
        room.addProperty("cd_total", minutes * 60);
        room.addProperty("cd_style", r.str("style").isEmpty() ? "focus" : r.str("style"));
        return ok("message", "بدأ العدّ التنازلي");
    }

    private static Object talkAll(StandInBackend b, Req r) {
        if (taught(b, r) == null) return error("forbidden", "لست معلّم هذه المادة");
        JsonObject room = room(b, r.num("subject_id"));
        boolean on = r.str("on").equals("1");
        room.addProperty("talk_all", on);
        if (!on) room.add("allowed", new JsonArray());
        return ok();
    }

    private static Object allow(StandInBackend b, Req r) {
        if (taught(b, r) == null) return error("forbidden", "لست معلّم هذه المادة");
        JsonObject student = b.find("accounts", r.num("student_id"));
        if (student == null || !str(student, "role").equals("student")) return error("not_found", "الطالب غير موجود");
        JsonArray allowed = room(b, r.num("subject_id")).getAsJsonArray("allowed");
        for (int i = allowed.size() - 1; i >= 0; i--) {
            if (allowed.get(i).getAsInt() == r.num("student_id")) allowed.remove(i);
        }
        if (r.str("on").equals("1")) allowed.add(r.num("student_id"));
        return ok();
    }

    /** A team manager (a parent with a "team") watches the lectures of his children's classes. */
    private static boolean teamWatches(StandInBackend b, JsonObject account, JsonObject subject) {
        if (!account.has("team")) return false;
        for (JsonObject k : TimetableActions.children(b, account)) {
            if (str(k, "class_id").equals(str(subject, "class_id"))) return true;
        }
        return false;
    }

    /**
     * The lecture a teacher gives now to a team's children (TeacherLive: subject {id, name}), or
     * null: a subject of theirs whose room its teacher opened within a lecture's 45 minutes.
     */
    static Map<String, Object> onAir(StandInBackend b, JsonObject parent, int teacherId) {
        for (int i = 0; i < table(b, "live_rooms").size(); i++) {
            JsonObject room = table(b, "live_rooms").get(i).getAsJsonObject();
            JsonObject subject = b.find("subjects", room.get("subject_id").getAsInt());
            if (subject == null || subject.get("teacher_id").getAsInt() != teacherId || !room.has("host_at")
                    || System.currentTimeMillis() - room.get("host_at").getAsLong() > 45 * 60_000L
                    || !teamWatches(b, parent, subject)) continue;
            Map<String, Object> on = new LinkedHashMap<>();
            on.put("id", subject.get("id").getAsInt());
            on.put("name", str(subject, "name"));
            Map<String, Object> live = new LinkedHashMap<>();
            live.put("subject", on);
            return live;
        }
        return null;
    }

    private static Object liveToken(StandInBackend b, Req r) {
        if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (subject == null) return error("not_found", "المادة غير موجودة");
        JsonObject account = r.session.account;
        boolean host = subject.get("teacher_id").getAsInt() == r.session.userId();
        boolean member = str(account, "class_id").equals(str(subject, "class_id"));
        if (!host && !member && !teamWatches(b, account, subject)) return error("forbidden", "لست مسجّلاً في هذه المادة");
        if (!host && banned(b, r.session.userId(), subject.get("id").getAsInt())) {
            return error("live_banned", "أوقفك المعلّم عن محاضرات هذه المادة");
        }
        JsonObject room = room(b, subject.get("id").getAsInt());
        if (host) room.addProperty("host_at", System.currentTimeMillis());
        Map<String, Object> countdown = null;
        long left = room.has("cd_ends") ? (room.get("cd_ends").getAsLong() - System.currentTimeMillis()) / 1000L : 0L;
        if (left > 0) {
            countdown = new LinkedHashMap<>();
            countdown.put("left", (int) left);
            countdown.put("total", room.get("cd_total").getAsInt());
            countdown.put("style", str(room, "cd_style"));
        }
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        String base = System.getProperty(StandInBackend.PROPERTY, "http://127.0.0.1/");
        String url = base.replaceFirst("^http", "ws") + "rtc";
        return ok("url", url, "token", token.toString(), "is_host", host,
                "room", "subject_" + subject.get("id").getAsInt(), "title", str(subject, "name"),
                "recording", false, "talk_all", room.get("talk_all").getAsBoolean(), "countdown", countdown);
    }

    private static Object liveKick(StandInBackend b, Req r) {
        if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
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
        if (kind.equals("ban") && !banned(b, r.num("student_id"), r.num("subject_id"))) {
            JsonObject ban = new JsonObject();
            ban.addProperty("user_id", r.num("student_id"));
            ban.addProperty("subject_id", r.num("subject_id"));
            table(b, "live_bans").add(ban);
        }
        return ok("message", kind.equals("ban") ? "أُوقف الطالب عن محاضرات المادة" : "أُخرج الطالب من المحاضرة");
    }
}
