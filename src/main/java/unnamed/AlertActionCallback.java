package unnamed;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.ReloadCallback;
import com.welvilin.resalaty.SupportAlertsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "show reads" button of a row of the read-privacy list (AlertsCallback; kind 0, the only
 * one): lifts the hiding of that account's read receipts (sup_privacy set "1", hide "0") and loads
 * the list again.
 */
public final class AlertActionCallback implements Function0<Unit> {
    public final SupportAlertsActivity activity;
    public final SupPrivacyResponse.Row account;
    public final int kind;

    public AlertActionCallback(SupportAlertsActivity activity, SupPrivacyResponse.Row account, int kind) {
        this.activity = activity;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        activity.getSwipe().setRefreshing(true);
        String type = account.getType();
        ApiClient.getApiService().supPrivacy("sup_privacy", "1", type == null ? "" : type, account.getId(), "0", "support")
                .enqueue(new ReloadCallback<>(activity, null, reply -> {
                    activity.reload();
                    return Unit.INSTANCE;
                }));
        return Unit.INSTANCE;
    }
}
