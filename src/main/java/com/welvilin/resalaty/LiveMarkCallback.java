package com.welvilin.resalaty;

import unnamed.Objects2;
import unnamed.ResponseListener;
import unnamed.StatusResponse;
import unnamed.ValueSupplier;
import unnamed.h60;
import unnamed.ws4;

/**
 * Handles the save result for a live-log mark. Among op values, only "deduct" changes the
 * feedback.
 */
public final class LiveMarkCallback implements ResponseListener {

    final TeacherLiveLogActivity owner;
    final String op;
    final ValueSupplier onOk;

    public LiveMarkCallback(TeacherLiveLogActivity owner, String op, ValueSupplier onOk) {
        this.owner = owner;
        this.op = op;
        this.onOk = onOk;
    }

    @Override
    public void onSuccess(h60 call, ws4 result) {
        StatusResponse resp = (StatusResponse) result.b;
        if (owner.isFinishing() || owner.isDestroyed()) return;
        // onOk runs only on a "success" status. For "deduct", a notice is shown before it runs.
        if (Objects2.areEqual(resp != null ? resp.getStatus() : null, "success")) {
            if (Objects2.areEqual(op, "deduct")) {
                s.f(owner, "خُصم من عل\u0627مة نشاطه في هذه المحاضرة",
                        0).a();
            }
            onOk.get2();
        } else {
            // On failure the server message is shown, or a fixed text when it is null, and onOk is
            // not called.
            String msg = resp != null ? resp.getMessage() : null;
            s.f(owner,
                    msg != null ? msg : "تعذّر الحفظ",
                    0).a();
        }
    }

    @Override
    public void onError(h60 call, Throwable t) {
        if (owner.isFinishing()) return;
        // A network error never calls onOk.
        s.f(owner, "تعذّر الوصول إلى نبراس",
                0).a();
    }
}
