/*
 * Retrofit callback that acts on the reply to a call request for a CallActivity. Once the activity
 * is finishing, both callbacks do nothing. A network failure, or a reply whose status is not
 * "success", ends the activity with a message. A successful reply updates the recording pill, the
 * peer photo and the save prompt, and starts the RTC session only when both the URL and the token
 * are non-blank.
 */
package unnamed;

import kotlin.Triple;
import kotlin.text.StringsKt;
import android.view.View;

import com.welvilin.resalaty.CallActivity;
import com.welvilin.resalaty.RtcConfigFactory;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class CallRequestCallback implements Callback {
    final CallActivity activity;

    public CallRequestCallback(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // Skipping a finishing activity keeps a late reply from acting on a screen that is already
        // closing.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.finishWithMessage(2000L, "لا اتصال بالإنترنت");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (this.activity.isFinishing()) {
            return;
        }
        CallResponse callResponse = (CallResponse) response.body();
        // A null body also counts as failure: the status compared is then null, and the message is
        // null too, so the activity ends with the fallback call-ended text.
        if (!Intrinsics.areEqual(callResponse != null ? callResponse.getStatus() : null, "success")) {
            CallActivity callActivity = this.activity;
            String message = callResponse != null ? callResponse.getMessage() : null;
            if (message == null) {
                message = "انتهت المكالمة";
            }
            callActivity.finishWithMessage(1800L, message);
            return;
        }
        if (callResponse.getRecorded()) {
            View view_callbut = CallActivity.getRecPill(this.activity);
            if (view_callbut == null) {
                // If recPill was never set, this throws Kotlin's uninitialized-property exception
                // instead of showing the pill.
                Intrinsics.throwUninitializedPropertyAccessException("recPill");
                throw null;
            }
            view_callbut.setVisibility(View.VISIBLE);
        }
        this.activity.setPeerPhoto(callResponse.getPeerPhoto());
        CallActivity callActivity2 = this.activity;
        // The OR keeps the save prompt on once either side has asked for it, so a later false
        // reply never clears it.
        CallActivity.setAskSave(callActivity2, CallActivity.getAskSave(callActivity2) || callResponse.getAskSave());
        String url = callResponse.getUrl();
        String token = callResponse.getToken();
        // With a success status but a missing or blank URL or token, the activity stays open and
        // no session is started.
        if (url == null || StringsKt.isBlank(url) || token == null || StringsKt.isBlank(token)) {
            return;
        }
        CallActivity callActivity3 = this.activity;
        String turnUser = callResponse.getTurnUser();
        String turnPass = callResponse.getTurnPass();
        // The TURN user and password may be null and are passed to RtcConfigFactory.build as they
        // are, together with the same URL used for the session.
        CallActivity.startSession(callActivity3, new Triple(url, token, RtcConfigFactory.build(url, turnUser, turnPass)));
    }
}
