/*
 * Stand-in for the institute's fingerprint reader ("بصمة المعهد"): the device at the door that
 * records each time a student punches in or out. The app never talks to it; the backend reads
 * what it recorded (get_attendance_today, team_overview). Here it adds a punch to the running
 * data's "attendance_punches" rows {user_id, date, time}, as the reader would.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public final class AttendanceReader {
    private AttendanceReader() {
    }

    /** A punch of this account on that day at time ("HH:mm"). */
    public static void punch(StandInBackend backend, int userId, LocalDate date, String time) {
        synchronized (backend) {
            if (!backend.db.has("attendance_punches")) backend.db.add("attendance_punches", new JsonArray());
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("date", date.toString());
            row.addProperty("time", time);
            backend.db.getAsJsonArray("attendance_punches").add(row);
        }
    }
}
