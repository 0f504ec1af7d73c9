/*
 * The stand-in's timetable: get_full_schedule (the sessions of the user's subjects, a parent's
 * children's, for the day,
 * the week from Sunday, or the month of "date", by "view_mode"). The seed has no timetable, so each
 * subject meets once a week: subject n on the ((n - 1) % 5)th school day from Sunday, at 8 + n
 * o'clock for 45 minutes, in its class's room. The reply is a bare list of ScheduleData (keys
 * subject_name, teacher_name, classroom, start_date, start_time, end_time, type), as the app reads.
 *
 * get_attendance_today (AttendanceTodayResponse.record): one day ("date", today when empty) of a
 * student's attendance, from the punches the institute's reader keeps (AttendanceReader) and the
 * shifts of the student's class ("attendance_shifts" rows {class_id, no, start, end, days}, days
 * by Calendar.DAY_OF_WEEK). A parent asks with his own id for his first child (guess: the app
 * sends no child id), or with a child's id once he switched to it. Punches pair into periods (in,
 * out); an unpaired last one is open today and has no exit on an earlier day. A period belongs to
 * the shift it starts in (up to 30 minutes early), the others to one unscheduled block; a shift's
 * first period decides on_time or late.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class TimetableActions {
    private TimetableActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_full_schedule", SESSION, r -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            Calendar from = Calendar.getInstance();
            try {
                from.setTime(day.parse(r.str("date")));
            } catch (ParseException e) {
                return error("invalid", "تاريخ غير صالح");
            }
            int days = 1;
            String mode = r.str("view_mode");
            if ("weekly".equals(mode)) {
                from.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - from.get(Calendar.DAY_OF_WEEK));
                days = 7;
            } else if ("monthly".equals(mode)) {
                from.set(Calendar.DAY_OF_MONTH, 1);
                days = from.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            JsonObject me = r.session.account;
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < days; i++) {
                int weekday = from.get(Calendar.DAY_OF_WEEK);
                for (JsonObject subject : b.list("subjects")) {
                    int n = subject.get("id").getAsInt();
                    if (!attends(b, me, subject) || weekday != Calendar.SUNDAY + (n - 1) % 5) continue;
                    JsonObject teacher = b.find("accounts", subject.get("teacher_id").getAsInt());
                    JsonObject cls = b.find("classes", subject.get("class_id").getAsInt());
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", n * 1000 + i);
                    row.put("subject_name", str(subject, "name"));
                    row.put("teacher_name", teacher == null ? "" : str(teacher, "name"));
                    row.put("classroom", cls == null ? "" : str(cls, "name"));
                    row.put("start_date", day.format(from.getTime()));
                    row.put("start_time", String.format(Locale.ROOT, "%02d:00", 8 + n));
                    row.put("end_time", String.format(Locale.ROOT, "%02d:45", 8 + n));
                    row.put("type", "class");
                    out.add(row);
                }
                from.add(Calendar.DAY_OF_MONTH, 1);
            }
            return out;
        });
        registerAttendance(b);
    }

    private static void registerAttendance(StandInBackend b) {
        b.on("get_attendance_today", SESSION, r -> {
            JsonObject me = r.session.account;
            JsonObject student = null;
            if ("student".equals(str(me, "role")) && r.num("user_id") == r.session.userId()) student = me;
            for (JsonObject child : children(b, me)) {
                if (child.get("id").getAsInt() == r.num("user_id") || (student == null && r.num("user_id") == r.session.userId())) {
                    student = child;
                    break;
                }
            }
            if (student == null) return error("forbidden", "لا صلاحية");
            LocalDate date;
            try {
                date = r.str("date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.str("date"));
            } catch (DateTimeParseException e) {
                return error("invalid", "تاريخ غير صالح");
            }
            return ok("record", record(b, student, date));
        });
    }

    /** The parent's children accounts, in the order of his "children"; none for another role. */
    static List<JsonObject> children(StandInBackend b, JsonObject parent) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = parent.get("children");
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject child = b.find("accounts", e.getAsInt());
            if (child != null) out.add(child);
        }
        return out;
    }

    /** The shifts of the student's class on that day, in order of their number. */
    static List<JsonObject> shifts(StandInBackend b, JsonObject student, LocalDate date) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement cls = student.get("class_id");
        if (cls == null || cls.isJsonNull() || !b.db.has("attendance_shifts")) return out;
        int weekday = date.getDayOfWeek().getValue() % 7 + 1; // Calendar.DAY_OF_WEEK
        for (JsonObject shift : b.list("attendance_shifts")) {
            if (shift.get("class_id").getAsInt() != cls.getAsInt()) continue;
            for (JsonElement d : shift.getAsJsonArray("days")) if (d.getAsInt() == weekday) out.add(shift);
        }
        out.sort((x, y) -> x.get("no").getAsInt() - y.get("no").getAsInt());
        return out;
    }

    /** The times the student punched on that day, earliest first. */
    static List<String> punches(StandInBackend b, JsonObject student, LocalDate date) {
        List<String> out = new ArrayList<>();
        if (!b.db.has("attendance_punches")) return out;
        for (JsonObject p : b.list("attendance_punches")) {
            if (p.get("user_id").getAsInt() == student.get("id").getAsInt() && date.toString().equals(str(p, "date"))) {
                out.add(str(p, "time"));
            }
        }
        out.sort(null);
        return out;
    }

    /** One day's AttendanceRecord: first and last punch, minutes inside, the blocks and gender. */
    static Map<String, Object> record(StandInBackend b, JsonObject student, LocalDate date) {
        boolean today = date.equals(LocalDate.now());
        int now = minutes(LocalTime.now().toString());
        List<String> punches = punches(b, student, date);
        List<Map<String, Object>> periods = new ArrayList<>();
        for (int i = 0; i < punches.size(); i += 2) {
            Map<String, Object> p = new LinkedHashMap<>();
            String in = punches.get(i);
            String out = i + 1 < punches.size() ? punches.get(i + 1) : null;
            p.put("in", in);
            p.put("out", out);
            p.put("open", out == null && today);
            p.put("no_exit", out == null && !today);
            Integer length = out != null ? (Integer) (minutes(out) - minutes(in)) : today ? (Integer) Math.max(0, now - minutes(in)) : null;
            p.put("minutes", length);
            periods.add(p);
        }
        List<Map<String, Object>> blocks = new ArrayList<>();
        List<Map<String, Object>> outside = new ArrayList<>(periods);
        for (JsonObject shift : shifts(b, student, date)) {
            int start = minutes(str(shift, "start"));
            int end = minutes(str(shift, "end"));
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> p : periods) {
                int in = minutes((String) p.get("in"));
                if (outside.contains(p) && in >= start - 30 && in < end) own.add(p);
            }
            outside.removeAll(own);
            Map<String, Object> block = block(own, true);
            block.put("no", shift.get("no").getAsInt());
            block.put("start", str(shift, "start"));
            block.put("end", str(shift, "end"));
            block.put("subjects", subjectsOn(b, student, date));
            if (!own.isEmpty()) {
                int late = minutes((String) own.get(0).get("in")) - start;
                block.put("check_status", late > 0 ? "late" : "on_time");
                if (late > 0) block.put("late_minutes", late);
            }
            blocks.add(block);
        }
        if (!outside.isEmpty()) blocks.add(block(outside, false));
        int inside = 0;
        for (Map<String, Object> p : periods) if (p.get("minutes") != null) inside += (Integer) p.get("minutes");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("first_punch", punches.isEmpty() ? null : punches.get(0));
        record.put("last_punch", punches.isEmpty() ? null : punches.get(punches.size() - 1));
        record.put("inside_minutes", inside);
        record.put("blocks", punches.isEmpty() ? new ArrayList<>() : blocks);
        record.put("gender", str(student, "gender"));
        return record;
    }

    private static Map<String, Object> block(List<Map<String, Object>> periods, boolean scheduled) {
        Map<String, Object> block = new LinkedHashMap<>();
        int inside = 0;
        boolean open = false;
        boolean noExit = false;
        for (Map<String, Object> p : periods) {
            if (p.get("minutes") != null) inside += (Integer) p.get("minutes");
            open |= (Boolean) p.get("open");
            noExit |= (Boolean) p.get("no_exit");
        }
        block.put("scheduled", scheduled);
        block.put("periods", periods);
        block.put("inside_minutes", inside);
        block.put("open", open);
        block.put("no_exit", noExit);
        return block;
    }

    /** The names of the subjects of the student's class that meet on that day, by the rule above. */
    private static String subjectsOn(StandInBackend b, JsonObject student, LocalDate date) {
        int weekday = date.getDayOfWeek().getValue() % 7 + 1;
        List<String> names = new ArrayList<>();
        for (JsonObject subject : b.list("subjects")) {
            int n = subject.get("id").getAsInt();
            if (attends(b, student, subject) && weekday == Calendar.SUNDAY + (n - 1) % 5) names.add(str(subject, "name"));
        }
        return String.join("، ", names);
    }

    static int minutes(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * A teacher attends the subjects he teaches; a student those of his class; a parent's
     * timetable is his children's.
     */
    private static boolean attends(StandInBackend b, JsonObject account, JsonObject subject) {
        if ("teacher".equals(str(account, "role"))) return subject.get("teacher_id").getAsInt() == account.get("id").getAsInt();
        for (JsonObject child : children(b, account)) if (attends(b, child, subject)) return true;
        JsonElement cls = account.get("class_id");
        return cls != null && !cls.isJsonNull() && subject.get("class_id").getAsInt() == cls.getAsInt();
    }
}
