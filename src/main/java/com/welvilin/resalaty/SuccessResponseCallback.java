/*
 * Reloads the overlay's audio notes after a request whose body reports status "success". A null
 * body or any other status leaves the overlay untouched.
 */
package com.welvilin.resalaty;

import retrofit2.Call;
import unnamed.ApiResponse;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;

public final class SuccessResponseCallback implements Callback {
    final AudioNoteOverlay overlay;

    public SuccessResponseCallback(final AudioNoteOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * A network failure is ignored: there is no reload and no message.
     */
    @Override
    public final void onFailure(final Call call, final Throwable t) {
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        ApiResponse body = (ApiResponse) response.body();
        if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            AudioNoteOverlay.loadAudioNotes(this.overlay);
        }
    }
}
