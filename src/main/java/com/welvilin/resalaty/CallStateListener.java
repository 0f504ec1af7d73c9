package com.welvilin.resalaty;

import unnamed.ApiCall;
import unnamed.ApiResponse;
import unnamed.CallResponse;
import unnamed.ResponseListener;

/**
 * يستقبل رد استعلام حالة المكالمة ويحدّث شاشة المكالمة وفقه.
 */
public final class CallStateListener implements ResponseListener {
    public CallStateListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiCall call, ApiResponse response) {
        // A response can arrive after the screen started closing; the UI is not touched then.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        CallResponse resp = (CallResponse) response.body;
        if (resp == null) return;

        // الطرف الآخر يرنّ الآن: نجدول مهلة الرنين.
        if (CallActivity.isOutgoingCall(activity) && !resp.getWaiting()
                && "ringing".equals(resp.getState())
                && CallActivity.getCallState(activity) == CallActivity.CallState.RINGING) {
            activity.setDialing(false);
            CallActivity.getHandler(activity).postDelayed(CallActivity.getRingTimeoutRunnable(activity),
                    CallActivity.getRingTimeoutSeconds(activity) * 1000L);
        }

        if (resp.getRang()) activity.handleRang();

        // مزامنة الحالة دائماً
        String state = resp.getState();
        // Applied on every response, after the ring check.
        if (state != null) activity.applyRemoteState(state);
    }

    @Override
    public void onError(ApiCall call, Throwable t) {
        // تُتجاهل أخطاء الشبكة.
    }

    private final CallActivity activity;
}
