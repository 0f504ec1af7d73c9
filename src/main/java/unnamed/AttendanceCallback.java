/*
 * Handles one get_attendance_today reply for one home-screen pill. The constructor captures the
 * account, preferences, pill, activity, tag and role, so each reply is checked against what is
 * currently shown before any text is written. Failures, missing bodies and non-success replies
 * leave the pill as it was.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.HomeNavBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the home attendance pill from get_attendance_today: not checked in, inside since the first
 * punch (an open block), or out since the last punch. Dropped unless the same account, role and
 * pill are still current (HomeNavBuilder.isStillCurrent).
 */
public final class AttendanceCallback implements Callback<AttendanceTodayResponse> {
    private final int uid;
    private final SharedPreferences prefs;
    private final TextView pill;
    private final BaseActivity activity;
    private final Object tag;
    private final String role;

    public AttendanceCallback(int uid, SharedPreferences prefs, TextView pill, BaseActivity activity, Object tag, String role) {
        this.uid = uid;
        this.prefs = prefs;
        this.pill = pill;
        this.activity = activity;
        this.tag = tag;
        this.role = role;
    }

    @Override
    public void onResponse(Call<AttendanceTodayResponse> call, Response<AttendanceTodayResponse> response) {
        // The check runs before the body is read, so a late reply after an account or role switch,
        // or after the pill was rebound, cannot overwrite newer text.
        if (!HomeNavBuilder.INSTANCE.isStillCurrent(uid, prefs, pill, activity, tag, role)) return;
        AttendanceTodayResponse body = response.body();
        if (body == null || !"success".equals(body.getStatus())) return;
        AttendanceRecord rec = body.getRecord();
        String first = rec != null ? rec.getFirstPunch() : null;
        // A first punch that is blank or only whitespace counts as not checked in.
        if (first == null || first.trim().isEmpty()) {
            pill.setText("لم يُسجَّل حضور اليوم");
            return;
        }
        boolean inside = false;
        if (rec.getBlocks() != null) {
            for (AttendanceBlock block : rec.getBlocks()) {
                // Any open block means the person is inside.
                if (block.isOpen()) inside = true;
            }
        }
        String last = rec.getLastPunch();
        // With no last punch, the out text falls back to the first punch time; for example, first
        // 08:00 with no open block and no last punch shows out since 08:00.
        pill.setText(inside ? "حاضر منذ " + first : "خرج " + (last != null ? last : first));
    }

    @Override
    public void onFailure(Call<AttendanceTodayResponse> call, Throwable t) {
    }
}
