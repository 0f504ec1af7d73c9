/*
 * The stand-in's subject materials: get_subjects (the subjects a teacher teaches, or those of a
 * student's class, with teacher name and file count), get_subject_materials (a subject's files,
 * newest first), upload_material (a teacher adds a file to a subject he teaches; multipart) and
 * office_hw_submit (a student sends back an edited office homework file; multipart) and
 * office_hw_detail (a teacher's view of one office homework from the optional "office_homework"
 * table {id, text, deadline, class_id}: OfficeHwDetailResponse's text, deadline, answers
 * [{chat_id, name, msg_id, sent_at, version, late}] from office_submissions, one per student with
 * the newest send, and remind [{id, name}], the class's students who sent nothing).
 * Reply keys follow what the app reads: ApiResult (data: SubjectData), MaterialsResponse
 * (materials: MaterialData, an office file's preview_url and notes_url as full addresses) and
 * GenericResponse. Files start from the seed's "materials"; their files are in backend/files/.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.StandInBackend.Reply;
import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;
import static stubs.backend.StandInBackend.unauthorized;

final class MaterialActions {
    private MaterialActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_subjects", SESSION, r -> ok("data", subjects(b, me(r))));
        b.on("get_subject_materials", SESSION, r -> {
            JsonObject subject = b.find("subjects", r.num("subject_id"));
            if (subject == null || !mine(b, b.find("accounts", me(r)), subject)) return error("not_found", "المادة غير موجودة");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : b.list("materials")) {
                if (m.get("subject_id").getAsInt() != subject.get("id").getAsInt()) continue;
                // An office file's preview and slide notes are read from where they are served.
                JsonObject row = m.deepCopy();
                for (String key : new String[]{"preview_url", "notes_url"}) {
                    String path = str(row, key);
                    if (!path.isEmpty() && !path.startsWith("http")) row.addProperty(key, b.baseUrl() + path);
                }
                out.add(0, row);
            }
            return ok("materials", out);
        });
        b.on("upload_material", SESSION, r -> {
            JsonObject subject = b.find("subjects", r.num("subject_id"));
            if (!"teacher".equals(r.session.role()) || subject == null || subject.get("teacher_id").getAsInt() != r.session.userId()) {
                return error("forbidden", "لا يمكنك الرفع لهذه المادة");
            }
            StandInBackend.Upload file = r.files.get("file");
            if (file == null || r.str("title").isEmpty()) return error("invalid", "الملف والعنوان مطلوبان");
            JsonArray rows = b.db.getAsJsonArray("materials");
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId(rows));
            m.addProperty("subject_id", subject.get("id").getAsInt());
            m.addProperty("title", r.str("title"));
            // The file's bytes are kept and served back under this path.
            m.addProperty("file_path", b.keep(file, "materials"));
            m.addProperty("file_type", file.contentType() == null ? "" : file.contentType());
            m.addProperty("uploaded_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            m.addProperty("allow_download", 0);
            m.addProperty("allow_edit", 0);
            rows.add(m);
            return ok("message", "تم رفع الملف");
        });
        // A student's edited office homework file (OfficeViewerActivity): kept per hw_id, newest last.
        b.on("office_hw_submit", SESSION, r -> {
            int userId = me(r);
            StandInBackend.Upload file = r.files.get("file");
            if (file == null || r.num("hw_id") <= 0) return error("invalid", "الملف والوظيفة مطلوبان");
            if (!b.db.has("office_submissions")) b.db.add("office_submissions", new JsonArray());
            JsonObject s = new JsonObject();
            s.addProperty("hw_id", r.num("hw_id"));
            s.addProperty("student_id", userId);
            s.addProperty("file_name", file.filename());
            s.addProperty("file_path", b.keep(file, "office_hw"));
            s.addProperty("sent_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            b.db.getAsJsonArray("office_submissions").add(s);
            return ok("message", "تم الإرسال");
        });
        b.on("office_hw_detail", SESSION, r -> {
            me(r);
            JsonObject hw = null;
            if (b.db.has("office_homework")) {
                for (JsonObject h : b.list("office_homework")) if (h.get("id").getAsInt() == r.num("hw_id")) hw = h;
            }
            if (hw == null) return error("not_found", "الوظيفة غير موجودة");
            String deadline = str(hw, "deadline");
            Map<Integer, JsonObject> newest = new LinkedHashMap<>();
            Map<Integer, Integer> sends = new LinkedHashMap<>();
            if (b.db.has("office_submissions")) {
                for (JsonObject s : b.list("office_submissions")) {
                    if (s.get("hw_id").getAsInt() != hw.get("id").getAsInt()) continue;
                    int student = s.get("student_id").getAsInt();
                    newest.put(student, s);
                    sends.merge(student, 1, Integer::sum);
                }
            }
            List<Object> answers = new ArrayList<>();
            for (Map.Entry<Integer, JsonObject> e : newest.entrySet()) {
                JsonObject student = b.find("accounts", e.getKey());
                String sentAt = str(e.getValue(), "sent_at");
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("chat_id", e.getKey());
                a.put("name", student == null ? "" : str(student, "name"));
                a.put("msg_id", 0);
                a.put("sent_at", sentAt);
                a.put("version", sends.get(e.getKey()));
                a.put("late", !deadline.isEmpty() && sentAt.compareTo(deadline) > 0);
                answers.add(a);
            }
            List<Object> remind = new ArrayList<>();
            for (JsonObject a : b.list("accounts")) {
                JsonElement cls = a.get("class_id");
                if (!"student".equals(str(a, "role")) || cls == null || cls.isJsonNull()) continue;
                if (cls.getAsInt() != hw.get("class_id").getAsInt() || newest.containsKey(a.get("id").getAsInt())) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.get("id").getAsInt());
                m.put("name", str(a, "name"));
                remind.add(m);
            }
            return ok("text", str(hw, "text"), "deadline", deadline.isEmpty() ? null : deadline,
                    "answers", answers, "remind", remind);
        });
    }

    /** The request's user_id, which must be the session's or, for a parent, one of his children's. */
    private static int me(Req r) throws Reply {
        if (!r.session.speaksFor(r.num("user_id"))) throw unauthorized("الجلسة لا تخصّ هذا الحساب");
        return r.num("user_id");
    }

    /** A teacher's subjects are those he teaches; anyone else's, those of his class. */
    private static boolean mine(StandInBackend b, JsonObject account, JsonObject subject) {
        if ("teacher".equals(str(account, "role"))) return subject.get("teacher_id").getAsInt() == account.get("id").getAsInt();
        JsonElement cls = account.get("class_id");
        return cls != null && !cls.isJsonNull() && subject.get("class_id").getAsInt() == cls.getAsInt();
    }

    private static List<Object> subjects(StandInBackend b, int userId) {
        JsonObject account = null;
        for (JsonObject a : b.list("accounts")) if (a.get("id").getAsInt() == userId) account = a;
        List<Object> out = new ArrayList<>();
        if (account == null) return out;
        for (JsonObject s : b.list("subjects")) {
            if (!mine(b, account, s)) continue;
            int count = 0;
            for (JsonObject m : b.list("materials")) if (m.get("subject_id").getAsInt() == s.get("id").getAsInt()) count++;
            JsonObject teacher = b.find("accounts", s.get("teacher_id").getAsInt());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.get("id").getAsInt());
            row.put("subject_id", s.get("id").getAsInt());
            row.put("subject_name", str(s, "name"));
            row.put("teacher_id", s.get("teacher_id").getAsInt());
            row.put("teacher_name", teacher == null ? "" : str(teacher, "name"));
            row.put("status", "active");
            row.put("materials_count", count);
            out.add(row);
        }
        return out;
    }
}
