/*
 * Retrofit callback for a bug report send. done is invoked once on every path: with false after a
 * network failure, and on a response with true only when the HTTP status is successful and the
 * body's status is "success". Every other case shows an error toast, using the server's message
 * when it is non-blank.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import unnamed.GenericResponse;
import unnamed.MiscUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bug-report send result: on success deletes the pending crash report file and thanks the user;
 * the outcome is passed to {@code done}.
 */
public final class ReportSendCallback2 implements Callback {

    final Context appContext;
    final Activity activity;
    final Function1 done;

    public ReportSendCallback2(Context appContext, Activity activity, Function1 done) {
        this.appContext = appContext;
        this.activity = activity;
        this.done = done;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        MiscUtils.showToast(Snackbar.INSTANCE, activity, "تعذّر إرسال البلاغ — تحقّق من الاتصال وأعد المحاولة", 1);
        done.invoke(Boolean.FALSE);
    }

    @Override
    public void onResponse(Call call, Response resp) {
        GenericResponse body = (GenericResponse) resp.body();
        boolean ok = resp.raw().isSuccessful()
                && Intrinsics.areEqual(body != null ? body.getStatus() : null, "success");
        if (ok) {
            // The crash report file is deleted only after a confirmed success, so a failed send
            // leaves it in place.
            new File(appContext.getFilesDir(), "pending_crash_report.txt").delete();
            Snackbar.showWithDefaults(Snackbar.INSTANCE, activity, "وصل بلاغك، شكراً", Snackbar.Severity.SUCCESS, false, 8);
        } else {
            MiscUtils.showToast(Snackbar.INSTANCE, activity, body != null && body.getMessage() != null && !StringsKt.isBlank(body.getMessage())
                ? body.getMessage() : "تعذّر إرسال البلاغ — حاول مجدّداً", 1);
        }
        // ok is autoboxed, so done receives the same value that chose the branch above.
        done.invoke(ok);
    }
}
