/*
 * Retrofit callback that advances a shared list of queued jobs by one step on each finished call.
 * A network failure, or a response whose body is missing or whose status is not "success", first
 * runs onFail if one was given. Then, whatever the outcome, the first job is removed from the list
 * and run, and an empty list does nothing.
 */
package unnamed;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class JobChainCallback implements Callback {

    final Function0 onFail;
    final ArrayList<Function0> jobs;

    public JobChainCallback(Function0 onFail, ArrayList jobs) {

        this.onFail = onFail;
        this.jobs = jobs;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {

        if(onFail != null)
            onFail.invoke();
        int flags = MessagesActivity.stateFlags;
        if(!jobs.isEmpty()) {

            jobs.remove(0).invoke();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {

        ApiResponse2 body = (ApiResponse2) response.body();
        boolean success = Intrinsics.areEqual(body != null ? body.getStatus() : null, "success");

        if(!success && onFail != null)
            onFail.invoke();
        int flags = MessagesActivity.stateFlags;
        if(!jobs.isEmpty()) {

            jobs.remove(0).invoke();
        }
    }
}
