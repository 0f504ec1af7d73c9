package unnamed;

import com.welvilin.resalaty.SupportPendingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers one poll of sup_login_status. While the request is pending the next poll follows after
 * POLL_MS (a failed poll after RETRY_MS); any other state goes to onLoginStatus. The seconds left
 * on the server reset the countdown, capped at leftMax.
 */
public final class StatusCallback implements Callback<SupLoginStatusResponse> {
    private static final long POLL_MS = 3000L;
    private static final long RETRY_MS = 5000L;

    final SupportPendingActivity activity;

    public StatusCallback(SupportPendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<SupLoginStatusResponse> call, Response<SupLoginStatusResponse> response) {
        SupportPendingActivity.stopPolling(activity);
        if (SupportPendingActivity.hasFinished(activity) || activity.isDestroyed()) return;
        SupLoginStatusResponse body = response.body();
        if (body == null) {
            // 401: the server no longer knows this sign-in.
            if (response.code() == 401) {
                activity.onLoginStatus("expired", null);
            } else {
                SupportPendingActivity.uiHandler(activity).postDelayed(activity::pollStatus, RETRY_MS);
            }
            return;
        }
        if (body.getLeft() > 0) {
            SupportPendingActivity.setLeftSecs(activity, Math.min(body.getLeft(), SupportPendingActivity.leftMax(activity)));
        }
        if ("pending".equals(body.getState())) {
            SupportPendingActivity.uiHandler(activity).postDelayed(activity::pollStatus, POLL_MS);
            return;
        }
        activity.onLoginStatus(body.getState(), body);
    }

    @Override
    public final void onFailure(Call<SupLoginStatusResponse> call, Throwable t) {
        SupportPendingActivity.stopPolling(activity);
        if (SupportPendingActivity.hasFinished(activity) || activity.isDestroyed()) return;
        SupportPendingActivity.uiHandler(activity).postDelayed(activity::pollStatus, RETRY_MS);
    }
}
