/*
 * Retrofit callback that stores a fetched call policy through CallPolicy.savePolicy. It turns the
 * response into four string entries. A failed request, a missing body or any status other than
 * "success" leaves the saved policy unchanged.
 */
package unnamed;

import android.content.Context;

import com.welvilin.resalaty.CallPolicy;

import java.util.Map;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExemptionSyncCallback implements Callback<CallPolicyResponse> {
    final Context app;

    public ExemptionSyncCallback(Context context) {
        this.app = context;
    }

    /**
     * Ignores failures on purpose, so the last saved policy stays in effect.
     */
    @Override
    public final void onFailure(Call<CallPolicyResponse> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<CallPolicyResponse> call, Response<CallPolicyResponse> response) {
        CallPolicyResponse callPolicyResponse = response.body();
        if (callPolicyResponse == null || !Intrinsics.areEqual(callPolicyResponse.getStatus(), "success")) {
            return;
        }
        Context context = this.app;
        // The exemption flag is stored as "1" or "0", and the hours as decimal strings.
        String str = callPolicyResponse.isHoursExempt() ? "1" : "0";
        // The holidays are joined with commas and no prefix or suffix; a limit of -1 means no
        // truncation, so the "..." marker is never added.
        Map map = MapsKt.mapOf(new Pair[]{new Pair("hours_exempt", str), new Pair("open_h", String.valueOf(callPolicyResponse.getOpenH())), new Pair("close_h", String.valueOf(callPolicyResponse.getCloseH())), new Pair("holidays", CollectionsKt.joinToString(callPolicyResponse.getHolidays(), ",", "", "", -1, "...", null))});
        CallPolicy.INSTANCE.savePolicy(context, map);
    }
}
