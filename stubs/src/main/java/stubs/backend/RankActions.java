/*
 * The stand-in's class rank (class_rank, user_id, role; AppWidgetHelper's rank widget): where a
 * student stands among the students of his class by the mean of his results (StudyActions.percents; a
 * student without results counts 0), as ClassRankResponse reads it: rank, total (the class's size),
 * avg, delta (places gained since the rank was last asked for, kept in the running data's
 * "class_ranks"; 0 the first time), gap_above (the next one up's mean minus his; 0 at the top),
 * group (the class's name), subjects (his rank in each subject of the class by his mean in it: name,
 * rank, total) and dues (what his "student_payments" rows, matched by name, still lack of their
 * price; left out without rows). AppWidgetHelper puts avg, delta and gap_above into a JSONObject
 * as numbers, so they are always sent. A parent asks for the child whose id is sent, else his
 * first child.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class RankActions {
    private RankActions() {
    }

    static void register(StandInBackend b) {
        b.on("class_rank", SESSION, r -> rank(b, r));
    }

    private static Object rank(StandInBackend b, Req r) {
        JsonObject student = studentOf(b, r);
        if (student == null || !student.has("class_id")) return error("not_found", "لا طالب لهذا الحساب");
        int classId = student.get("class_id").getAsInt();
        List<JsonObject> classmates = new ArrayList<>();
        for (JsonObject a : b.list("accounts")) {
            if ("student".equals(str(a, "role")) && a.has("class_id") && a.get("class_id").getAsInt() == classId) classmates.add(a);
        }
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (JsonObject s : b.list("subjects")) {
            if (s.get("class_id").getAsInt() != classId) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", str(s, "name"));
            row.put("rank", place(classmates, student, a -> StudyActions.mean(b, a.get("id").getAsInt(), str(s, "name"))));
            row.put("total", classmates.size());
            subjects.add(row);
        }
        double avg = mean(b, student);
        int rank = place(classmates, student, a -> mean(b, a));
        Double gapAbove = null;
        for (JsonObject a : classmates) {
            double other = mean(b, a);
            if (other > avg && (gapAbove == null || other - avg < gapAbove)) gapAbove = other - avg;
        }
        if (!b.db.has("class_ranks")) b.db.add("class_ranks", new JsonObject());
        JsonObject last = b.db.getAsJsonObject("class_ranks");
        String key = student.get("id").getAsString();
        int delta = last.has(key) ? last.get(key).getAsInt() - rank : 0;
        last.addProperty(key, rank);
        JsonObject group = b.find("classes", classId);
        Map<String, Object> reply = ok("rank", rank, "total", classmates.size(), "avg", Math.round(avg * 10) / 10.0,
                "delta", delta, "gap_above", gapAbove == null ? 0.0 : Math.round(gapAbove * 10) / 10.0,
                "group", group == null ? null : str(group, "name"), "subjects", subjects);
        Double dues = dues(b, student);
        if (dues != null) reply.put("dues", dues);
        return reply;
    }

    private static JsonObject studentOf(StandInBackend b, Req r) {
        JsonObject me = r.session.account;
        if ("student".equals(str(me, "role"))) return me;
        if (!"parent".equals(str(me, "role")) || !me.has("children")) return null;
        JsonObject first = null;
        for (JsonElement id : me.getAsJsonArray("children")) {
            JsonObject child = b.find("accounts", id.getAsInt());
            if (first == null) first = child;
            if (id.getAsInt() == r.num("user_id")) return child;
        }
        return first;
    }

    /** 1 + the number of classmates with a higher value. */
    private static int place(List<JsonObject> classmates, JsonObject student, ToDoubleFunction<JsonObject> value) {
        double mine = value.applyAsDouble(student);
        int place = 1;
        for (JsonObject a : classmates) if (value.applyAsDouble(a) > mine) place++;
        return place;
    }

    private static double mean(StandInBackend b, JsonObject student) {
        return StudyActions.mean(b, student.get("id").getAsInt(), null);
    }

    private static Double dues(StandInBackend b, JsonObject student) {
        if (!b.db.has("student_payments")) return null;
        Double dues = null;
        for (JsonObject p : b.list("student_payments")) {
            if (!str(p, "student_name").equals(str(student, "name"))) continue;
            dues = (dues == null ? 0 : dues) + p.get("total_price").getAsDouble() - p.get("total_paid").getAsDouble();
        }
        return dues;
    }
}
