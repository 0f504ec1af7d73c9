/*
 * Applies one call-status response to CallActivity. Network failures, and responses without a body
 * or without a state, are ignored and leave the screen unchanged. Changes happen only while the
 * activity's state is ACTIVE. An "active" response syncs the timer start, the recording pill, the
 * back banner and the consulting flag. "ringing" changes nothing. Any other state ends the call.
 */
package com.welvilin.resalaty;

import android.view.View;

import unnamed.CallResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallStatusCallback2 implements Callback {
    /**
     * Activity whose call state and views each response reads and updates.
     */
    final CallActivity callActivity;

    public CallStatusCallback2(CallActivity activity) { this.callActivity = activity; }

    @Override
    public void onFailure(Call call, Throwable t) {}

    @Override
    public void onResponse(Call call, Response r) {
        CallResponse body = (CallResponse) r.body();
        if (body == null) return;
        String state = body.getState();
        if (state == null) return;
                switch (state) {
                    case "active":
                        if (CallActivity.getCallState(this.callActivity) == CallActivity.CallState.ACTIVE) {
                            // Converts server elapsed seconds into a local start time. With
                            // elapsed 90 at now T, the start becomes T − 90000 ms, so the call
                            // timer matches the server. A negative elapsed leaves the start
                            // unchanged.
                            if (body.getElapsed() >= 0)
                                CallActivity.setCallStartMs(this.callActivity,
                                        System.currentTimeMillis() - body.getElapsed() * 1000L);
                            // The pill is only ever shown here, never hidden.
                            if (body.getRecorded()) {
                                View v = CallActivity.getRecPill(this.callActivity);
                                if (v == null) { Intrinsics.throwUninitializedPropertyAccessException("recPill"); throw null; }
                                v.setVisibility(View.VISIBLE);
                            }
                            // A positive back count shows the banner with backTo, or an empty name
                            // when it is null. Otherwise the banner is hidden only if it is
                            // currently shown.
                            if (body.getBack() > 0) {
                                String userName = body.getBackTo();
                                this.callActivity.showBackBanner(userName != null ? userName : "");
                            } else if (CallActivity.isBackBannerShown(this.callActivity)) {
                                this.callActivity.hideBackBanner();
                            }
                            // A "merged" consult result ends consulting mode; other consult values
                            // leave it as is.
                            if (CallActivity.isConsulting(this.callActivity) && Intrinsics.areEqual(body.getConsult(), "merged")) {
                                this.callActivity.setConsulting(false);
                            }
                        }
                        break;
                    case "ringing":
                        break;
                    default: {
                        // Any other state ends an active call; a more specific reason is preferred
                        if (CallActivity.getCallState(this.callActivity) == CallActivity.CallState.ACTIVE) {
                            // Example: state "ended" with reason "unanswered" calls
                            // endCall("unanswered"); the same state with reason "busy" calls
                            // endCall("ended").
                            if (Intrinsics.areEqual(body.getReason(), "unanswered")
                                    || Intrinsics.areEqual(body.getReason(), "back_declined"))
                                state = body.getReason();
                            this.callActivity.endCall(state);
                        }
                        break;
                    }
                }
            }

}
