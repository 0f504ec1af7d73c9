package com.welvilin.resalaty;

import android.widget.TextView;

import unnamed.AddAudioNoteResponse;
import unnamed.BaseActivity;
import unnamed.ByKeyComparator;
import unnamed.ProgressDialog;
import unnamed.SwitchCallable;
import unnamed.ds1;
import unnamed.fs1;
import unnamed.h60;
import unnamed.p62;
import unnamed.u80;
import unnamed.vi0;
import unnamed.ws4;

/**
 * Callback for the request that pins an audio note. On success the returned note is merged into
 * the overlay. Otherwise the send button is re-enabled and an error is shown.
 */
public final class MessageSendCallback3 implements u80 {
    final AudioNoteOverlay overlay;
    final ds1 hideSuggest;
    final ProgressDialog dialog;
    final TextView send;

    public MessageSendCallback3(AudioNoteOverlay overlay, SwitchCallable hideSuggest, ProgressDialog dialog, TextView send) {
        this.overlay = overlay;
        this.hideSuggest = hideSuggest;
        this.dialog = dialog;
        this.send = send;
    }

    @Override 
    public final void j(h60 call, Throwable th) {
        // Restore the button to enabled and full opacity so the user can retry after a network
        // failure.
        this.send.setEnabled(true);
        this.send.setAlpha(1.0F);
        Snackbar auth = Snackbar.INSTANCE;
        BaseActivity activity = AudioNoteOverlay.getActivity(this.overlay);
        auth.getClass();
        Snackbar.makeText(activity, "لا اتصال", 0).show();
    }

    @Override 
    public final void w(h60 call, ws4 response) {
        // Skip all UI work once the host activity is finishing or destroyed.
        if (!AudioNoteOverlay.getActivity(this.overlay).isFinishing()
                && !AudioNoteOverlay.getActivity(this.overlay).isDestroyed()) {
            AddAudioNoteResponse body = (AddAudioNoteResponse) response.b;
            // Success needs both the "success" status and a non-null note. Any other response
            // takes the failure path below.
            if (p62.c(body != null ? body.getStatus() : null, "success") && body.getNote() != null) {
                this.hideSuggest.c();
                this.dialog.dismiss();
                AudioNoteOverlay target = this.overlay;
                // Append the new note and re-sort with ByKeyComparator so the stored list stays
                // ordered.
                AudioNoteOverlay.setNotes(target,
                        vi0.X0(vi0.U0(AudioNoteOverlay.getNotes(target), body.getNote()), new ByKeyComparator<>()));
                AudioNoteOverlay.getShown(this.overlay).add(body.getNote().getId());
                this.overlay.refreshMarkers();
                fs1 onCount = this.overlay.getOnCount();
                if (onCount != null) {
                    // The count is reported after the merge, so it includes the new note.
                    onCount.b(Integer.valueOf(AudioNoteOverlay.getNotes(this.overlay).size()));
                }
                this.overlay.showNoteBubble(body.getNote());
                return;
            }
            this.send.setEnabled(true);
            this.send.setAlpha(1.0F);
            Snackbar snackbar = Snackbar.INSTANCE;
            BaseActivity activity = AudioNoteOverlay.getActivity(this.overlay);
            // Fallback text, used when the body or its message is null.
            String msg = "تعذّر التثبيت";

            if (body != null) {
                String message = body.getMessage();

                if (message != null) {
                    msg = message;
                }
            }

            snackbar.getClass();
            Snackbar.makeText(activity, msg, 0).show();
        }
    }
}
