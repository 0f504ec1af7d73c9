package com.welvilin.resalaty;

import android.view.View;

import unnamed.CallResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.Triple;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Result of the call status request. On failure the call ends with the server's message
 * (or a default one). On success it shows the recording pill when needed, sets the peer
 * photo, updates the save flag and, when a URL and token are present, stores the connection
 * details and connects if the call is still connecting.
 */
public final class CallStatusCallback implements Callback {
    private final CallActivity owner;

    public CallStatusCallback(CallActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        // Only a finishing activity is skipped, not a destroyed one.
        if (owner.isFinishing()) return;
        CallResponse resp = (CallResponse) body;
        if (!Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success")) {
            String message;
            if (resp == null || (message = resp.getMessage()) == null) {
                message = "انتهت المكالمة";
            }
            // Failure messages stay 1800 ms here and 2000 ms for a network failure.
            owner.finishWithMessage(1800L, message);
            return;
        }
        if (resp.getRecorded()) {
            View recPill = CallActivity.getRecPill(owner);
            recPill.setVisibility(View.VISIBLE);
        }
        owner.setPeerPhoto(resp.getPeerPhoto());
        // ORed so an earlier request to ask about saving is never cleared by a later response.
        CallActivity.setAskSave(owner, CallActivity.getAskSave(owner) || resp.getAskSave());
        String url = resp.getUrl();
        String token = resp.getToken();
        // URL and token must both be non-null and non-blank. Otherwise no connection details are
        // stored and no connection starts.
        if (url != null && !StringsKt.isBlank(url)
                && token != null && !StringsKt.isBlank(token)) {
            // Stored even when no connection starts below.
            CallActivity.setPendingConnection(owner, new Triple(url, token,
                    RtcConfigFactory.build(url, resp.getTurnUser(), resp.getTurnPass())));
            // Connects right away only when the activity is ready and still in CONNECTING.
            // Otherwise only the stored details remain.
            if (CallActivity.isReadyToConnect(owner) && CallActivity.getState(owner) == CallActivity.CallState.CONNECTING) {
                // A fresh RTC config is built here instead of reusing the stored one.
                owner.connect(url, token,
                        RtcConfigFactory.build(url,
                                resp.getTurnUser(), resp.getTurnPass()), true);
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        if (owner.isFinishing()) return;
        owner.finishWithMessage(2000L, "لا اتصال بالإنترنت");
    }
}
