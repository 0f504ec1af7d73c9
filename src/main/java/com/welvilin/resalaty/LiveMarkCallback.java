/*
 * Handles the server reply to a live-mark request made from TeacherLiveLogActivity. A "success"
 * status runs onOk, and for op "deduct" it first shows a deduction notice. Any other reply toasts
 * the server message, or a fallback text when there is none. A transport failure toasts a
 * could-not-reach message.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.LiveMarkResponse;
import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Response;

public final class LiveMarkCallback<T> implements Callback<T> {

    final TeacherLiveLogActivity owner;
    final String op;
    final Function0 onOk;

    public LiveMarkCallback(TeacherLiveLogActivity owner, String op, Function0 onOk) {
        this.owner = owner;
        this.op = op;
        this.onOk = onOk;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> result) {
        LiveMarkResponse resp = (LiveMarkResponse) result.body();
        // Once the activity is finishing or destroyed, nothing is shown and onOk is not run.
        if (owner.isFinishing() || owner.isDestroyed()) return;
        // A null body gives a null status, so it takes the error branch below.
        if (Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success")) {
            if (Intrinsics.areEqual(op, "deduct")) {
                AppToast.makeText(owner, "خُصم من عل\u0627مة نشاطه في هذه المحاضرة",
                        Toast.LENGTH_SHORT).show();
            }
            onOk.invoke();
        } else {
            // A null body or null message falls back to the fixed could-not-save text.
            String msg = resp != null ? resp.getMessage() : null;
            AppToast.makeText(owner,
                    msg != null ? msg : "تعذّر الحفظ",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (owner.isFinishing()) return;
        AppToast.makeText(owner, "تعذّر الوصول إلى نبراس",
                Toast.LENGTH_SHORT).show();
    }
}
