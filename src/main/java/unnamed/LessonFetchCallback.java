/*
 * Handles a Retrofit response by running a background task on the items it returns. Failures are
 * ignored. A null body or null data counts as an empty list, and only a non-empty list starts a
 * new thread running TaskRunnable with the list and the stored context.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.collections.CollectionsKt;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class LessonFetchCallback implements Callback {
    final Context appContext;

    public LessonFetchCallback(Context context) {
        this.appContext = context;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        FocusContactsResponse response2 = (FocusContactsResponse) response.body();
        List items = response2 != null ? response2.getData() : null;
        if (items == null) {
            items = CollectionsKt.emptyList();
        }
        if (!items.isEmpty()) {
            Runnable task = new TaskRunnable(items, 8, this.appContext);
            // Retrofit delivers callbacks on the main thread on Android, so the task gets its own
            // thread to keep that thread free.
            new Thread(task).start();
        }
    }
}
