/*
 * Handles the reply to a live-log save request made from TeacherLiveLogActivity. A "success"
 * status reloads the log through loadLog. Any other reply, or a network failure, shows a short
 * toast, and nothing is done once the activity is finishing.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.LivePolicyResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;

public final class LiveLogCallback2 implements Callback<LivePolicyResponse> {
    final TeacherLiveLogActivity owner;

    public LiveLogCallback2(TeacherLiveLogActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (!this.owner.isFinishing()) {
            AppToast.makeText(this.owner, "تعذّر الوصول إلى دفتري", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        TeacherLiveLogActivity teacherLiveLogActivity = this.owner;
        LivePolicyResponse lp = (LivePolicyResponse) response.body();
        if (teacherLiveLogActivity.isFinishing() || teacherLiveLogActivity.isDestroyed()) {
            return;
        }
        // A null body, which Retrofit gives for non-2xx replies, fails this check and falls
        // through to the server message or the generic text.
        if (Intrinsics.areEqual(lp != null ? lp.getStatus() : null, "success")) {
            teacherLiveLogActivity.loadLog();
            return;
        }
        String message = lp != null ? lp.getMessage() : null;
        AppToast.makeText(teacherLiveLogActivity, message != null ? message : "تعذّر الحفظ", Toast.LENGTH_SHORT).show();
    }
}
