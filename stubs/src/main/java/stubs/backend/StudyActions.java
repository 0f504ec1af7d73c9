/*
 * The stand-in's study actions for the student's lists: get_enrolled_subjects (the subjects of the
 * student's class, or a teacher's own; a parent asks for a child, see studentOf), live_bans_mine (the subjects whose live lectures the user
 * is suspended from; none are seeded, "live_bans" rows {user_id, subject_id} add some),
 * get_auto_exams (the smart exams teachers sent for the student's subjects, drafts and those he
 * submitted left out) and
 * save_detailed_evaluation (one stored row per evaluation, in "evaluations") and
 * get_students_progress (the subject's teacher, or a parent of a child in its class: one row per student of the subject's class,
 * average_score the mean percent of his results in the subject (see percents), quizzes_count their
 * number and total_study_minutes his "study_log" minutes of it), get_report_data (below) and the
 * student's study hours: save_study_hours (1 to 180 minutes of one of his subjects, today or
 * yesterday, kept as a "study_log" row {student_id, subject_id, date, minutes, source}),
 * undo_self_study and get_homework (below) and
 * get_study_log (his last 30 days, oldest first, and his subjects, each with its "timer" and
 * "self" minutes of today). Reply keys follow what the app reads: ApiResult (data and subjects: SubjectData),
 * LiveBansResponse (subject_ids), AutoExamsResponse (exams: AutoExam), StudentsProgressResponse
 * (students: StudentProgress), StudyLogResponse (days: StudyLogDay, subjects: StudyLogSubject) and
 * GenericResponse.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class StudyActions {
    private StudyActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_enrolled_subjects", SESSION, r -> {
            JsonObject student = studentOf(b, r, r.num("student_id"));
            if (student == null) return error("forbidden", "لا صلاحية");
            List<Object> subjects = subjects(b, student);
            return ok("data", subjects, "subjects", subjects);
        });
        // get_report_data (ReportDataResponse.data: ReportData): from the student's quizzes
        // (StatementActions.allQuizzes), of one subject when subject_id is set: average is their
        // mean percent, quizzes_count their number, subjects one {name, percentage} per subject of
        // the student (0 without a quiz), timeline their percents in date order, comparison each
        // classmate's mean {name, percentage, is_current} best first and rank the student's place
        // in it among class_size; total_study_hours his logged study (study_log) and
        // avg_hours_per_week that of the last four weeks over four.
        b.on("get_report_data", SESSION, r -> {
            JsonObject student = studentOf(b, r, r.num("student_id"));
            if (student == null) return error("forbidden", "لا صلاحية");
            JsonObject only = r.num("subject_id") == 0 ? null : b.find("subjects", r.num("subject_id"));
            List<Object> subjects = new ArrayList<>();
            for (JsonObject s : b.list("subjects")) {
                if (!mine(student, s) || (only != null && s.get("id").getAsInt() != only.get("id").getAsInt())) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", str(s, "name"));
                row.put("percentage", mean(b, student.get("id").getAsInt(), str(s, "name")));
                subjects.add(row);
            }
            String subject = only == null ? null : str(only, "name");
            List<String> labels = new ArrayList<>();
            List<Double> values = new ArrayList<>();
            for (Map<String, Object> q : StatementActions.allQuizzes(b, student.get("id").getAsInt())) {
                if (q.get("percent") == null || (subject != null && !subject.equals(q.get("subject")))) continue;
                labels.add(String.valueOf(q.get("date")));
                values.add((Double) q.get("percent"));
            }
            List<Map<String, Object>> comparison = new ArrayList<>();
            for (JsonObject a : b.list("accounts")) {
                if (!"student".equals(str(a, "role")) || !sameClass(a, student)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", str(a, "name"));
                row.put("percentage", mean(b, a.get("id").getAsInt(), subject));
                row.put("is_current", a.get("id").getAsInt() == student.get("id").getAsInt());
                comparison.add(row);
            }
            comparison.sort((x, y) -> Double.compare((Double) y.get("percentage"), (Double) x.get("percentage")));
            int rank = 0;
            for (int k = 0; k < comparison.size(); k++) if ((Boolean) comparison.get(k).get("is_current")) rank = k + 1;
            int minutes = 0;
            int recent = 0;
            for (JsonElement e : table(b, "study_log")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("student_id").getAsInt() != student.get("id").getAsInt()) continue;
                minutes += row.get("minutes").getAsInt();
                if (!LocalDate.parse(str(row, "date")).isBefore(LocalDate.now().minusDays(27))) recent += row.get("minutes").getAsInt();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("student_name", str(student, "name"));
            data.put("average", Math.round(mean(b, student.get("id").getAsInt(), subject) * 10) / 10.0);
            data.put("quizzes_count", values.size());
            data.put("rank", rank);
            data.put("class_size", comparison.size());
            data.put("total_study_hours", Math.round(minutes / 6.0) / 10.0);
            data.put("avg_hours_per_week", Math.round(recent / 24.0) / 10.0);
            data.put("subjects", subjects);
            data.put("timeline", Map.of("labels", labels, "values", values));
            data.put("comparison", comparison);
            return ok("data", data);
        });
        b.on("live_bans_mine", SESSION, r -> {
            if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : table(b, "live_bans")) {
                JsonObject ban = e.getAsJsonObject();
                if (ban.get("user_id").getAsInt() == r.session.userId()) ids.add(ban.get("subject_id").getAsInt());
            }
            return ok("subject_ids", ids);
        });
        b.on("get_auto_exams", SESSION, r -> {
            if (r.num("student_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
            List<Object> exams = new ArrayList<>();
            for (JsonElement e : table(b, "tae_exams")) {
                JsonObject exam = e.getAsJsonObject();
                JsonObject subject = b.find("subjects", exam.get("subject_id").getAsInt());
                boolean submitted = false;
                for (JsonElement x : table(b, "exam_submissions")) {
                    JsonObject sub = x.getAsJsonObject();
                    submitted |= sub.get("exam_id").getAsInt() == exam.get("id").getAsInt() && sub.get("student_id").getAsInt() == r.session.userId();
                }
                if ("draft".equals(str(exam, "status")) || submitted || subject == null || !mine(r.session.account, subject)) continue;
                JsonObject teacher = b.find("accounts", subject.get("teacher_id").getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", exam.get("id").getAsInt());
                row.put("title", str(exam, "title"));
                row.put("subject_name", str(subject, "name"));
                row.put("teacher_name", teacher == null ? "" : str(teacher, "name"));
                for (String k : new String[]{"exam_date", "exam_time", "end_date", "end_time"}) row.put(k, str(exam, k));
                row.put("duration", exam.get("duration").getAsInt());
                exams.add(row);
            }
            return ok("exams", exams);
        });
        b.on("get_students_progress", SESSION, r -> {
            JsonObject subject = b.find("subjects", r.num("subject_id"));
            boolean parentOfClass = false;
            for (JsonObject child : TimetableActions.children(b, r.session.account)) parentOfClass |= subject != null && mine(child, subject);
            if (subject == null || (subject.get("teacher_id").getAsInt() != r.session.userId() && !parentOfClass)) {
                return error("forbidden", "لا صلاحية");
            }
            List<Object> students = new ArrayList<>();
            for (JsonObject a : b.list("accounts")) {
                JsonElement cls = a.get("class_id");
                if (!"student".equals(str(a, "role")) || cls == null || cls.isJsonNull()
                        || cls.getAsInt() != subject.get("class_id").getAsInt()) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("student_name", str(a, "name"));
                row.put("average_score", Math.round(mean(b, a.get("id").getAsInt(), str(subject, "name")) * 10) / 10.0);
                row.put("quizzes_count", percents(b, a.get("id").getAsInt(), str(subject, "name")).size());
                int minutes = 0;
                for (JsonElement e : table(b, "study_log")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("student_id").getAsInt() == a.get("id").getAsInt()
                            && p.get("subject_id").getAsInt() == subject.get("id").getAsInt()) minutes += p.get("minutes").getAsInt();
                }
                row.put("total_study_minutes", minutes);
                students.add(row);
            }
            return ok("students", students);
        });
        b.on("save_study_hours", SESSION, r -> {
            if (r.num("student_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
            JsonObject subject = b.find("subjects", r.num("subject_id"));
            if (subject == null || !mine(r.session.account, subject)) return error("bad_subject", "مادة غير معروفة");
            if (r.num("minutes") < 1 || r.num("minutes") > 180) return error("bad_minutes", "الجلسة من دقيقة إلى ٣ ساعات");
            JsonObject row = new JsonObject();
            row.addProperty("student_id", r.session.userId());
            row.addProperty("subject_id", r.num("subject_id"));
            row.addProperty("date", ("yesterday".equals(r.str("day")) ? LocalDate.now().minusDays(1) : LocalDate.now()).toString());
            row.addProperty("minutes", r.num("minutes"));
            row.addProperty("source", "self".equals(r.str("source")) ? "self" : "timer");
            table(b, "study_log").add(row);
            return ok("message", "تم الحفظ");
        });
        // undo_self_study: the student's self-logged sessions of the subject on that day (today or
        // yesterday) are removed; the timer's minutes stay.
        b.on("undo_self_study", SESSION, r -> {
            if (r.num("student_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
            String date = ("yesterday".equals(r.str("day")) ? LocalDate.now().minusDays(1) : LocalDate.now()).toString();
            JsonArray log = table(b, "study_log");
            int removed = 0;
            for (int i = log.size() - 1; i >= 0; i--) {
                JsonObject row = log.get(i).getAsJsonObject();
                if (row.get("student_id").getAsInt() == r.session.userId() && row.get("subject_id").getAsInt() == r.num("subject_id")
                        && date.equals(str(row, "date")) && "self".equals(str(row, "source"))) {
                    log.remove(i);
                    removed++;
                }
            }
            return removed == 0 ? error("not_found", "لا جلسة مسجّلة لهذه المادة في ذلك اليوم") : ok("message", "حُذفت الجلسة");
        });
        // get_homework (HomeworkResponse.data: HomeworkItem): the homework of the user's subjects,
        // rows of the optional "homework" table {id, subject_id, title, note, due_time, done_by};
        // state 1 once the student is among its done_by.
        b.on("get_homework", SESSION, r -> {
            if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
            List<Object> items = new ArrayList<>();
            for (JsonElement e : table(b, "homework")) {
                JsonObject hw = e.getAsJsonObject();
                JsonObject subject = b.find("subjects", hw.get("subject_id").getAsInt());
                if (subject == null || !mine(r.session.account, subject)) continue;
                boolean done = false;
                if (hw.has("done_by")) for (JsonElement id : hw.getAsJsonArray("done_by")) done |= id.getAsInt() == r.session.userId();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", hw.get("id").getAsInt());
                row.put("state", done ? 1 : 0);
                row.put("title", str(hw, "title"));
                row.put("note", str(hw, "note"));
                row.put("due_time", str(hw, "due_time"));
                items.add(row);
            }
            return ok("data", items);
        });
        b.on("get_study_log", SESSION, r -> {
            if (r.num("student_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
            LocalDate from = LocalDate.now().minusDays(29);
            Map<String, int[]> days = new LinkedHashMap<>();
            for (int i = 0; i < 30; i++) days.put(from.plusDays(i).toString(), new int[2]);
            Map<Integer, int[]> bySubject = new LinkedHashMap<>();
            for (JsonElement e : table(b, "study_log")) {
                JsonObject row = e.getAsJsonObject();
                int[] day = days.get(str(row, "date"));
                if (row.get("student_id").getAsInt() != r.session.userId() || day == null) continue;
                int slot = "self".equals(str(row, "source")) ? 1 : 0;
                day[slot] += row.get("minutes").getAsInt();
                // A subject's minutes are today's, timer and self alike (the app's swipe takes a row's minutes off today).
                if (!LocalDate.now().toString().equals(str(row, "date"))) continue;
                bySubject.computeIfAbsent(row.get("subject_id").getAsInt(), k -> new int[2])[slot] += row.get("minutes").getAsInt();
            }
            List<Object> dayRows = new ArrayList<>();
            for (Map.Entry<String, int[]> d : days.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", d.getKey());
                row.put("timer", d.getValue()[0]);
                row.put("self", d.getValue()[1]);
                dayRows.add(row);
            }
            List<Object> subjectRows = new ArrayList<>();
            for (JsonObject s : b.list("subjects")) {
                if (!mine(r.session.account, s)) continue;
                int[] m = bySubject.getOrDefault(s.get("id").getAsInt(), new int[2]);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("subject_id", s.get("id").getAsInt());
                row.put("name", str(s, "name"));
                row.put("timer", m[0]);
                row.put("self", m[1]);
                subjectRows.add(row);
            }
            return ok("days", dayRows, "subjects", subjectRows);
        });
        b.on("save_detailed_evaluation", SESSION, r -> {
            if (r.num("student_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> f : r.fields.entrySet()) if (!"action".equals(f.getKey())) row.addProperty(f.getKey(), f.getValue());
            table(b, "evaluations").add(row);
            return ok("message", "تم إرسال التقييم شكراً لك!");
        });
    }

    /** The student a request is about: the signed-in student himself, or a parent's child. */
    static JsonObject studentOf(StandInBackend b, Req r, int id) {
        if (id == r.session.userId() && !"parent".equals(r.session.role())) return r.session.account;
        for (JsonObject child : TimetableActions.children(b, r.session.account)) if (child.get("id").getAsInt() == id) return child;
        return null;
    }

    /**
     * The percents of a student's graded results (his quizzes and submitted smart exams, as
     * StatementActions.allQuizzes has them), of one subject when named: what the report, the
     * subject ranking, the class rank, the goal and the teacher's class mean read.
     */
    static List<Double> percents(StandInBackend b, int studentId, String subject) {
        List<Double> out = new ArrayList<>();
        for (Map<String, Object> q : StatementActions.allQuizzes(b, studentId)) {
            if (q.get("percent") != null && (subject == null || subject.equals(q.get("subject")))) out.add((Double) q.get("percent"));
        }
        return out;
    }

    /** The mean of percents; 0 without any. */
    static double mean(StandInBackend b, int studentId, String subject) {
        double sum = 0;
        List<Double> all = percents(b, studentId, subject);
        for (double p : all) sum += p;
        return all.isEmpty() ? 0.0 : sum / all.size();
    }

    private static boolean sameClass(JsonObject a, JsonObject b) {
        JsonElement x = a.get("class_id");
        JsonElement y = b.get("class_id");
        return x != null && y != null && !x.isJsonNull() && !y.isJsonNull() && x.getAsInt() == y.getAsInt();
    }

    /** A teacher's subjects are those he teaches; anyone else's, those of his class. */
    private static boolean mine(JsonObject account, JsonObject subject) {
        if ("teacher".equals(str(account, "role"))) return subject.get("teacher_id").getAsInt() == account.get("id").getAsInt();
        JsonElement cls = account.get("class_id");
        return cls != null && !cls.isJsonNull() && subject.get("class_id").getAsInt() == cls.getAsInt();
    }

    private static List<Object> subjects(StandInBackend b, JsonObject account) {
        List<Object> out = new ArrayList<>();
        for (JsonObject s : b.list("subjects")) {
            if (!mine(account, s)) continue;
            JsonObject teacher = b.find("accounts", s.get("teacher_id").getAsInt());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.get("id").getAsInt());
            row.put("subject_id", s.get("id").getAsInt());
            row.put("subject_name", str(s, "name"));
            row.put("teacher_id", s.get("teacher_id").getAsInt());
            row.put("teacher_name", teacher == null ? "" : str(teacher, "name"));
            row.put("status", "active");
            out.add(row);
        }
        return out;
    }

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }
}
