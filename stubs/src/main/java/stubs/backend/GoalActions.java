/*
 * The stand-in's study goal (a student's "dream" programme): goal_options (student_id, item_id)
 * gives the programmes of the seed's "goal_programs" {id, name, min_avg} with what they ask of his
 * mean score, his mean (over his results, StudyActions.percents), his class, his goal and how many days
 * are left before he may change it (LOCK_DAYS after setting it), in GoalOptions' keys beside
 * GoalOptionsResponse's status and message; goal_set (student_id, program) keeps a programme of
 * that list as his goal in the running data's "goals" {student id: {goal, set_at}}, refused while
 * it is locked. A parent may ask for his child.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class GoalActions {
    static final int LOCK_DAYS = 14;
    static final double SAFE_MARGIN = 3.0;

    private GoalActions() {
    }

    static void register(StandInBackend b) {
        b.on("goal_options", SESSION, r -> {
            JsonObject student = studentOf(b, r);
            if (student == null) return error("forbidden", "لا صلاحية");
            Double avg = mean(b, student);
            List<Map<String, Object>> programs = new ArrayList<>();
            for (JsonObject p : programs(b)) {
                double min = p.get("min_avg").getAsDouble();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", p.get("id").getAsInt());
                row.put("name", str(p, "name"));
                row.put("description", "المعدل المطلوب " + (int) min + "٪"
                        + (avg == null ? "" : avg >= min + SAFE_MARGIN ? " · في متناولك" : avg >= min ? " · على الحدّ" : " · يحتاج جهداً"));
                programs.add(row);
            }
            JsonObject goal = goal(b, student);
            JsonObject cls = student.has("class_id") ? b.find("classes", student.get("class_id").getAsInt()) : null;
            return ok("message", goal == null ? "اختر حلمك" : "حلمك: " + str(goal, "goal"), "avg", avg,
                    "branch_name", cls == null ? null : str(cls, "name"), "gender", str(student, "gender"),
                    "goal", goal == null ? null : str(goal, "goal"), "days_left", daysLeft(goal), "lock_days", LOCK_DAYS,
                    "safe_margin", SAFE_MARGIN, "future", false, "programs", programs);
        });
        b.on("goal_set", SESSION, r -> {
            JsonObject student = studentOf(b, r);
            if (student == null) return error("forbidden", "لا صلاحية");
            boolean known = false;
            for (JsonObject p : programs(b)) known |= str(p, "name").equals(r.str("program"));
            if (!known) return error("not_found", "تخصص غير معروف");
            JsonObject goal = goal(b, student);
            if (goal != null && str(goal, "goal").equals(r.str("program"))) return ok("message", "هذا حلمك من قبل");
            if (daysLeft(goal) > 0) return error("locked", "يمكنك تغيير حلمك بعد " + daysLeft(goal) + " يوماً");
            if (!b.db.has("goals")) b.db.add("goals", new JsonObject());
            JsonObject row = new JsonObject();
            row.addProperty("goal", r.str("program"));
            row.addProperty("set_at", LocalDate.now().toString());
            b.db.getAsJsonObject("goals").add(student.get("id").getAsString(), row);
            return ok("message", "حُفظ حلمك");
        });
    }

    /** The student asked for: the signed-in student, or a parent's child. */
    private static JsonObject studentOf(StandInBackend b, Req r) {
        JsonObject me = r.session.account;
        JsonObject student = b.find("accounts", r.num("student_id"));
        if (student == null || !"student".equals(str(student, "role"))) return null;
        if (student == me) return student;
        return me.has("children") && me.getAsJsonArray("children").contains(student.get("id")) ? student : null;
    }

    private static List<JsonObject> programs(StandInBackend b) {
        return b.db.has("goal_programs") ? b.list("goal_programs") : List.of();
    }

    private static JsonObject goal(StandInBackend b, JsonObject student) {
        JsonObject goals = b.db.has("goals") ? b.db.getAsJsonObject("goals") : new JsonObject();
        JsonElement g = goals.get(student.get("id").getAsString());
        return g == null ? null : g.getAsJsonObject();
    }

    private static int daysLeft(JsonObject goal) {
        if (goal == null) return 0;
        long since = ChronoUnit.DAYS.between(LocalDate.parse(str(goal, "set_at")), LocalDate.now());
        return (int) Math.max(0, LOCK_DAYS - since);
    }

    private static Double mean(StandInBackend b, JsonObject student) {
        int id = student.get("id").getAsInt();
        return StudyActions.percents(b, id, null).isEmpty() ? null : StudyActions.mean(b, id, null);
    }
}
