/*
 * The stand-in's student side of smart exams, the daily report (get_daily_report, below) and the
 * weekly progress statements: the questions of
 * one exam (get_exam_questions, from "tae_questions"), submitting answers (submit_exam: answers is
 * one JSON object {question id: answer}; a question earns its marks when the answer matches, ignoring
 * case and spaces, its data's "answer", its right option's text (data {options, correct}) or "صح" /
 * "خطأ" (data {tf}); submissions go to "exam_submissions"), and the
 * student's statements (get_progress_statements, from the optional "progress_statements" list,
 * rows with student_id, and get_progress_statement: one of them), the account statement
 * (get_statement, below). Reply keys follow what the app reads: ExamQuestionsResponse (questions
 * [{id, type, text, options [{id, text}]}]: a choice question's options, a true/false one's صح,
 * خطأ), SubmitExamResponse (score, message) and ProgressStatementsResponse (data
 * {statements [{id, week, from, to, cum_avg, delta, first, alerts, sent_at}], latest {item_id,
 * week, from, to, week_avg, cum_avg}}).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class StatementActions {
    private StatementActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_exam_questions", SESSION, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject q : questions(b, r.num("exam_id"))) {
                JsonObject data = data(q);
                List<Object> options = new ArrayList<>();
                if (data.has("tf")) {
                    options.add(row("id", 0, "text", "صح"));
                    options.add(row("id", 1, "text", "خطأ"));
                } else if (data.has("options")) {
                    JsonArray texts = data.getAsJsonArray("options");
                    for (int i = 0; i < texts.size(); i++) if (!texts.get(i).getAsString().isEmpty()) options.add(row("id", i, "text", texts.get(i).getAsString()));
                }
                out.add(row("id", q.get("id").getAsInt(), "type", str(q, "type"), "text", str(q, "text"), "options", options));
            }
            return ok("questions", out);
        });
        b.on("submit_exam", SESSION, r -> {
            int examId = r.num("exam_id");
            if (r.num("student_id") != r.session.userId()) return error("invalid", "بيانات ناقصة");
            JsonObject answers;
            try {
                answers = JsonParser.parseString(r.str("answers")).getAsJsonObject();
            } catch (RuntimeException e) {
                return error("invalid", "إجابات غير صالحة");
            }
            JsonArray subs = table(b, "exam_submissions");
            for (JsonElement e : subs) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("exam_id").getAsInt() == examId && s.get("student_id").getAsInt() == r.session.userId()) {
                    return error("already_submitted", "سبق تسليم هذا الاختبار");
                }
            }
            double score = 0;
            for (JsonObject q : questions(b, examId)) {
                JsonElement given = answers.get(String.valueOf(q.get("id").getAsInt()));
                JsonObject data = data(q);
                String right = data.has("answer") ? str(data, "answer") : data.has("tf") ? (data.get("tf").getAsBoolean() ? "صح" : "خطأ")
                        : data.has("options") && data.has("correct") ? data.getAsJsonArray("options").get(data.get("correct").getAsInt()).getAsString() : null;
                if (given == null || given.isJsonNull() || right == null) continue;
                if (norm(given.getAsString()).equals(norm(right))) score += q.get("marks").getAsDouble();
            }
            JsonObject s = new JsonObject();
            s.addProperty("exam_id", examId);
            s.addProperty("student_id", r.session.userId());
            s.add("answers", answers);
            s.addProperty("score", score);
            s.addProperty("date", LocalDate.now().toString());
            subs.add(s);
            return ok("score", score, "message", "تم تسليم الاختبار");
        });
        // get_daily_report (DailyReportResponse.data: DailyReport): a student's day (student_id,
        // a parent's child too) or a teacher's (teacher_id), "date" or today: its quizzes, the
        // check-in and check-out from the reader's punches, and the student's gender. A teacher's
        // quizzes are those of his subjects, one per title and subject with the class's mean.
        b.on("get_daily_report", SESSION, r -> {
            LocalDate date;
            try {
                date = r.str("date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.str("date"));
            } catch (DateTimeParseException e) {
                return error("invalid", "تاريخ غير صالح");
            }
            Map<String, Object> data = row("date", date.toString());
            if (!r.str("teacher_id").isEmpty()) {
                if (r.num("teacher_id") != r.session.userId()) return error("forbidden", "لا صلاحية");
                data.put("quizzes", teacherQuizzes(b, r.session.userId(), date));
                return ok("data", data);
            }
            JsonObject student = StudyActions.studentOf(b, r, r.num("student_id"));
            if (student == null) return error("forbidden", "لا صلاحية");
            List<String> punches = TimetableActions.punches(b, student, date);
            data.put("check_in", punches.isEmpty() ? null : punches.get(0));
            data.put("check_out", punches.size() < 2 ? null : punches.get(punches.size() - 1));
            data.put("gender", str(student, "gender"));
            data.put("quizzes", quizzesOn(b, student.get("id").getAsInt(), date));
            return ok("data", data);
        });
        // get_progress_statement (ProgressStatementResponse.data: PsStatement): one statement of
        // the student's, item_id, with its subjects and, when the row names a file, the PDF's URL.
        b.on("get_progress_statement", SESSION, r -> {
            JsonObject row = null;
            for (JsonElement e : table(b, "progress_statements")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("student_id").getAsInt() == r.num("student_id") && p.get("id").getAsInt() == r.num("item_id")) row = p;
            }
            if (row == null) return error("not_found", "البيان غير موجود");
            Map<String, Object> data = row("item_id", row.get("id").getAsInt(), "doc_no", str(row, "doc_no"),
                    "pdf_url", str(row, "pdf").isEmpty() ? null : b.baseUrl() + str(row, "pdf"),
                    "period", row("from", str(row, "from"), "to", str(row, "to"), "week", row.get("week").getAsInt()),
                    "cum_avg", row.get("cum_avg"), "week_avg", row.get("week_avg"), "first", row.get("first"),
                    "subjects", row.has("subjects") ? row.get("subjects") : new JsonArray());
            return ok("data", data);
        });
        // get_statement (StatementResponse.data): the student's account movements, rows of the
        // "statement" table {student_id, date, description, amount}, oldest first; a parent asks
        // with his own id for all his children's.
        b.on("get_statement", SESSION, r -> {
            List<Integer> ids = new ArrayList<>();
            if ("parent".equals(r.session.role()) && r.num("student_id") == r.session.userId()) {
                for (JsonObject child : TimetableActions.children(b, r.session.account)) ids.add(child.get("id").getAsInt());
            } else {
                JsonObject student = StudyActions.studentOf(b, r, r.num("student_id"));
                if (student == null) return error("forbidden", "لا صلاحية");
                ids.add(student.get("id").getAsInt());
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : table(b, "statement")) {
                JsonObject m = e.getAsJsonObject();
                if (ids.contains(m.get("student_id").getAsInt())) rows.add(m);
            }
            rows.sort((x, y) -> str(x, "date").compareTo(str(y, "date")));
            List<Object> out = new ArrayList<>();
            for (JsonObject m : rows) out.add(row("description", str(m, "description"), "amount", m.get("amount"), "date", str(m, "date")));
            return ok("data", out);
        });
        b.on("get_progress_statements", SESSION, r -> {
            List<JsonObject> rows = new ArrayList<>();
            if (b.db.has("progress_statements")) {
                for (JsonObject p : b.list("progress_statements")) {
                    if (p.get("student_id").getAsInt() == r.num("student_id")) rows.add(p);
                }
            }
            JsonObject last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            Object latest = last == null ? null : row("item_id", last.get("id").getAsInt(), "week", last.get("week").getAsInt(),
                    "from", str(last, "from"), "to", str(last, "to"), "cum_avg", last.get("cum_avg"), "week_avg", last.get("week_avg"));
            return ok("data", row("statements", rows, "latest", latest));
        });
    }

    /**
     * A student's quizzes of a day: the rows of the optional "quizzes" table {student_id, date,
     * title, type, subject, mark, max_mark, percent} and the smart exams he submitted that day
     * (guess: a submitted smart exam counts as one of the day's quizzes), marked out of their
     * questions' marks.
     */
    static List<Object> quizzesOn(StandInBackend b, int studentId, LocalDate date) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : allQuizzes(b, studentId)) if (date.toString().equals(q.get("date"))) out.add(q);
        return out;
    }

    /** All of a student's quizzes (as quizzesOn has them, each with its date), oldest first. */
    static List<Map<String, Object>> allQuizzes(StandInBackend b, int studentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : table(b, "quizzes")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("student_id").getAsInt() != studentId) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : q.keySet()) {
                JsonElement v = q.get(k);
                row.put(k, v.isJsonNull() ? null : v.getAsJsonPrimitive().isNumber() ? v.getAsDouble() : v.getAsString());
            }
            out.add(row);
        }
        for (JsonElement e : table(b, "exam_submissions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("student_id").getAsInt() != studentId) continue;
            JsonObject exam = null;
            for (JsonElement x : table(b, "tae_exams")) {
                if (x.getAsJsonObject().get("id").getAsInt() == s.get("exam_id").getAsInt()) exam = x.getAsJsonObject();
            }
            double max = 0;
            for (JsonObject q : questions(b, s.get("exam_id").getAsInt())) max += q.get("marks").getAsDouble();
            double mark = s.get("score").getAsDouble();
            out.add(row("title", exam == null ? "" : str(exam, "title"), "type", "اختبار ذكي",
                    "subject", exam == null ? "" : str(exam, "subject_name"), "mark", mark, "max_mark", max,
                    "percent", max == 0 ? null : Math.round(mark / max * 1000) / 10.0, "date", str(s, "date")));
        }
        out.sort((x, y) -> String.valueOf(x.get("date")).compareTo(String.valueOf(y.get("date"))));
        return out;
    }

    /** A teacher's quizzes of a day: per title and subject of his, the mean of his students'. */
    private static List<Object> teacherQuizzes(StandInBackend b, int teacherId, LocalDate date) {
        Map<String, List<JsonObject>> byQuiz = new LinkedHashMap<>();
        for (JsonObject a : b.list("accounts")) {
            if (!"student".equals(str(a, "role"))) continue;
            for (Object o : quizzesOn(b, a.get("id").getAsInt(), date)) {
                JsonObject q = b.gson.toJsonTree(o).getAsJsonObject();
                boolean his = false;
                for (JsonObject subject : b.list("subjects")) {
                    his |= subject.get("teacher_id").getAsInt() == teacherId && str(subject, "name").equals(str(q, "subject"));
                }
                if (his) byQuiz.computeIfAbsent(str(q, "title") + "\n" + str(q, "subject"), k -> new ArrayList<>()).add(q);
            }
        }
        List<Object> out = new ArrayList<>();
        for (List<JsonObject> rows : byQuiz.values()) {
            double mark = 0;
            double percent = 0;
            int graded = 0;
            for (JsonObject q : rows) {
                if (!q.has("percent") || q.get("percent").isJsonNull()) continue;
                mark += q.get("mark").getAsDouble();
                percent += q.get("percent").getAsDouble();
                graded++;
            }
            JsonObject first = rows.get(0);
            out.add(row("title", str(first, "title"), "type", str(first, "type"), "subject", str(first, "subject"),
                    "mark", graded == 0 ? null : mark / graded, "max_mark", first.get("max_mark"),
                    "percent", graded == 0 ? null : percent / graded));
        }
        return out;
    }

    /** The questions of an exam, in order of id. */
    private static List<JsonObject> questions(StandInBackend b, int examId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(b, "tae_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("exam_id").getAsInt() == examId) out.add(q);
        }
        return out;
    }

    private static JsonObject data(JsonObject q) {
        return q.has("data") && q.get("data").isJsonObject() ? q.getAsJsonObject("data") : new JsonObject();
    }

    private static String norm(String s) {
        return s.replaceAll("\\s+", "").toLowerCase();
    }

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
