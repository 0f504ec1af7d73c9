/*
 * The stand-in's live-lecture log: who attended a subject's live lectures, how attentive they were,
 * the teacher's activity marks and the subject's absence policy. Lectures are the running data's
 * "live_lectures" rows {id, subject_id, started_at (or the seed's days_ago and time), minutes, live,
 * rec_state, attendance [{student_id, seconds, away_seconds, joined_at while in the room}], marks
 * {student id: {mark, bonus, applied}}}; policies are "live_policies" {subject id: {mode, deduct_n}}
 * (mode "none" when a subject has none).
 * - live_attendance (subject_id, event join / leave / end, away_seconds; LiveRoomController): the
 *   first join of a subject's room starts a lecture; a student's join and leave add his time in the
 *   room and the time he was away from it; the teacher's leave or end closes the lecture. Reply:
 *   LiveAttendanceResponse (attended_seconds: the student's time in this lecture so far).
 * - live_lecture_log (subject_id; TeacherLiveLogActivity): the teacher's subjects, the one shown
 *   (his first when none or another is asked), this month's summary, the lectures of the last 60
 *   days, newest first, its policy and the mark maximum (LiveLectureLog).
 * - live_lecture_detail (lecture_id): each student of the class with his state, minutes, attention,
 *   mark, bonus and, absent under the "deduct" policy, the suggested deduction
 *   (LiveLectureDetailResponse).
 * - live_mark_set (lecture_id, student_id, mark, bonus, op): a mark (0 to MARK_MAX) and bonus (0 to
 *   BONUS_MAX), "" clearing them; with neither, or op "deduct", the suggested deduction is taken
 *   from his mark (LiveMarkResponse). Under "nobonus" a student absent from a lecture of that week
 *   gets no bonus.
 * - live_policy_set (subject_id, mode, deduct_n): the subject's policy (LivePolicyResponse).
 * - live_attention_week (user_id: the student, or a parent's child): the lectures of his class this
 *   week he attended, each with his attention, his time in them and their mean attention
 *   (LiveAttentionWeekResponse).
 * A student counts present with PRESENT_PCT of the lecture's minutes, partial with less; his
 * attention is the share of his time in the room he was not away (guess: the away time the app
 * sends is its only measure of attention).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class LiveLogActions {
    static final int MARK_MAX = 10;
    static final int BONUS_MAX = 3;
    private static final int PRESENT_PCT = 75;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] DAYS = {"الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت", "الأحد"};

    private LiveLogActions() {
    }

    static void register(StandInBackend b) {
        b.on("live_attendance", SESSION, r -> attendance(b, r));
        b.on("live_lecture_log", SESSION, r -> log(b, r));
        b.on("live_lecture_detail", SESSION, r -> detail(b, r));
        b.on("live_mark_set", SESSION, r -> mark(b, r));
        b.on("live_policy_set", SESSION, r -> policySet(b, r));
        b.on("live_attention_week", SESSION, r -> attentionWeek(b, r));
    }

    // ── attendance ──────────────────────────────────────────────────────

    private static Object attendance(StandInBackend b, Req r) {
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (subject == null) return error("not_found", "المادة غير موجودة");
        int me = r.session.userId();
        boolean host = subject.get("teacher_id").getAsInt() == me;
        if (!host && !enrolled(b, subject).contains(me)) return error("forbidden", "لست مسجّلاً في هذه المادة");
        String event = r.str("event");
        if (!event.equals("join") && !event.equals("leave") && !event.equals("end")) return error("bad_request", "حدث غير معروف");
        long now = System.currentTimeMillis();
        JsonObject lecture = liveLecture(b, subject.get("id").getAsInt());
        if (lecture == null) {
            if (!event.equals("join")) return ok("attended_seconds", 0);
            lecture = new JsonObject();
            lecture.addProperty("id", nextId(table(b, "live_lectures")));
            lecture.addProperty("subject_id", subject.get("id").getAsInt());
            lecture.addProperty("started_at", LocalDateTime.now().format(TIME));
            lecture.addProperty("started_ms", now);
            lecture.addProperty("live", true);
            lecture.add("attendance", new JsonArray());
            lecture.add("marks", new JsonObject());
            table(b, "live_lectures").add(lecture);
        }
        if (host) {
            if (!event.equals("join")) {
                lecture.addProperty("live", false);
                lecture.addProperty("minutes", (int) ((now - lecture.get("started_ms").getAsLong()) / 60_000));
                for (JsonElement e : lecture.getAsJsonArray("attendance")) leave(e.getAsJsonObject(), now, -1);
            }
            return ok("attended_seconds", 0);
        }
        JsonObject mine = null;
        for (JsonElement e : lecture.getAsJsonArray("attendance")) {
            if (e.getAsJsonObject().get("student_id").getAsInt() == me) mine = e.getAsJsonObject();
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("student_id", me);
            mine.addProperty("seconds", 0);
            mine.addProperty("away_seconds", 0);
            lecture.getAsJsonArray("attendance").add(mine);
        }
        if (event.equals("join")) {
            if (!mine.has("joined_at")) mine.addProperty("joined_at", now);
        } else {
            leave(mine, now, r.num("away_seconds"));
        }
        long open = mine.has("joined_at") ? (now - mine.get("joined_at").getAsLong()) / 1000 : 0;
        return ok("attended_seconds", mine.get("seconds").getAsInt() + (int) open);
    }

    private static void leave(JsonObject entry, long now, int awaySeconds) {
        if (!entry.has("joined_at")) return;
        entry.addProperty("seconds", entry.get("seconds").getAsInt() + (int) ((now - entry.remove("joined_at").getAsLong()) / 1000));
        if (awaySeconds > 0) entry.addProperty("away_seconds", entry.get("away_seconds").getAsInt() + awaySeconds);
    }

    // ── the teacher's log ───────────────────────────────────────────────

    private static Object log(StandInBackend b, Req r) {
        if (!"teacher".equals(r.session.role()) || !r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject s : b.list("subjects")) if (s.get("teacher_id").getAsInt() == r.session.userId()) mine.add(s);
        List<Map<String, Object>> subjects = new ArrayList<>();
        JsonObject shown = mine.isEmpty() ? null : mine.get(0);
        for (JsonObject s : mine) {
            subjects.add(row("id", s.get("id").getAsInt(), "name", str(s, "name") + " - [" + className(b, s) + "]"));
            if (s.get("id").getAsInt() == r.num("subject_id")) shown = s;
        }
        if (shown == null) return ok("subjects", subjects, "lectures", List.of(), "mark_max", MARK_MAX);
        int subjectId = shown.get("id").getAsInt();
        LocalDateTime now = LocalDateTime.now();
        List<Map<String, Object>> lectures = new ArrayList<>();
        List<JsonObject> rows = lecturesOf(b, subjectId);
        rows.sort(Comparator.comparing(LiveLogActions::startedAt).reversed());
        double presence = 0, attention = 0;
        int count = 0, attended = 0;
        for (JsonObject l : rows) {
            LocalDateTime at = startedAt(l);
            if (at.isBefore(now.minusDays(60))) continue;
            Map<String, Object> row = lectureRow(b, shown, l);
            lectures.add(row);
            if (at.getYear() != now.getYear() || at.getMonth() != now.getMonth()) continue;
            count++;
            int enrolled = (Integer) row.get("enrolled");
            if (enrolled > 0) presence += 100.0 * ((Integer) row.get("present") + (Integer) row.get("partial")) / enrolled;
            if (row.get("attention") != null) {
                attention += (Integer) row.get("attention");
                attended++;
            }
        }
        Map<String, Object> summary = row("average_presence", count == 0 ? null : presence / count,
                "average_attention", attended == 0 ? null : attention / attended, "lecture_count", count);
        return ok("subject_id", subjectId, "subjects", subjects, "summary", summary, "lectures", lectures,
                "policy", policy(b, subjectId), "mark_max", MARK_MAX);
    }

    private static Map<String, Object> lectureRow(StandInBackend b, JsonObject subject, JsonObject l) {
        int present = 0, partial = 0, absent = 0, pending = 0, attentionSum = 0, attended = 0;
        JsonObject policy = policy(b, subject.get("id").getAsInt());
        for (int student : enrolled(b, subject)) {
            String state = state(l, student);
            if (state.equals("present")) present++;
            else if (state.equals("partial")) partial++;
            else absent++;
            Integer attention = attention(l, student);
            if (attention != null) {
                attentionSum += attention;
                attended++;
            }
            if (state.equals("absent") && str(policy, "mode").equals("deduct") && !applied(l, student)) pending++;
        }
        LocalDateTime at = startedAt(l);
        return row("id", l.get("id").getAsInt(), "started_at", at.format(TIME),
                "day", DAYS[at.getDayOfWeek().getValue() - 1] + " " + at.getDayOfMonth() + "/" + at.getMonthValue(),
                "minutes", minutes(l), "live", l.has("live") && l.get("live").getAsBoolean(),
                "rec_state", l.has("rec_state") ? str(l, "rec_state") : null,
                "enrolled", present + partial + absent, "present", present, "partial", partial, "absent", absent,
                "attention", attended == 0 ? null : Math.round((float) attentionSum / attended), "pending_deduct", pending);
    }

    private static Object detail(StandInBackend b, Req r) {
        JsonObject l = ownLecture(b, r);
        if (l == null) return error("not_found", "المحاضرة غير موجودة");
        JsonObject subject = b.find("subjects", l.get("subject_id").getAsInt());
        JsonObject policy = policy(b, subject.get("id").getAsInt());
        List<Map<String, Object>> students = new ArrayList<>();
        for (int id : enrolled(b, subject)) {
            String state = state(l, id);
            JsonObject m = marks(l).has(String.valueOf(id)) ? marks(l).getAsJsonObject(String.valueOf(id)) : new JsonObject();
            boolean suggested = state.equals("absent") && str(policy, "mode").equals("deduct");
            students.add(row("id", id, "name", str(b.find("accounts", id), "name"), "state", state,
                    "minutes", seconds(l, id) / 60, "attention", attention(l, id),
                    "mark", m.has("mark") ? m.get("mark").getAsDouble() : null,
                    "bonus", m.has("bonus") ? m.get("bonus").getAsDouble() : 0.0,
                    "suggest", suggested || applied(l, id) ? policy.get("deduct_n").getAsInt() : null,
                    "applied", applied(l, id)));
        }
        LocalDateTime at = startedAt(l);
        return ok("day", DAYS[at.getDayOfWeek().getValue() - 1] + " " + at.getDayOfMonth() + "/" + at.getMonthValue(),
                "rec_state", l.has("rec_state") ? str(l, "rec_state") : null, "policy", policy,
                "mark_max", MARK_MAX, "bonus_max", BONUS_MAX, "students", students);
    }

    private static Object mark(StandInBackend b, Req r) {
        JsonObject l = ownLecture(b, r);
        if (l == null) return error("not_found", "المحاضرة غير موجودة");
        JsonObject subject = b.find("subjects", l.get("subject_id").getAsInt());
        int student = r.num("student_id");
        if (!enrolled(b, subject).contains(student)) return error("not_found", "الطالب ليس في هذه الشعبة");
        String key = String.valueOf(student);
        if (!marks(l).has(key)) marks(l).add(key, new JsonObject());
        JsonObject m = marks(l).getAsJsonObject(key);
        JsonObject policy = policy(b, subject.get("id").getAsInt());
        boolean deduct = r.str("op").equals("deduct") || (!r.fields.containsKey("mark") && !r.fields.containsKey("bonus"));
        if (deduct) {
            // guess: the deduct chip sends neither a mark nor a bonus (ActionClickListener7 kind 20).
            if (!state(l, student).equals("absent") || !str(policy, "mode").equals("deduct")) return error("no_deduct", "لا خصم مقترح لهذا الطالب");
            if (applied(l, student)) return error("applied", "طُبّق الخصم من قبل");
            double base = m.has("mark") ? m.get("mark").getAsDouble() : MARK_MAX;
            m.addProperty("mark", Math.max(0, base - policy.get("deduct_n").getAsInt()));
            m.addProperty("applied", true);
            return ok("message", "خُصم من علامة نشاطه");
        }
        if (r.str("mark").isEmpty()) {
            m.remove("mark");
            m.remove("bonus");
            return ok("message", "مُسحت العلامة");
        }
        double mark, bonus;
        try {
            mark = Double.parseDouble(r.str("mark"));
            bonus = r.str("bonus").isEmpty() ? 0 : Double.parseDouble(r.str("bonus"));
        } catch (NumberFormatException e) {
            return error("bad_request", "علامة غير صالحة");
        }
        if (mark < 0 || mark > MARK_MAX || bonus < 0 || bonus > BONUS_MAX) return error("bad_mark", "العلامة خارج حدودها");
        if (bonus > 0 && str(policy, "mode").equals("nobonus") && absentThatWeek(b, l, student)) {
            return error("no_bonus", "غاب هذا الأسبوع فلا يأخذ علامات إضافية");
        }
        m.addProperty("mark", mark);
        m.addProperty("bonus", bonus);
        return ok("message", "حُفظت العلامة");
    }

    private static Object policySet(StandInBackend b, Req r) {
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (subject == null || subject.get("teacher_id").getAsInt() != r.session.userId()) return error("forbidden", "لا صلاحية");
        String mode = r.str("mode");
        if (!mode.equals("none") && !mode.equals("nobonus") && !mode.equals("deduct")) return error("bad_request", "خيار غير معروف");
        int n = r.num("deduct_n");
        if (mode.equals("deduct") && (n < 1 || n > MARK_MAX)) return error("bad_request", "الخصم من 1 إلى " + MARK_MAX);
        JsonObject policy = new JsonObject();
        policy.addProperty("mode", mode);
        policy.addProperty("deduct_n", mode.equals("deduct") ? n : policy(b, subject.get("id").getAsInt()).get("deduct_n").getAsInt());
        if (!b.db.has("live_policies")) b.db.add("live_policies", new JsonObject());
        b.db.getAsJsonObject("live_policies").add(String.valueOf(subject.get("id").getAsInt()), policy);
        return ok("message", "حُفظت السياسة", "policy", policy);
    }

    // ── a student's week ────────────────────────────────────────────────

    private static Object attentionWeek(StandInBackend b, Req r) {
        JsonObject student = b.find("accounts", r.num("user_id"));
        JsonObject me = r.session.account;
        boolean allowed = student != null && (student == me
                || (me.has("children") && me.getAsJsonArray("children").contains(student.get("id"))));
        if (!allowed) return error("forbidden", "لا صلاحية");
        int id = student.get("id").getAsInt();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<Map<String, Object>> lectures = new ArrayList<>();
        int seconds = 0, sum = 0;
        for (JsonObject subject : b.list("subjects")) {
            if (!enrolled(b, subject).contains(id)) continue;
            for (JsonObject l : lecturesOf(b, subject.get("id").getAsInt())) {
                LocalDateTime at = startedAt(l);
                Integer attention = attention(l, id);
                if (at.toLocalDate().isBefore(monday) || attention == null) continue;
                lectures.add(row("date", at.toLocalDate().toString(), "title", str(subject, "name"), "percent", attention));
                seconds += seconds(l, id);
                sum += attention;
            }
        }
        lectures.sort(Comparator.comparing(m -> (String) m.get("date")));
        return ok("lectures", lectures, "present_seconds", seconds, "pct", lectures.isEmpty() ? null : Math.round((float) sum / lectures.size()));
    }

    // ── helpers ─────────────────────────────────────────────────────────

    /** The lecture named by lecture_id, when it is one of the signed-in teacher's subjects. */
    private static JsonObject ownLecture(StandInBackend b, Req r) {
        if (!r.session.speaksFor(r.num("user_id"))) return null;
        for (JsonObject l : b.db.has("live_lectures") ? b.list("live_lectures") : List.<JsonObject>of()) {
            if (l.get("id").getAsInt() != r.num("lecture_id")) continue;
            JsonObject subject = b.find("subjects", l.get("subject_id").getAsInt());
            return subject != null && subject.get("teacher_id").getAsInt() == r.session.userId() ? l : null;
        }
        return null;
    }

    static List<JsonObject> lecturesOf(StandInBackend b, int subjectId) {
        List<JsonObject> out = new ArrayList<>();
        if (!b.db.has("live_lectures")) return out;
        for (JsonObject l : b.list("live_lectures")) if (l.get("subject_id").getAsInt() == subjectId) out.add(l);
        return out;
    }

    private static JsonObject liveLecture(StandInBackend b, int subjectId) {
        for (JsonObject l : lecturesOf(b, subjectId)) if (l.has("live") && l.get("live").getAsBoolean()) return l;
        return null;
    }

    /** When a lecture started: its started_at, or the seed's days_ago at its time. */
    static LocalDateTime startedAt(JsonObject l) {
        if (l.has("started_at")) return LocalDateTime.parse(str(l, "started_at"), TIME);
        return LocalDate.now().minusDays(l.get("days_ago").getAsInt()).atTime(LocalTime.parse(str(l, "time")));
    }

    private static int minutes(JsonObject l) {
        if (l.has("live") && l.get("live").getAsBoolean()) {
            return (int) ((System.currentTimeMillis() - l.get("started_ms").getAsLong()) / 60_000);
        }
        return l.has("minutes") ? l.get("minutes").getAsInt() : 0;
    }

    /** The student ids of the subject's class. */
    static List<Integer> enrolled(StandInBackend b, JsonObject subject) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject a : b.list("accounts")) {
            if ("student".equals(str(a, "role")) && a.has("class_id")
                    && a.get("class_id").getAsInt() == subject.get("class_id").getAsInt()) ids.add(a.get("id").getAsInt());
        }
        return ids;
    }

    private static JsonObject entry(JsonObject l, int student) {
        for (JsonElement e : l.getAsJsonArray("attendance")) {
            if (e.getAsJsonObject().get("student_id").getAsInt() == student) return e.getAsJsonObject();
        }
        return null;
    }

    static int seconds(JsonObject l, int student) {
        JsonObject e = entry(l, student);
        if (e == null) return 0;
        long open = e.has("joined_at") ? (System.currentTimeMillis() - e.get("joined_at").getAsLong()) / 1000 : 0;
        return e.get("seconds").getAsInt() + (int) open;
    }

    static String state(JsonObject l, int student) {
        int seconds = seconds(l, student);
        if (seconds <= 0) return "absent";
        int minutes = minutes(l);
        return minutes > 0 && seconds * 100 >= minutes * 60 * PRESENT_PCT ? "present" : "partial";
    }

    static Integer attention(JsonObject l, int student) {
        JsonObject e = entry(l, student);
        int seconds = seconds(l, student);
        if (e == null || seconds <= 0) return null;
        int away = Math.min(seconds, e.get("away_seconds").getAsInt());
        return Math.round(100f * (seconds - away) / seconds);
    }

    private static JsonObject marks(JsonObject l) {
        if (!l.has("marks")) l.add("marks", new JsonObject());
        return l.getAsJsonObject("marks");
    }

    private static boolean applied(JsonObject l, int student) {
        JsonObject m = marks(l).has(String.valueOf(student)) ? marks(l).getAsJsonObject(String.valueOf(student)) : null;
        return m != null && m.has("applied") && m.get("applied").getAsBoolean();
    }

    /** Absent from a lecture of the same subject in the lecture's week (Monday to Sunday). */
    private static boolean absentThatWeek(StandInBackend b, JsonObject lecture, int student) {
        LocalDate monday = startedAt(lecture).toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        for (JsonObject l : lecturesOf(b, lecture.get("subject_id").getAsInt())) {
            LocalDate day = startedAt(l).toLocalDate();
            if (!day.isBefore(monday) && day.isBefore(monday.plusDays(7)) && state(l, student).equals("absent")) return true;
        }
        return false;
    }

    static JsonObject policy(StandInBackend b, int subjectId) {
        JsonObject all = b.db.has("live_policies") ? b.db.getAsJsonObject("live_policies") : new JsonObject();
        if (all.has(String.valueOf(subjectId))) return all.getAsJsonObject(String.valueOf(subjectId));
        JsonObject none = new JsonObject();
        none.addProperty("mode", "none");
        none.addProperty("deduct_n", 1);
        return none;
    }

    static String className(StandInBackend b, JsonObject subject) {
        JsonObject c = b.find("classes", subject.get("class_id").getAsInt());
        return c == null ? "" : str(c, "name");
    }

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
