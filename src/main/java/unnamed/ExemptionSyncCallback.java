package unnamed;

import android.content.Context;

import com.welvilin.resalaty.CallPolicy;

import java.util.Map;

public final class ExemptionSyncCallback implements ResponseListener {
    final Context $app;

    public ExemptionSyncCallback(Context context) {
        this.$app = context;
    }

    @Override
    public final void onError(h60 call, Throwable t) {
    }

    @Override
    public final void onSuccess(h60 call, ws4 response) {
        CallPolicyResponse callPolicyResponse = (CallPolicyResponse) response.b;
        if (callPolicyResponse == null || !p62.c(callPolicyResponse.getStatus(), "success")) {
            return;
        }
        Context context = this.$app;
        String str = callPolicyResponse.isHoursExempt() ? "1" : "0";
        Map map = i33.T(new j24[]{new j24("hours_exempt", str), new j24("open_h", String.valueOf(callPolicyResponse.getOpenH())), new j24("close_h", String.valueOf(callPolicyResponse.getCloseH())), new j24("holidays", vi0.P0(callPolicyResponse.getHolidays(), ",", null, null, null, 62))});
        CallPolicy.savePolicy(context, map);
    }
}
