/*
 * Retrofit callback for SupportListActivity that stops the swipe-refresh spinner and routes the
 * result. A non-null body goes to ok, while a network failure or a null body goes to onFail, or to
 * an error toast when onFail is null. Both paths do nothing once the activity is finishing or
 * destroyed.
 */
package com.welvilin.resalaty;

import retrofit2.Call;
import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;
public final class ReloadCallback<T> implements Callback<T> {
    final SupportListActivity activity;
    final Function0 onFail;
    final Function1<? super T, ?> ok;

    public ReloadCallback(SupportListActivity supportListActivity, Function0 onFail, Function1<? super T, ?> ok) {
        activity = supportListActivity;
        this.onFail = onFail;
        this.ok = ok;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.getSwipe().setRefreshing(false);
            Function0 valueSupplier = onFail;
            if (valueSupplier != null) {
                valueSupplier.invoke();
            } else {
                AppToast.show(activity, "لا اتصال — اسحب للتحديث", AppToast.Kind.ERROR, false);
            }
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.getSwipe().setRefreshing(false);
            T body = response.body();
            // Retrofit returns a null body for non-2xx responses, so those count as failures here,
            // with a different toast text from the network-failure case.
            if (body == null) {
                Function0 valueSupplier = onFail;
                if (valueSupplier != null) {
                    valueSupplier.invoke();
                } else {
                    AppToast.show(activity, "تعذّر التحميل الآن", AppToast.Kind.ERROR, false);
                }
            } else {
                ok.invoke(body);
            }
        }
    }
}
