/*
 * Sends a remind_checklist request for the checklist when its status counts late members, and
 * later shows the server's message, or a fixed fallback text, through TextUtil with
 * Snackbar.INSTANCE. The request is queued with Retrofit's enqueue, so invoke returns before any
 * reply arrives, and both callbacks first check that the activity is still alive.
 */
package unnamed;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "remind the late ones" button of a checklist's members sheet (kind 12): sends
 * remind_checklist for the list and shows the server's reply.
 */
public final class MembersLoadTask implements Function0<Unit> {
    final ChecklistStatusResponse status;
    final MessagesActivity activity;
    final ChecklistView list;
    final int kind;

    public MembersLoadTask(ChecklistStatusResponse status, MessagesActivity activity, ChecklistView list, int kind) {
        this.status = status;
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // Only reached with late members: without them the sheet's single button just closes.
        if (status.getLate() <= 0) return Unit.INSTANCE;
        // The action name, the current user's id and role read from the activity, and the
        // checklist id make up the request.
        ApiClient.getApiService()
                .remindChecklist("remind_checklist", MessagesActivity.getUserId(activity),
                        MessagesActivity.getUserRole(activity), list.getId())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // The reply can arrive after the screen has closed, and nothing is shown
                        // then.
                        if (activity.isFinishing() || activity.isDestroyed()) return;
                        ApiResponse body = response.body();
                        // Retrofit gives a null body for an unsuccessful HTTP response, so an
                        // error status or a reply without a message falls back to the fixed text.
                        String message = body != null ? body.getMessage() : null;
                        TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity,
                                message != null ? message : "تعذّر التذكير", 0);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        if (activity.isFinishing() || activity.isDestroyed()) return;
                        TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, "لا اتصال", 0);
                    }
                });
        return Unit.INSTANCE;
    }
}
