/*
 * Retrofit callback that feeds a subject list to a PomodoroActivity and then runs an optional
 * follow-up. Both paths do nothing while the activity is finishing or destroyed, including
 * skipping the follow-up.
 */
package unnamed;

import com.welvilin.resalaty.PomodoroActivity;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;

public final class PomodoroCallback2 implements Callback {
    final PomodoroActivity activity;
    final Function0 then;

    public PomodoroCallback2(PomodoroActivity pomodoroActivity, Function0 then) {
        this.activity = pomodoroActivity;
        this.then = then;
    }

    /**
     * On network failure, only the follow-up runs; the subjects are not changed.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            Function0 supplier = this.then;
            if (supplier != null) {
                supplier.invoke();
            }
        }
    }

    /**
     * Retrofit also calls this for HTTP error responses, where body() is null, so an error
     * response clears the subjects.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        Iterable iterable;
        List subjects;
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            PomodoroActivity pomodoroActivity = this.activity;
            ApiResult result = (ApiResult) response.body();
            // A missing body or a null item list becomes an empty list.
            if (result == null || (iterable = result.getItems()) == null) {
                subjects = java.util.Collections.emptyList();
            } else {
                ArrayList withIds = new ArrayList();
                for (Object subject : iterable) {
                    Integer subjectId = ((SubjectData) subject).getSubjectId();
                    // A null subject id counts as 0, so only items with an id of 1 or more are
                    // kept. For example, ids 3, null and 0 keep only the item with id 3.
                    if ((subjectId != null ? subjectId.intValue() : 0) > 0) {
                        withIds.add(subject);
                    }
                }
                subjects = withIds;
            }
            // The subjects are set before the follow-up runs, so the follow-up sees the new list.
            PomodoroActivity.setSubjects(pomodoroActivity, subjects);
            Function0 supplier = this.then;
            if (supplier != null) {
                supplier.invoke();
            }
        }
    }
}
