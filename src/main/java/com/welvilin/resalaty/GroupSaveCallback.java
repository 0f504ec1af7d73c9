/*
 * Finishes a group save request: it closes the loading dialog, then reports the outcome as a toast
 * in the given activity. A body whose status equals "success" counts as saved and is passed on to
 * the listener held by GroupDialogs. Any other body, including none, shows the server message or a
 * fallback text.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.functions.Function2;
import retrofit2.Call;
import unnamed.TcGroupResponse;
import unnamed.HashUtils;
import unnamed.LoadingDialog;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;

public final class GroupSaveCallback<T> implements Callback<T> {
    private final LoadingDialog dialog;
    private final Activity activity;
    /**
     * Zero or below marks a new group and above zero an existing one; only the toast wording
     * depends on it.
     */
    private final int groupId;
    private final String groupName;

    public GroupSaveCallback(LoadingDialog dialog, Activity activity, int groupId, String groupName) {
        this.dialog = dialog;
        this.activity = activity;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override public void onResponse(Call<T> call, Response<T> response) {
        // Dismissed first on both paths so the dialog closes whatever the outcome.
        dialog.dismiss();
        TcGroupResponse result = (TcGroupResponse) response.body();
        if (Intrinsics.areEqual(result != null ? result.getStatus() : null, "success")) {
            Activity act = activity;
            String msg = this.groupId > 0 ? "حُفظت المجموعة" : HashUtils.concatThreeStrings("أُنشئت المجموعة «", this.groupName, "»");
            AppToast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            // The listener is optional; when set, it gets the server-assigned group id and the
            // name this callback was built with.
            Function2 cb = GroupDialogs.INSTANCE.getOnSaved();
            if (cb != null) {
                cb.invoke(result.getGroupId(), this.groupName);
            }
        } else {
            Activity act = activity;
            String errorMsg = result != null ? result.getMessage() : null;
            String msg = errorMsg != null ? errorMsg : "تعذّر الحفظ";
            AppToast.makeText(act, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onFailure(Call<T> call, Throwable throwable) {
        dialog.dismiss();
        AppToast.makeText(activity, "تعذّر الاتصال بالخادم", Toast.LENGTH_SHORT).show();
    }
}
