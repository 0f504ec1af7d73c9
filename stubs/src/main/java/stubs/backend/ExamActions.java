/*
 * The stand-in's smart exams a teacher writes (the t_ae_ actions): the teacher's subjects and
 * students, the teacher's exams (t_ae_list, TaeListResponse: data [exam]), one exam with its
 * questions, saving an exam's settings and its questions, deleting a question, uploading a
 * question image, and sending an exam for review or withdrawing it. Exams
 * and questions live in "tae_exams" and "tae_questions" (made on first use; reset() drops them).
 * Reply keys follow what the app reads: SubjectsResponse (data [{id, name}]), TaeStudentsResponse
 * (items [{id, name}]), TaeGetResponse (data {exam, questions}) with the exam's keys from Exam
 * (review_note, subject_id, subject_name, exam_date, end_date, exam_time, end_time, duration,
 * questions, locked, total_marks, marks_sum, audience {kind, subjects, students}) and the
 * questions' from ExamQuestion (id, type, text, marks, data), and TaeSaveResponse (exam_id, question_id, image).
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

import stubs.backend.StandInBackend.Req;
import stubs.backend.StandInBackend.Reply;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class ExamActions {
    private ExamActions() {
    }

    static void register(StandInBackend b) {
        b.on("t_ae_subjects", SESSION, r -> ok("data", subjects(b, teacher(r))));
        b.on("t_ae_students", SESSION, r -> {
            List<Object> out = new ArrayList<>();
            List<Integer> classes = new ArrayList<>();
            for (JsonObject s : b.list("subjects")) if (s.get("teacher_id").getAsInt() == teacher(r)) classes.add(s.get("class_id").getAsInt());
            for (JsonObject a : b.list("accounts")) {
                if (!"student".equals(str(a, "role")) || !a.has("class_id") || !classes.contains(a.get("class_id").getAsInt())) continue;
                out.add(row("id", a.get("id").getAsInt(), "name", str(a, "name")));
            }
            return ok("items", out);
        });
        b.on("t_ae_list", SESSION, r -> {
            int teacherId = teacher(r);
            List<Object> exams = new ArrayList<>();
            for (JsonElement e : table(b, "tae_exams")) {
                if (e.getAsJsonObject().get("teacher_id").getAsInt() == teacherId) exams.add(e);
            }
            return ok("data", exams);
        });
        b.on("t_ae_get", SESSION, r -> {
            JsonObject exam = exam(b, r, r.num("exam_id"));
            if (exam == null) return error("not_found", "لا اختبار بهذا الرقم");
            List<Object> questions = new ArrayList<>();
            for (JsonElement e : table(b, "tae_questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("exam_id").getAsInt() == exam.get("id").getAsInt()) questions.add(q);
            }
            return ok("data", row("exam", exam, "questions", questions));
        });
        b.on("t_ae_save_exam", SESSION, r -> saveExam(b, r));
        b.on("t_ae_save_question", SESSION, r -> {
            JsonObject exam = exam(b, r, r.num("exam_id"));
            if (exam == null) return error("not_found", "لا اختبار بهذا الرقم");
            if (r.str("text").isEmpty() || r.str("type").isEmpty()) return error("invalid", "بيانات ناقصة");
            double marks;
            try { marks = Double.parseDouble(r.str("marks")); } catch (NumberFormatException e) { return error("invalid", "علامة غير صالحة"); }
            JsonObject q = r.num("question_id") == 0 ? null : find(table(b, "tae_questions"), r.num("question_id"));
            if (q == null) {
                q = new JsonObject();
                q.addProperty("id", nextId(table(b, "tae_questions")));
                q.addProperty("exam_id", exam.get("id").getAsInt());
                table(b, "tae_questions").add(q);
            }
            q.addProperty("type", r.str("type"));
            q.addProperty("text", r.str("text"));
            q.addProperty("marks", marks);
            q.add("data", JsonParser.parseString(r.str("data").isEmpty() ? "{}" : r.str("data")));
            if (!r.str("image").isEmpty()) q.addProperty("image", r.str("image"));
            toDraft(exam);
            recount(b, exam);
            return ok("message", "حُفظ السؤال", "question_id", q.get("id").getAsInt());
        });
        b.on("t_ae_delete_question", SESSION, r -> {
            JsonObject q = find(table(b, "tae_questions"), r.num("question_id"));
            JsonObject exam = q == null ? null : exam(b, r, q.get("exam_id").getAsInt());
            if (exam == null) return error("not_found", "لا سؤال بهذا الرقم");
            table(b, "tae_questions").remove(q);
            toDraft(exam);
            recount(b, exam);
            return ok("message", "حُذف السؤال");
        });
        b.on("t_ae_submit", SESSION, r -> {
            JsonObject exam = exam(b, r, r.num("exam_id"));
            if (exam == null) return error("not_found", "لا اختبار بهذا الرقم");
            if (exam.get("questions").getAsInt() == 0) return error("invalid", "أضف سؤالاً واحداً على الأقل");
            exam.addProperty("status", "pending");
            exam.addProperty("submitted_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            return ok("message", "أُرسل للمراجعة");
        });
        b.on("t_ae_withdraw", SESSION, r -> {
            JsonObject exam = exam(b, r, r.num("exam_id"));
            if (exam == null) return error("not_found", "لا اختبار بهذا الرقم");
            if (!"pending".equals(str(exam, "status"))) return error("invalid", "الاختبار ليس قيد المراجعة");
            exam.addProperty("status", "draft");
            return ok("message", "سُحب من المراجعة");
        });
        b.on("t_ae_upload_image", SESSION, r -> {
            if (r.files.isEmpty()) return error("invalid", "لا صورة");
            return ok("image", "tae_" + System.currentTimeMillis() + ".jpg");
        });
    }

    private static int teacher(Req r) throws Reply {
        if (!"teacher".equals(r.session.role())) throw new Reply(403, error("forbidden", "للمعلّمين فقط"));
        return r.session.userId();
    }

    private static List<Object> subjects(StandInBackend b, int teacherId) {
        List<Object> out = new ArrayList<>();
        for (JsonObject s : b.list("subjects")) {
            if (s.get("teacher_id").getAsInt() == teacherId) out.add(row("id", s.get("id").getAsInt(), "name", str(s, "name")));
        }
        return out;
    }

    private static Object saveExam(StandInBackend b, Req r) throws Reply {
        int teacherId = teacher(r);
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (r.str("title").isEmpty()) return error("invalid", "العنوان مطلوب");
        if (subject == null || subject.get("teacher_id").getAsInt() != teacherId) return error("invalid", "مادة غير صالحة");
        JsonObject exam;
        if (r.num("exam_id") == 0) {
            exam = new JsonObject();
            exam.addProperty("id", nextId(table(b, "tae_exams")));
            exam.addProperty("teacher_id", teacherId);
            exam.addProperty("status", "draft");
            exam.addProperty("questions", 0);
            exam.addProperty("marks_sum", 0.0);
            table(b, "tae_exams").add(exam);
        } else {
            exam = exam(b, r, r.num("exam_id"));
            if (exam == null) return error("not_found", "لا اختبار بهذا الرقم");
            toDraft(exam);
        }
        exam.addProperty("title", r.str("title"));
        exam.addProperty("subject_id", subject.get("id").getAsInt());
        exam.addProperty("subject_name", str(subject, "name"));
        for (String k : new String[]{"exam_date", "end_date", "exam_time", "end_time"}) exam.addProperty(k, r.str(k));
        exam.addProperty("duration", r.num("duration"));
        if (r.str("total_marks").isEmpty()) exam.remove("total_marks");
        else {
            try { exam.addProperty("total_marks", Double.parseDouble(r.str("total_marks"))); } catch (NumberFormatException e) { return error("invalid", "علامة غير صالحة"); }
        }
        JsonObject audience = new JsonObject();
        audience.addProperty("kind", r.str("audience_kind").equals("students") ? "students" : "sections");
        JsonArray ids = new JsonArray();
        for (String id : r.str("audience_ids").split(",")) if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        audience.add(audience.get("kind").getAsString().equals("students") ? "students" : "subjects", ids);
        exam.add("audience", audience);
        exam.addProperty("audience_count", ids.size());
        return ok("message", "حُفظ الاختبار", "exam_id", exam.get("id").getAsInt());
    }

    /** An exam of the signed-in teacher, or null. */
    private static JsonObject exam(StandInBackend b, Req r, int id) throws Reply {
        JsonObject e = find(table(b, "tae_exams"), id);
        return e != null && e.get("teacher_id").getAsInt() == teacher(r) ? e : null;
    }

    /** A change to a published or rejected exam makes it a draft again. */
    private static void toDraft(JsonObject exam) {
        if (!"pending".equals(str(exam, "status"))) exam.addProperty("status", "draft");
    }

    private static void recount(StandInBackend b, JsonObject exam) {
        int n = 0;
        double sum = 0;
        for (JsonElement e : table(b, "tae_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("exam_id").getAsInt() != exam.get("id").getAsInt()) continue;
            n++;
            sum += q.get("marks").getAsDouble();
        }
        exam.addProperty("questions", n);
        exam.addProperty("marks_sum", sum);
    }

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray rows, int id) {
        for (JsonElement e : rows) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
