package unnamed;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.SupportCallsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CallEndListener: the hang-up button of a live call row in the support call log. Ends that call
 * (sup_call_end) and reloads the log once the server has answered, success or not.
 */
public final class CallEndListener implements Function0<Unit> {
    private final SupportCallsActivity activity;
    private final CallEntry call;

    public CallEndListener(SupportCallsActivity activity, CallEntry call) {
        this.activity = activity;
        this.call = call;
    }

    @Override
    public Unit invoke() {
        ApiClient.build().supCallEnd("sup_call_end", call.getId(), "support").enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                if (!activity.isFinishing()) activity.reload();
            }

            @Override
            public void onFailure(Call c, Throwable t) {
                if (!activity.isFinishing()) activity.reload();
            }
        });
        return Unit.INSTANCE;
    }
}
