package unnamed;

/**
 * Reply to get_attendance_today: the day's attendance record (AppWidgetHelper reads record).
 */
public final class AttendanceTodayResponse {
    private String status;
    private String message;
    private AttendanceRecord record;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final AttendanceRecord getRecord() {
        return record;
    }
}
