/*
 * Retrofit callback for a reaction save. A network failure shows a short error unless the gallery
 * is finishing. Any HTTP response, including an error status, is ignored.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reaction save result; only a failure is reported to the user. */
public final class MediaSaveCallback implements Callback {

    final MediaGalleryActivity owner;

    public MediaSaveCallback(MediaGalleryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (!owner.isFinishing()) Snackbar.makeText(owner, "تعذّر حفظ التفاعل", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response resp) {}
}
