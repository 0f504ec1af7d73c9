/*
 * The stand-in's timetable: get_full_schedule (the sessions of the user's subjects for the day,
 * the week from Sunday, or the month of "date", by "view_mode"). The seed has no timetable, so each
 * subject meets once a week: subject n on the ((n - 1) % 5)th school day from Sunday, at 8 + n
 * o'clock for 45 minutes, in its class's room. The reply is a bare list of ScheduleData (keys
 * subject_name, teacher_name, classroom, start_date, start_time, end_time, type), as the app reads.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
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
                    if (!attends(me, subject) || weekday != Calendar.SUNDAY + (n - 1) % 5) continue;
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
    }

    /** A teacher attends the subjects he teaches; a student those of his class. */
    private static boolean attends(JsonObject account, JsonObject subject) {
        if ("teacher".equals(str(account, "role"))) return subject.get("teacher_id").getAsInt() == account.get("id").getAsInt();
        JsonElement cls = account.get("class_id");
        return cls != null && !cls.isJsonNull() && subject.get("class_id").getAsInt() == cls.getAsInt();
    }
}
