/*
 * Handles the reply to a call-state query: it ignores replies once the activity is finishing or
 * destroyed, starts the ring timeout when an outgoing call is confirmed ringing, passes on a rang
 * flag, then applies any reported state.
 */
package com.welvilin.resalaty;

import retrofit2.Call;
import retrofit2.Response;
import unnamed.CallResponse;
import retrofit2.Callback;

/**
 * يستقبل رد استعلام حالة المكالمة ويحدّث شاشة المكالمة وفقه.
 */
public final class CallStateListener implements Callback {
    public CallStateListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // This check runs before the body is read, so a late reply never updates a closing screen.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        CallResponse resp = (CallResponse) response.body();
        if (resp == null) return;

        // الطرف الآخر يرنّ الآن: نجدول مهلة الرنين.
        if (CallActivity.isOutgoingCall(activity) && !resp.getWaiting()
                && "ringing".equals(resp.getState())
                && CallActivity.getCallState(activity) == CallActivity.CallState.RINGING) {
            activity.setDialing(false);
            // The timeout is in seconds, so 30 becomes 30000 ms for postDelayed.
            CallActivity.getHandler(activity).postDelayed(CallActivity.getRingTimeoutRunnable(activity),
                    CallActivity.getRingTimeoutSeconds(activity) * 1000L);
        }

        if (resp.getRang()) activity.handleRang();

        // مزامنة الحالة دائماً
        String state = resp.getState();
        // This runs after the ringing check, which sees the local state from before this update.
        if (state != null) activity.applyRemoteState(state);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // تُتجاهل أخطاء الشبكة.
    }

    private final CallActivity activity;
}
