/*
 * Turns the reply of a Retrofit call returning CallResponse into an action on CallActivity. A
 * network failure, a non-success status, a blank token or a missing URL each end the activity
 * after a delay with a message; the non-success and blank-token cases use the server's message
 * when present, and the others use fixed text. On success it may show the recording pill, shows
 * the peer photo and merges the ask-save flag. It then connects with the URL, the token and an RTC
 * configuration built from the URL and TURN credentials.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.CallActivity;
import com.welvilin.resalaty.RtcConfigFactory;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class CallHangupCallback implements Callback<CallResponse> {
    final CallActivity activity;

    public CallHangupCallback(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public final void onFailure(Call<CallResponse> call, Throwable t) {
        // Both callbacks return early once the activity is finishing, so a late reply never acts
        // on a closing screen.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.finishWithMessage(2000L, "لا اتصال بالإنترنت");
    }

    @Override
    public final void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
        if (this.activity.isFinishing()) {
            return;
        }
        CallResponse body = (CallResponse) response.body();
        if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            String token = body.getToken();
            if (token == null || StringsKt.isBlank(token)) {
                CallActivity callActivity = this.activity;
                String message = body == null ? null : body.getMessage();
                callActivity.finishWithMessage(1800L, message != null ? message : "انتهت المكالمة");
            } else {
                if (body.getRecorded()) {
                    View recPill = CallActivity.getRecPill(this.activity);
                    if (recPill == null) {
                        // recPill is a late-initialised property, so reading it before it is
                        // assigned throws instead of yielding null.
                        Intrinsics.throwUninitializedPropertyAccessException("recPill");
                        throw null;
                    }
                    recPill.setVisibility(View.VISIBLE);
                }
                this.activity.showPeerPhoto(body.getPeerPhoto());
                CallActivity callActivity2 = this.activity;
                // The OR makes askSave sticky: once true, a later response carrying false cannot
                // reset it.
                CallActivity.setAskSave(callActivity2, CallActivity.getAskSave(callActivity2) || body.getAskSave());
                if (body.getUrl() == null || StringsKt.isBlank(body.getUrl())) {
                    this.activity.finishWithMessage(1800L, "انتهت المكالمة");
                } else {
                    this.activity.connect(body.getUrl(), body.getToken(), RtcConfigFactory.build(body.getUrl(), body.getTurnUser(), body.getTurnPass()), true);
                }
            }
        } else {
            CallActivity callActivity3 = this.activity;
            String message2 = body == null ? null : body.getMessage();
            callActivity3.finishWithMessage(1800L, message2 != null ? message2 : "انتهت المكالمة");
        }
    }
}
