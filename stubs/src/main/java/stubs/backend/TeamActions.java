/*
 * The stand-in's parent-team actions, for the signed-in parent (the app also sends device_id and
 * parent_phone): team_overview (the children with today's status and the counts, TeamOverviewResponse),
 * team_schedule (the children's sessions between "from" and "to", TeamScheduleResponse.items),
 * team_teachers (the teachers of the children's subjects, TeamTeachersResponse.teachers) and
 * team_teacher (one of them, TeamTeacherResponse.teacher) and team_quizzes (the children with
 * today's tests, TeamQuizzesResponse.students [{child_id, name, gender, tests}], the tests being
 * the child's quizzes of the day, StatementActions.quizzesOn) and team_report (below). Sessions follow
 * TimetableActions' rule: subject n meets on the ((n - 1) % 5)th school day at 8 + n o'clock.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class TeamActions {
    private TeamActions() {
    }

    static void register(StandInBackend b) {
        // team_overview: each child's status today from its punches and its class's shifts
        // (TimetableActions): present once punched (first_in, inside while a period is open), else
        // later before its first shift starts, absent after, off without a shift today.
        b.on("team_overview", SESSION, r -> {
            LocalDate today = LocalDate.now();
            int now = TimetableActions.minutes(LocalTime.now().toString());
            Map<String, Integer> tally = new LinkedHashMap<>();
            for (String k : new String[]{"present", "absent", "later", "off"}) tally.put(k, 0);
            List<Map<String, Object>> students = new ArrayList<>();
            for (JsonObject child : children(b, r.session.account)) {
                Map<String, Object> s = person(child);
                List<String> punches = TimetableActions.punches(b, child, today);
                List<JsonObject> shifts = TimetableActions.shifts(b, child, today);
                String status;
                if (!punches.isEmpty()) {
                    status = "present";
                    Map<String, Object> record = TimetableActions.record(b, child, today);
                    s.put("first_in", record.get("first_punch"));
                    s.put("last_out", punches.size() % 2 == 0 ? record.get("last_punch") : null);
                    s.put("inside", punches.size() % 2 == 1);
                } else if (shifts.isEmpty()) {
                    status = "off";
                } else {
                    status = now < TimetableActions.minutes(str(shifts.get(0), "start")) ? "later" : "absent";
                }
                s.put("status", status);
                tally.merge(status, 1, Integer::sum);
                students.add(s);
            }
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("total", students.size());
            counts.putAll(tally);
            return ok("counts", counts, "students", students);
        });
        b.on("team_quizzes", SESSION, r -> {
            List<Map<String, Object>> students = new ArrayList<>();
            for (JsonObject child : children(b, r.session.account)) {
                List<Object> tests = StatementActions.quizzesOn(b, child.get("id").getAsInt(), LocalDate.now());
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("child_id", child.get("id").getAsInt());
                s.put("name", str(child, "name"));
                if (child.has("gender")) s.put("gender", str(child, "gender"));
                s.put("tests", tests);
                students.add(s);
            }
            return ok("students", students);
        });
        // team_report (TeamReportResponse): each child's average is the mean percent of its
        // quizzes (StatementActions.allQuizzes; null without any); the seed keeps no attendance, so those
        // are null. A child under 50% is listed under attention with a note.
        b.on("team_report", SESSION, r -> {
            List<Map<String, Object>> students = new ArrayList<>();
            List<Map<String, Object>> attention = new ArrayList<>();
            double sum = 0;
            int counted = 0;
            Double max = null;
            Double min = null;
            for (JsonObject child : children(b, r.session.account)) {
                double total = 0;
                int n = 0;
                for (Map<String, Object> q : StatementActions.allQuizzes(b, child.get("id").getAsInt())) {
                    if (q.get("percent") == null) continue;
                    total += (Double) q.get("percent");
                    n++;
                }
                Double average = n == 0 ? null : total / n;
                Map<String, Object> s = person(child);
                s.put("average", average);
                s.put("attendance", null);
                students.add(s);
                if (average != null) {
                    sum += average;
                    counted++;
                    max = max == null ? average : Math.max(max, average);
                    min = min == null ? average : Math.min(min, average);
                    if (average < 50) {
                        Map<String, Object> a = person(child);
                        a.put("role", a.remove("gender"));
                        a.put("note", "المعدّل دون 50٪");
                        attention.add(a);
                    }
                }
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("average", counted == 0 ? null : sum / counted);
            summary.put("max", max);
            summary.put("min", min);
            summary.put("attendance", null);
            return ok("team", str(r.session.account, "name"), "summary", summary, "students", students, "attention", attention);
        });
        b.on("team_schedule", SESSION, r -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            try {
                from.setTime(day.parse(r.str("from")));
                to.setTime(day.parse(r.str("to")));
            } catch (ParseException e) {
                return error("invalid", "تاريخ غير صالح");
            }
            List<JsonObject> kids = children(b, r.session.account);
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; !from.after(to) && i < 400; i++, from.add(Calendar.DAY_OF_MONTH, 1)) {
                int weekday = from.get(Calendar.DAY_OF_WEEK);
                for (JsonObject subject : b.list("subjects")) {
                    int n = subject.get("id").getAsInt();
                    if (weekday != Calendar.SUNDAY + (n - 1) % 5) continue;
                    List<Map<String, Object>> in = new ArrayList<>();
                    for (JsonObject k : kids) if (inClass(k, subject)) in.add(person(k));
                    if (in.isEmpty()) continue;
                    JsonObject teacher = b.find("accounts", subject.get("teacher_id").getAsInt());
                    JsonObject cls = b.find("classes", subject.get("class_id").getAsInt());
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("type", "class");
                    row.put("date", day.format(from.getTime()));
                    row.put("start_time", String.format(Locale.ROOT, "%02d:00", 8 + n));
                    row.put("end_time", String.format(Locale.ROOT, "%02d:45", 8 + n));
                    row.put("subject_name", str(subject, "name"));
                    row.put("teacher_name", teacher == null ? "" : str(teacher, "name"));
                    row.put("classroom", cls == null ? "" : str(cls, "name"));
                    row.put("students", in);
                    items.add(row);
                }
            }
            return ok("items", items);
        });
        b.on("team_teachers", SESSION, r -> {
            List<Map<String, Object>> teachers = new ArrayList<>();
            for (JsonObject t : teachers(b, r.session.account)) {
                int id = t.get("id").getAsInt();
                Map<String, Object> row = person(t);
                row.put("subjects", subjectNames(b, r.session.account, id));
                row.put("kids", kidsOf(b, r.session.account, id).size());
                row.put("attendance", attendance());
                row.put("live", LiveActions.onAir(b, r.session.account, id));
                teachers.add(row);
            }
            return ok("teachers", teachers);
        });
        b.on("team_teacher", SESSION, r -> {
            int id = r.num("teacher_id");
            JsonObject t = null;
            for (JsonObject c : teachers(b, r.session.account)) if (c.get("id").getAsInt() == id) t = c;
            if (t == null) return error("not_found", "المدرّس غير موجود");
            Map<String, Object> d = person(t);
            d.put("subjects", subjectNames(b, r.session.account, id));
            List<Map<String, Object>> kids = new ArrayList<>();
            for (JsonObject k : kidsOf(b, r.session.account, id)) kids.add(person(k));
            d.put("kids", kids);
            d.put("attendance", attendance());
            d.put("live", LiveActions.onAir(b, r.session.account, id));
            List<Map<String, Object>> materials = new ArrayList<>();
            for (JsonObject m : b.list("materials")) {
                JsonObject subject = b.find("subjects", m.get("subject_id").getAsInt());
                if (subject == null || subject.get("teacher_id").getAsInt() != id) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", m.get("id").getAsInt());
                row.put("title", str(m, "title"));
                row.put("file_type", str(m, "file_type").endsWith("pdf") ? "pdf" : str(m, "file_type"));
                row.put("file_path", str(m, "file_path"));
                row.put("uploaded_at", str(m, "uploaded_at"));
                row.put("subject", str(subject, "name"));
                materials.add(row);
            }
            d.put("materials", materials);
            Map<String, Object> stats = new LinkedHashMap<>();
            stats.put("quizzes_month", 0);
            stats.put("rating_count", 0);
            d.put("stats", stats);
            return ok("teacher", d);
        });
    }

    private static List<JsonObject> children(StandInBackend b, JsonObject parent) {
        return TimetableActions.children(b, parent);
    }

    private static boolean inClass(JsonObject child, JsonObject subject) {
        JsonElement cls = child.get("class_id");
        return cls != null && !cls.isJsonNull() && subject.get("class_id").getAsInt() == cls.getAsInt();
    }

    /** The teachers of the children's subjects, each once, in seed order. */
    private static List<JsonObject> teachers(StandInBackend b, JsonObject parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.list("accounts")) {
            if ("teacher".equals(str(t, "role")) && !kidsOf(b, parent, t.get("id").getAsInt()).isEmpty()) out.add(t);
        }
        return out;
    }

    private static List<JsonObject> kidsOf(StandInBackend b, JsonObject parent, int teacherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : children(b, parent)) {
            for (JsonObject s : b.list("subjects")) {
                if (s.get("teacher_id").getAsInt() == teacherId && inClass(k, s)) {
                    out.add(k);
                    break;
                }
            }
        }
        return out;
    }

    private static List<String> subjectNames(StandInBackend b, JsonObject parent, int teacherId) {
        List<String> out = new ArrayList<>();
        for (JsonObject s : b.list("subjects")) {
            if (s.get("teacher_id").getAsInt() != teacherId) continue;
            for (JsonObject k : children(b, parent)) {
                if (inClass(k, s) && !out.contains(str(s, "name"))) out.add(str(s, "name"));
            }
        }
        return out;
    }

    private static Map<String, Object> person(JsonObject a) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", a.get("id").getAsInt());
        p.put("name", str(a, "name"));
        if (a.has("image")) p.put("image", str(a, "image"));
        if (a.has("gender")) p.put("gender", str(a, "gender"));
        return p;
    }

    private static Map<String, Object> attendance() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("present", 0);
        a.put("late", 0);
        a.put("absent", 0);
        a.put("total", 0);
        return a;
    }
}
