/*
 * Shows the reply to a request sent from AudioNoteOverlay as a short message on the overlay's
 * activity. Network failures show nothing.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ToastCallback implements Callback {
    final AudioNoteOverlay host;

    public ToastCallback(AudioNoteOverlay audioNoteOverlay) {
        this.host = audioNoteOverlay;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call call, Response response) {

        BaseActivity activity = AudioNoteOverlay.getActivity(this.host);
        // A missing body, as on an HTTP error status, still produces the fixed fallback text
        // instead of an error.
        ApiResponse body = (ApiResponse) response.body();

        String message = body != null ? body.getMessage() : null;

        if (message == null) {
            message = "وصل البلاغ";
        }

        Snackbar.makeText(activity, message, Toast.LENGTH_SHORT).show();

    }
}
