package com.welvilin.resalaty;

import unnamed.h60;
import unnamed.u80;
import unnamed.ws4;

/** Reaction save result; only a failure is reported to the user. */
public final class MediaSaveCallback implements u80 {

    final MediaGalleryActivity owner;

    public MediaSaveCallback(MediaGalleryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void j(h60 call, Throwable t) {
        // A failure toast is skipped when the activity is finishing.
        if (!owner.isFinishing()) Snackbar.makeText(owner, "تعذّر حفظ التفاعل", 0).show();
    }

    /**
     * Any response, whatever its status, shows nothing.
     */
    @Override
    public void w(h60 call, ws4 resp) {}
}
