/*
 * The stand-in's teacher jobs, each for the signed-in teacher's own subjects:
 * - teacher_perf (period month / term / year; TeacherPerformanceActivity): one line per subject
 *   (its class, its students' mean score from their results, StudyActions.percents, and the live lectures' presence in
 *   the period) as TeacherPerfResponse's message, the only part the screen shows.
 * - get_teacher_course_accounts (teacher_id; TeacherCourseAccountsActivity): one course per
 *   subject, its class's students and their "student_payments" rows (matched by the student's and
 *   the subject's names): paid in full, partial or unpaid, what was collected and the teacher's
 *   share (the "teacher_dues" percentage of the subject), as CourseAccountsResponse reads it. The
 *   seed's "course_accounts" says per teacher whether the school shows them (allowed) and how
 *   much of each student's payment ("amounts", "names" or "none": details).
 * - tc_peers: the other teachers of a subject with the same name as one of his (TcPeersResponse:
 *   subject, peers [TcPeer]); tc_group_get / tc_group_save (group_id, name, goal, member_ids): his
 *   groups with such peers, kept in "tc_groups" (TcGroupResponse).
 * - material_schedule (material_id, op "reschedule" with publish_at "yyyy-MM-dd HH:mm",
 *   "publish_now", or "draft"): when one of his materials goes out; the row keeps publish_at, a
 *   draft the app's 2099 date (SubjectAdapter reads a publish_at in 2099 as a draft) (ApiResponse).
 * - teacher_upload_targets (subject_id): the other classes where he teaches a subject of that name,
 *   to send a material to as well (UploadTargetsResponse.sections [ClassSection]).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class TeacherActions {
    private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The publish time that marks a material as an unscheduled draft. */
    private static final String DRAFT = "2099-12-31 00:00";

    private TeacherActions() {
    }

    static void register(StandInBackend b) {
        b.on("teacher_perf", SESSION, r -> teacher(r, "user_id") ? perf(b, r) : forbidden());
        b.on("get_teacher_course_accounts", SESSION, r -> teacher(r, "teacher_id") ? accounts(b, r) : forbidden());
        b.on("tc_peers", SESSION, r -> teacher(r, "user_id") ? peers(b, r) : forbidden());
        b.on("tc_group_get", SESSION, r -> teacher(r, "user_id") ? groupGet(b, r) : forbidden());
        b.on("tc_group_save", SESSION, r -> teacher(r, "user_id") ? groupSave(b, r) : forbidden());
        b.on("material_schedule", SESSION, r -> teacher(r, "user_id") ? schedule(b, r) : forbidden());
        b.on("teacher_upload_targets", SESSION, r -> teacher(r, "user_id") ? uploadTargets(b, r) : forbidden());
    }

    /** The signed-in account is a teacher and the request names him. */
    private static boolean teacher(Req r, String idField) {
        return "teacher".equals(r.session.role()) && r.num(idField) == r.session.userId();
    }

    private static Object forbidden() {
        return error("forbidden", "لا صلاحية");
    }

    private static List<JsonObject> subjectsOf(StandInBackend b, int teacherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.list("subjects")) if (s.get("teacher_id").getAsInt() == teacherId) out.add(s);
        return out;
    }

    // ── performance ─────────────────────────────────────────────────────

    private static Object perf(StandInBackend b, Req r) {
        String period = r.str("period");
        int days = period.equals("month") ? 30 : period.equals("year") ? 365 : period.equals("term") ? 120 : 0;
        if (days == 0) return error("bad_request", "فترة غير معروفة");
        List<String> lines = new ArrayList<>();
        LocalDateTime since = LocalDateTime.now().minusDays(days);
        for (JsonObject s : subjectsOf(b, r.session.userId())) {
            List<Integer> students = LiveLogActions.enrolled(b, s);
            double scores = 0;
            int scored = 0;
            for (int id : students) {
                if (StudyActions.percents(b, id, str(s, "name")).isEmpty()) continue;
                scores += StudyActions.mean(b, id, str(s, "name"));
                scored++;
            }
            int seats = 0, attended = 0;
            for (JsonObject l : LiveLogActions.lecturesOf(b, s.get("id").getAsInt())) {
                if (LiveLogActions.startedAt(l).isBefore(since)) continue;
                for (int id : students) {
                    seats++;
                    if (!LiveLogActions.state(l, id).equals("absent")) attended++;
                }
            }
            lines.add(str(s, "name") + " · " + LiveLogActions.className(b, s) + ": "
                    + (scored == 0 ? "لا علامات بعد" : "متوسط الطلاب " + String.format(Locale.US, "%.1f", scores / scored) + "٪")
                    + " · " + (seats == 0 ? "لا محاضرات مباشرة" : "الحضور " + attended * 100 / seats + "٪"));
        }
        if (lines.isEmpty()) return ok("message", "لا شعب لك بعد");
        return ok("message", String.join("\n", lines));
    }

    // ── course accounts ─────────────────────────────────────────────────

    private static Object accounts(StandInBackend b, Req r) {
        int me = r.session.userId();
        JsonObject all = b.db.has("course_accounts") ? b.db.getAsJsonObject("course_accounts") : new JsonObject();
        JsonObject rule = all.has(String.valueOf(me)) ? all.getAsJsonObject(String.valueOf(me)) : new JsonObject();
        if (!rule.has("allowed") || !rule.get("allowed").getAsBoolean()) {
            return ok("allowed", false, "message", "حسابات الدورات غير متاحة لك — تديرها الإدارة");
        }
        String details = rule.has("details") ? str(rule, "details") : "none";
        List<Map<String, Object>> courses = new ArrayList<>();
        int totalStudents = 0, totalPaid = 0;
        for (JsonObject s : subjectsOf(b, me)) {
            List<Map<String, Object>> students = new ArrayList<>();
            int paidCount = 0;
            double collected = 0;
            for (int id : LiveLogActions.enrolled(b, s)) {
                String name = str(b.find("accounts", id), "name");
                double paid = 0, total = 0;
                boolean any = false;
                for (JsonObject p : b.db.has("student_payments") ? b.list("student_payments") : List.<JsonObject>of()) {
                    if (!str(p, "student_name").equals(name) || !str(p, "subject_name").equals(str(s, "name"))) continue;
                    any = true;
                    paid = Math.max(paid, p.get("total_paid").getAsDouble());
                    total = Math.max(total, p.get("total_price").getAsDouble());
                }
                String status = any && total > 0 && paid >= total ? "paid" : paid > 0 ? "partial" : "unpaid";
                if (status.equals("paid")) paidCount++;
                collected += paid;
                Map<String, Object> st = new LinkedHashMap<>();
                st.put("name", name);
                st.put("status", status);
                if (details.equals("amounts")) {
                    st.put("paid", paid);
                    st.put("total", total);
                }
                students.add(st);
            }
            double percent = sharePercent(b, me, str(s, "name"));
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("title", str(s, "name"));
            course.put("section", LiveLogActions.className(b, s));
            course.put("students_count", students.size());
            course.put("paid_count", paidCount);
            course.put("share_percent", percent);
            course.put("collected", collected);
            course.put("share_amount", collected * percent / 100);
            course.put("students", details.equals("none") ? List.of() : students);
            courses.add(course);
            totalStudents += students.size();
            totalPaid += paidCount;
        }
        return ok("allowed", true, "details", details, "total_students", totalStudents, "total_paid_count", totalPaid, "data", courses);
    }

    private static double sharePercent(StandInBackend b, int teacherId, String subjectName) {
        if (!b.db.has("teacher_dues")) return 0;
        for (JsonObject d : b.list("teacher_dues")) {
            if (d.get("teacher_id").getAsInt() == teacherId && str(d, "subject_name").equals(subjectName)) {
                return d.get("teacher_percentage").getAsDouble();
            }
        }
        return 0;
    }

    // ── colleagues and their groups ─────────────────────────────────────

    /** Other teachers of a subject named like one of his, his first such subject's name. */
    private static Object peers(StandInBackend b, Req r) {
        int me = r.session.userId();
        List<JsonObject> mine = subjectsOf(b, me);
        Map<Integer, Map<String, Object>> peers = new LinkedHashMap<>();
        String subject = mine.isEmpty() ? null : str(mine.get(0), "name");
        for (JsonObject s : b.list("subjects")) {
            int teacher = s.get("teacher_id").getAsInt();
            if (teacher == me || peers.containsKey(teacher)) continue;
            for (JsonObject own : mine) {
                if (!str(own, "name").equals(str(s, "name"))) continue;
                JsonObject a = b.find("accounts", teacher);
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", teacher);
                p.put("name", str(a, "name"));
                p.put("subtitle", str(s, "name") + " · " + LiveLogActions.className(b, s));
                p.put("avatar_url", a.has("image") ? b.baseUrl() + str(a, "image") : null);
                peers.put(teacher, p);
                subject = str(own, "name");
            }
        }
        return ok("subject", subject, "peers", new ArrayList<>(peers.values()));
    }

    private static JsonArray groups(StandInBackend b) {
        if (!b.db.has("tc_groups")) b.db.add("tc_groups", new JsonArray());
        return b.db.getAsJsonArray("tc_groups");
    }

    private static JsonObject group(StandInBackend b, int id, int me) {
        for (JsonElement e : groups(b)) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("id").getAsInt() != id) continue;
            return g.get("owner_id").getAsInt() == me || g.getAsJsonArray("member_ids").contains(new JsonPrimitive(me)) ? g : null;
        }
        return null;
    }

    private static Object groupGet(StandInBackend b, Req r) {
        JsonObject g = group(b, r.num("group_id"), r.session.userId());
        if (g == null) return error("not_found", "المجموعة غير موجودة");
        return ok("group_id", g.get("id").getAsInt(), "name", str(g, "name"), "goal", str(g, "goal"), "member_ids", g.get("member_ids"));
    }

    private static Object groupSave(StandInBackend b, Req r) {
        int me = r.session.userId();
        String name = r.str("name");
        if (name.isEmpty()) return error("bad_request", "اكتب اسماً للمجموعة");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> peers = (List<Map<String, Object>>) ((Map<String, Object>) peers(b, r)).get("peers");
        List<Integer> allowed = new ArrayList<>();
        for (Map<String, Object> p : peers) allowed.add((Integer) p.get("id"));
        JsonArray members = new JsonArray();
        for (String id : r.str("member_ids").split(",")) {
            if (id.isBlank()) continue;
            int peer;
            try {
                peer = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                return error("bad_request", "عضو غير صالح");
            }
            if (!allowed.contains(peer)) return error("bad_member", "الأعضاء من مدرّسي المادة وحدهم");
            if (!members.contains(new JsonPrimitive(peer))) members.add(peer);
        }
        if (members.isEmpty()) return error("bad_request", "اختر زميلاً واحداً على الأقل");
        JsonObject g;
        if (r.num("group_id") > 0) {
            g = group(b, r.num("group_id"), me);
            if (g == null || g.get("owner_id").getAsInt() != me) return error("not_found", "المجموعة غير موجودة");
        } else {
            g = new JsonObject();
            g.addProperty("id", groups(b).size() + 1);
            g.addProperty("owner_id", me);
            groups(b).add(g);
        }
        g.addProperty("name", name);
        g.addProperty("goal", r.str("goal"));
        g.add("member_ids", members);
        return ok("message", r.num("group_id") > 0 ? "حُفظت المجموعة" : "أُنشئت المجموعة", "group_id", g.get("id").getAsInt(),
                "name", name, "goal", r.str("goal"), "member_ids", members);
    }

    // ── materials ───────────────────────────────────────────────────────

    private static Object schedule(StandInBackend b, Req r) {
        JsonObject m = b.find("materials", r.num("material_id"));
        JsonObject subject = m == null ? null : b.find("subjects", m.get("subject_id").getAsInt());
        if (subject == null || subject.get("teacher_id").getAsInt() != r.session.userId()) return error("not_found", "المادة غير موجودة");
        switch (r.str("op")) {
            case "reschedule": {
                LocalDateTime at;
                try {
                    at = LocalDateTime.parse(r.str("publish_at").length() > 16 ? r.str("publish_at").substring(0, 16) : r.str("publish_at"), WIRE);
                } catch (DateTimeParseException e) {
                    return error("bad_request", "موعد غير صالح");
                }
                if (!at.isAfter(LocalDateTime.now())) return error("past", "اختر موعداً قادماً");
                m.addProperty("publish_at", at.format(WIRE));
                return ok("message", "ستُنشر في " + at.format(WIRE));
            }
            case "publish_now":
                m.remove("publish_at");
                return ok("message", "نُشرت الآن");
            case "draft":
                m.addProperty("publish_at", DRAFT);
                return ok("message", "أُلغيت الجدولة — تبقى مسودّة");
            default:
                return error("bad_request", "إجراء غير معروف");
        }
    }

    private static Object uploadTargets(StandInBackend b, Req r) {
        JsonObject subject = b.find("subjects", r.num("subject_id"));
        if (subject == null || subject.get("teacher_id").getAsInt() != r.session.userId()) return error("not_found", "المادة غير موجودة");
        List<Map<String, Object>> sections = new ArrayList<>();
        for (JsonObject s : subjectsOf(b, r.session.userId())) {
            if (s == subject || !str(s, "name").equals(str(subject, "name"))) continue;
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("id", s.get("id").getAsInt());
            section.put("name", LiveLogActions.className(b, s));
            section.put("details", str(s, "name"));
            section.put("student_count", LiveLogActions.enrolled(b, s).size());
            sections.add(section);
        }
        return ok("sections", sections);
    }
}
