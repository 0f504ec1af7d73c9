package unnamed;

import kotlin.Triple;
import android.view.View;

import com.welvilin.resalaty.CallActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class CallRequestCallback implements Callback {
    final CallActivity activity;

    public CallRequestCallback(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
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
        if (!p62.c(callResponse != null ? callResponse.getStatus() : null, "success")) {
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
                p62.N("recPill");
                throw null;
            }
            view_callbut.setVisibility(0);
        }
        this.activity.setPeerPhoto(callResponse.getPeerPhoto());
        CallActivity callActivity2 = this.activity;
        CallActivity.setAskSave(callActivity2, CallActivity.getAskSave(callActivity2) || callResponse.getAskSave());
        String url = callResponse.getUrl();
        String token = callResponse.getToken();
        if (url == null || StringUtils.isBlank(url) || token == null || StringUtils.isBlank(token)) {
            return;
        }
        CallActivity callActivity3 = this.activity;
        PairKeyResolver pairKeyResolver = PairKeyResolver.INSTANCE;
        String turnUser = callResponse.getTurnUser();
        String turnPass = callResponse.getTurnPass();
        pairKeyResolver.getClass();
        CallActivity.startSession(callActivity3, new Triple(url, token, PairKeyResolver.resolve(turnUser, turnPass)));
    }
}
