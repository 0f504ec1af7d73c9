/*
 * Handles the reply to a consult-transfer request made from a CallActivity. On a network failure
 * it hides the progress indicator and shows a long toast only when the user started the request.
 * On a reply it hides the progress indicator and drops the result unless the activity is still
 * open, the call is ACTIVE and a consult is still active. Only a reply whose status is "success"
 * and that carries a non-blank token and url moves on: it clears and hides the consult box, shows
 * who the caller was transferred from, starts the consult timer and opens a consult session.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;
import unnamed.CallResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.text.StringsKt;

/* ════════════════════════════════════════════════
   طلب التحويل
   ════════════════════════════════════════════════ */
public final class ConsultRequestCallback implements Callback {

    final CallActivity activity;
    /**
     * When false, a failed request ends silently with no toast, both on network errors and on
     * rejected replies.
     */
    final boolean fromUser;

    public ConsultRequestCallback(CallActivity callActivity, boolean fromUser) {
        activity = callActivity;
        this.fromUser = fromUser;
    }


    @Override
    public final void onFailure(Call call, Throwable error) {
        CallActivity.hideProgress(activity);
        // The finishing check stops a toast from being shown on an activity that is closing.
        if (fromUser && !activity.isFinishing()) {
            AppToast.makeText(activity, "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u062d\u0648\u064a\u0644 \u2014 \u0644\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public final void onResponse(Call call, Response response) {
        CallResponse r;
        boolean hasRoom;
        boolean success;
        String token;
        String status;
        String url;
        Object body = response.body();
        CallActivity.hideProgress(activity);
        // A reply can arrive after the call ended or the consult was cancelled, so it is dropped
        // instead of joining a room nobody expects.
        if (activity.isFinishing() || CallActivity.getCallState(activity) != CallActivity.CallState.ACTIVE || !CallActivity.isConsultActive(activity))
            return;
        r = (CallResponse) body;
        if (r != null) {
            token = r.getToken();
        } else {
            token = null;
        }
        if (r != null) {
            url = r.getUrl();
        } else {
            url = null;
        }
        if (r != null) {
            status = r.getStatus();
        } else {
            status = null;
        }
        success = Intrinsics.areEqual(status, "success");
        // Both values must be non-null and non-blank; for example token "abc" with url "  " gives
        // hasRoom false and the reply is treated as a failure.
        hasRoom = token != null && !StringsKt.isBlank(token) && url != null && !StringsKt.isBlank(url);
        if (!success || !hasRoom) {
            if (fromUser) {
                String message;
                message = "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u062d\u0648\u064a\u0644 \u2014 \u0623\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629";
                // The server's message is used in place of the fixed fallback when there is a
                // body, and a null body or a null message falls back to the fixed text.
                if (r != null) {
                    message = r.getMessage();
                }
                if (message == null) {
                    message = "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u062d\u0648\u064a\u0644 \u2014 \u0623\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629";
                }
                AppToast.makeText(activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            return;
        }


        CallActivity.resetConsultBox(activity);
        CallActivity.getConsultBox(activity).setVisibility(View.GONE);
        CallActivity target = activity;
        String consult = r.getConsult();
        if (consult == null) {
            consult = "";
        }
        String who;
        // A missing or blank consult name is replaced by a fixed label, so the message always
        // names a source.
        if (StringsKt.isBlank(consult)) {
            who = "\u0634\u0624\u0648\u0646 \u0627\u0644\u0637\u0644\u0627\u0628";
        } else {
            who = consult;
        }
        CallActivity.showConsultMessage(target, "\u062d\u064f\u0648\u0650\u0651\u0644\u062a \u0625\u0644\u064a\u0643 \u0645\u0646 " + who);


        if (r.getRecorded()) {
            CallActivity.getRecPill(activity).setVisibility(View.VISIBLE);
        }


        // The start value is zeroed before the current time is stored, so startConsultTimer counts
        // from this moment.
        CallActivity.setConsultStart(activity, 0L);
        CallActivity.setConsultStartedAt(activity, System.currentTimeMillis());
        activity.startConsultTimer();


        CallActivity sessionTarget = activity;


        String turnUser = r.getTurnUser();

        String turnPass = r.getTurnPass();

        // This point is reached only when success and hasRoom both hold, so r, token and url are
        // non-null here, while the TURN user and password are passed on even if null.
        sessionTarget.startConsultSession(token, url, RtcConfigFactory.build(url, turnUser, turnPass), true);
    }
}
