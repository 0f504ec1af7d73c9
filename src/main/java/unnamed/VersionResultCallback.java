package unnamed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.functions.Function1;

/**
 * Answer of the version check (DailyTasks.checkVersion): the version when the server answered
 * "success", otherwise null, is handed to onResult. A failed request also hands on null.
 */
public final class VersionResultCallback implements Callback<VersionResponse> {
    public final Function1 onResult;
    public final Context context;

    public VersionResultCallback(Function1 onResult, Context context) {
        this.onResult = onResult;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
        VersionResponse body = response.isSuccessful() ? response.body() : null;
        onResult.invoke(body != null && "success".equals(body.getStatus()) ? body : null);
    }

    @Override
    public final void onFailure(Call<VersionResponse> call, Throwable t) {
        onResult.invoke(null);
    }
}
