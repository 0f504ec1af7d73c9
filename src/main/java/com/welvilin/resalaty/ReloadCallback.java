package com.welvilin.resalaty;

import unnamed.Call;
import unnamed.Function1;
import unnamed.Response;
import unnamed.ResponseListener;
import unnamed.ValueSupplier;

/**
 * Ends a swipe-to-refresh request. When onFail is given, it replaces the default error banner.
 */
public final class ReloadCallback implements ResponseListener {
    final SupportListActivity activity;
    final ValueSupplier onFail;
    final Function1 ok;

    public ReloadCallback(SupportListActivity supportListActivity, ValueSupplier func, Function1 function1) {
        activity = supportListActivity;
        onFail = func;
        ok = function1;
    }

    @Override
    public final void onError(Call call, Throwable t) {
        // Ignores results that arrive once the screen is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The spinner is stopped before either outcome, so it never keeps spinning after a
            // failure.
            activity.getSwipe().setRefreshing(false);
            ValueSupplier valueSupplier = onFail;
            if (valueSupplier != null) {
                valueSupplier.get2();
            } else {
                AuthPrompt.showBanner(AuthPrompt.INSTANCE, activity, "لا اتصال — اسحب للتحديث", AuthPrompt.Severity.ERROR, false, 8);
            }
        }
    }

    @Override
    public final void onSuccess(Call call, Response response) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.getSwipe().setRefreshing(false);
            Object obj = response.body;
            // A successful call with no body counts as a failure, so ok only ever receives a
            // non-null body.
            if (obj == null) {
                ValueSupplier valueSupplier = onFail;
                if (valueSupplier != null) {
                    valueSupplier.get2();
                } else {
                    AuthPrompt.showBanner(AuthPrompt.INSTANCE, activity, "تعذّر التحميل الآن", AuthPrompt.Severity.ERROR, false, 8);
                }
            } else {
                ok.invoke(obj);
            }
        }
    }
}
