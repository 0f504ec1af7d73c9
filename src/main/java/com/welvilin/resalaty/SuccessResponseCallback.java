package com.welvilin.resalaty;

import unnamed.ApiCall;
import unnamed.ApiResponse;
import unnamed.ApiResult;
import unnamed.Objects2;
import unnamed.ResponseListener;

public final class SuccessResponseCallback implements ResponseListener {
    final AudioNoteOverlay overlay;

    public SuccessResponseCallback(final AudioNoteOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Failures are ignored; nothing is reloaded.
     */
    @Override
    public final void onError(final ApiCall call, final Throwable t) {
    }

    @Override
    public final void onSuccess(final ApiCall call, final ApiResult response) {
        ApiResponse body = (ApiResponse) response.body;
        // A null body counts as failure; audio notes reload only on a "success" status.
        if (Objects2.equal(body != null ? body.getStatus() : null, "success")) {
            AudioNoteOverlay.loadAudioNotes(this.overlay);
        }
    }
}
