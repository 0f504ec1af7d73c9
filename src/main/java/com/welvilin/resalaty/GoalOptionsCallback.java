/*
 * Holds the arguments of one goal_options request so that a failed request can be sent again
 * unchanged. Each reply path first closes the loading dialog, then stops if the host activity is
 * finishing or destroyed, so no toast or dialog appears on a dead screen.
 */
package com.welvilin.resalaty;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.GoalOptionsResponse;
import unnamed.LoadingDialog;

/**
 * Reply handler of goal_options (DreamViews.loadGoalOptions): closes the progress dialog; on
 * "success" runs the callback, otherwise shows the server's message. A lost connection offers a
 * retry with the same arguments; a modal load can only be retried, not dismissed.
 */
public final class GoalOptionsCallback implements Callback<GoalOptionsResponse> {
    final LoadingDialog dialog;
    final FragmentActivity host;
    /**
     * from, to and modal are kept only to repeat the same request on retry.
     */
    final int from;
    final int to;
    final boolean modal;
    final Function0<Object> callback;

    public GoalOptionsCallback(LoadingDialog dialog, FragmentActivity host, int from, int to, boolean modal,
                               Function0<Object> callback) {
        this.dialog = dialog;
        this.host = host;
        this.from = from;
        this.to = to;
        this.modal = modal;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<GoalOptionsResponse> call, Response<GoalOptionsResponse> response) {
        // Dismissed before the host check so the dialog never stays open, even when the host is
        // gone.
        dialog.dismiss();
        if (host.isFinishing() || host.isDestroyed()) return;
        GoalOptionsResponse body = response.body();
        // Only an exact "success" status counts; a null body, as on an HTTP error, falls through
        // to the message path.
        if (body != null && "success".equals(body.getStatus())) {
            callback.invoke();
            return;
        }
        String message = body != null ? body.getMessage() : null;
        // With no server message, for example from a null body, a generic failure text is shown.
        Toast.makeText(host, message != null ? message : "تعذّر التنفيذ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<GoalOptionsResponse> call, Throwable t) {
        dialog.dismiss();
        if (host.isFinishing() || host.isDestroyed()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(host)
                .setMessage("تعذّر الاتصال")
                .setCancelable(!modal)
                .setPositiveButton("إعادة المحاولة",
                        (d, w) -> DreamViews.INSTANCE.loadGoalOptions(host, from, to, modal, callback));
        // A modal load gets no cancel button and cannot be cancelled, so retry is the only way
        // out.
        if (!modal) builder.setNegativeButton("إلغاء", null);
        builder.show();
    }
}
