package unnamed;

import com.welvilin.resalaty.BaseActivity;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NotificationsCallback: answer of get_notifications. Hands the notification list (newest first)
 * to the callback on the UI thread, unless the activity is gone; a failed call hands on nothing.
 */
public final class NotificationsCallback implements Callback<NotificationResponse> {
    final BaseActivity host;
    final Function1 callback;

    public NotificationsCallback(BaseActivity host, Function1 callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        NotificationResponse body = response.body();
        List items = body != null && body.getData() != null ? body.getData() : Collections.emptyList();
        if (host.isFinishing() || host.isDestroyed()) return;
        callback.invoke(items);
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
    }
}
