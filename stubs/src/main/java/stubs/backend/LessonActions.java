/*
 * The stand-in's lesson alarms for teachers: lesson_alarm_today (the teacher's lessons of today,
 * LessonTodayResponse: data of schedule_id, subject_name, group_name, date, start_time, end_time,
 * end_effective, ended), lesson_alarm_info and lesson_end (LessonAlarmResponse: a "lesson" with the
 * keys of LessonInfo) and lesson_extend (LessonExtendResponse: message, end_effective). A lesson's
 * schedule_id is its subject's id and it meets as in TimetableActions: subject n on the
 * ((n - 1) % 5)th school day from Sunday, 8 + n o'clock for 45 minutes. An extension adds ten
 * minutes, once. What was ended or extended today is kept in the running data, so reset clears it.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class LessonActions {
    private static final int EXTEND_MINUTES = 10;

    private LessonActions() {
    }

    static void register(StandInBackend b) {
        b.on("lesson_alarm_today", SESSION, r -> {
            if (!isTeacher(r)) return error("forbidden", "لا صلاحية");
            int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject subject : b.list("subjects")) {
                int n = subject.get("id").getAsInt();
                if (subject.get("teacher_id").getAsInt() != r.session.userId() || weekday != Calendar.SUNDAY + (n - 1) % 5) continue;
                Map<String, Object> lesson = lesson(b, subject);
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"schedule_id", "subject_name", "group_name", "date", "start_time", "end_time", "end_effective", "ended"}) {
                    row.put(key, lesson.get(key));
                }
                out.add(row);
            }
            return ok("server_now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()), "data", out);
        });
        b.on("lesson_alarm_info", SESSION, r -> {
            JsonObject subject = own(b, r);
            if (subject == null) return error("not_found", "الحصة غير موجودة");
            return ok("lesson", lesson(b, subject));
        });
        b.on("lesson_end", SESSION, r -> {
            JsonObject subject = own(b, r);
            if (subject == null) return error("not_found", "الحصة غير موجودة");
            state(b, subject).addProperty("ended", true);
            return ok("message", "انتهت الحصة", "lesson", lesson(b, subject));
        });
        b.on("lesson_extend", SESSION, r -> {
            JsonObject subject = own(b, r);
            if (subject == null) return error("not_found", "الحصة غير موجودة");
            if (r.str("reason").isEmpty()) return error("invalid", "سبب التمديد مطلوب");
            JsonObject st = state(b, subject);
            if (st.has("ended")) return error("ended", "انتهت الحصة");
            if (st.has("extended_minutes")) return error("already_extended", "مُدّدت الحصة من قبل");
            st.addProperty("extended_minutes", EXTEND_MINUTES);
            st.addProperty("extend_reason", r.str("reason"));
            return ok("message", "مُدّدت الحصة " + EXTEND_MINUTES + " دقائق", "end_effective", lesson(b, subject).get("end_effective"));
        });
    }

    private static boolean isTeacher(Req r) {
        return "teacher".equals(r.session.role()) && r.num("user_id") == r.session.userId();
    }

    /** The subject of schedule_id, when the signed-in teacher teaches it. */
    private static JsonObject own(StandInBackend b, Req r) {
        if (!isTeacher(r)) return null;
        JsonObject subject = b.find("subjects", r.num("schedule_id"));
        return subject != null && subject.get("teacher_id").getAsInt() == r.session.userId() ? subject : null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Today's ended/extended state of the subject's lesson, in the running data. */
    private static JsonObject state(StandInBackend b, JsonObject subject) {
        JsonObject all = b.db.getAsJsonObject("lesson_state");
        if (all == null) {
            all = new JsonObject();
            b.db.add("lesson_state", all);
        }
        String key = subject.get("id").getAsInt() + "@" + today();
        if (!all.has(key)) all.add(key, new JsonObject());
        return all.getAsJsonObject(key);
    }

    /** Today's lesson of the subject, with the keys of LessonInfo. */
    private static Map<String, Object> lesson(StandInBackend b, JsonObject subject) {
        int n = subject.get("id").getAsInt();
        JsonObject cls = b.find("classes", subject.get("class_id").getAsInt());
        JsonObject st = state(b, subject);
        int extended = st.has("extended_minutes") ? st.get("extended_minutes").getAsInt() : 0;
        int enrolled = 0;
        for (JsonObject a : b.list("accounts")) {
            JsonElement c = a.get("class_id");
            if ("student".equals(str(a, "role")) && c != null && !c.isJsonNull() && c.getAsInt() == subject.get("class_id").getAsInt()) enrolled++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("schedule_id", n);
        m.put("subject_id", n);
        m.put("subject_name", str(subject, "name"));
        m.put("group_name", cls == null ? "" : str(cls, "name"));
        m.put("room_name", cls == null ? "" : str(cls, "name"));
        m.put("date", today());
        m.put("start_time", String.format(Locale.ROOT, "%02d:00", 8 + n));
        m.put("end_time", String.format(Locale.ROOT, "%02d:45", 8 + n));
        int end = (8 + n) * 60 + 45 + extended;
        m.put("end_effective", String.format(Locale.ROOT, "%02d:%02d", end / 60, end % 60));
        m.put("extended_minutes", extended);
        m.put("extend_reason", st.has("extend_reason") ? st.get("extend_reason").getAsString() : null);
        m.put("ended", st.has("ended"));
        m.put("enrolled", enrolled);
        return m;
    }
}
