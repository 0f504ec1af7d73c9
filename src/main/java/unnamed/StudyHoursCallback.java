/*
 * Retrofit callback that stores a fetched study log in the activity and redraws it when the
 * request reports success.
 */
package unnamed;

import com.welvilin.resalaty.StudyHoursActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class StudyHoursCallback implements Callback {
    final StudyHoursActivity activity;

    public StudyHoursCallback(StudyHoursActivity studyHoursActivity) {
        this.activity = studyHoursActivity;
    }

    /**
     * Failures produce no action here.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Responses arriving once the activity is finishing or destroyed are dropped, so no update
        // touches a dead screen.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            StudyLogResponse result = (StudyLogResponse) response.body();
            if (result != null) {
                // Only a body whose status equals "success" is applied; a null body, as Retrofit
                // gives for non-2xx responses, or any other status is ignored.
                StudyLogResponse result2 = Intrinsics.areEqual(result.getStatus(), "success") ? result : null;
                if (result2 != null) {
                    StudyHoursActivity.setLog(this.activity, result2);
                    this.activity.refreshUi();
                }
            }
        }
    }
}
