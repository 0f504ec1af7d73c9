package unnamed;

import android.widget.Toast;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.StudyHoursActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to undo_self_study (the snackbar's undo after a self-study row was swiped away): the log
 * is reloaded from the server either way, so the screen shows what the server kept; a refusal or
 * a network failure is also told to the user.
 */
public final class UndoSelfStudyCallback implements Callback<GenericResponse> {
    final StudyHoursActivity activity;

    public UndoSelfStudyCallback(StudyHoursActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        GenericResponse body = response.body();
        if (body == null || !"success".equals(body.getStatus())) {
            String message = body != null ? body.getMessage() : null;
            Snackbar.makeText(activity, message != null ? message : "تعذّر التراجع", Toast.LENGTH_SHORT).show();
        }
        activity.loadStudyLog();
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Snackbar.makeText(activity, "لا اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
        activity.loadStudyLog();
    }
}
