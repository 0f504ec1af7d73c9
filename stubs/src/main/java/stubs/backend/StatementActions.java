/*
 * The stand-in's student side of smart exams and the weekly progress statements: the questions of
 * one exam (get_exam_questions, from "tae_questions"), submitting answers (submit_exam: answers is
 * one JSON object {question id: answer}; a question whose data holds "answer" earns its marks when
 * the answer matches, ignoring case and spaces; submissions go to "exam_submissions"), and the
 * student's statements (get_progress_statements, from the optional "progress_statements" list,
 * rows with student_id). Reply keys follow what the app reads: ExamQuestionsResponse (questions
 * [{id, type, text}]), SubmitExamResponse (score, message) and ProgressStatementsResponse (data
 * {statements [{id, week, from, to, cum_avg, delta, first, alerts, sent_at}], latest {item_id,
 * week, from, to, week_avg, cum_avg}}).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
                out.add(row("id", q.get("id").getAsInt(), "type", str(q, "type"), "text", str(q, "text")));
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
                JsonObject data = q.has("data") && q.get("data").isJsonObject() ? q.getAsJsonObject("data") : new JsonObject();
                if (given == null || given.isJsonNull() || !data.has("answer")) continue;
                if (norm(given.getAsString()).equals(norm(str(data, "answer")))) score += q.get("marks").getAsDouble();
            }
            JsonObject s = new JsonObject();
            s.addProperty("exam_id", examId);
            s.addProperty("student_id", r.session.userId());
            s.add("answers", answers);
            s.addProperty("score", score);
            subs.add(s);
            return ok("score", score, "message", "تم تسليم الاختبار");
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

    /** The questions of an exam, in order of id. */
    private static List<JsonObject> questions(StandInBackend b, int examId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(b, "tae_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("exam_id").getAsInt() == examId) out.add(q);
        }
        return out;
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
