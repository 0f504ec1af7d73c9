/*
 * Handles the reply to adding an audio note from a bottom-sheet dialog on an AudioNoteOverlay. On
 * success with a note, the suggestion is hidden through hideSuggest, the dialog closes and the
 * note joins the overlay's notes in ByKeyComparator order. Its id is then marked shown, the
 * markers are refreshed, the optional count callback gets the new total and the note's bubble
 * opens. Any other reply, or a failure, re-enables the send button at full opacity and shows a
 * short message through Snackbar.makeText.
 */
package com.welvilin.resalaty;

import android.widget.TextView;
import android.widget.Toast;

import unnamed.AddAudioNoteResponse;
import unnamed.ByKeyComparator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;

public final class MessageSendCallback3 implements Callback {
    final AudioNoteOverlay overlay;
    final Function0 hideSuggest;
    final BottomSheetDialog dialog;
    final TextView send;

    public MessageSendCallback3(AudioNoteOverlay overlay, Function0 hideSuggest, BottomSheetDialog dialog, TextView send) {
        this.overlay = overlay;
        this.hideSuggest = hideSuggest;
        this.dialog = dialog;
        this.send = send;
    }

    @Override 
    public final void onFailure(Call call, Throwable th) {
        // Unlike onResponse, this runs even when the activity is finishing.
        this.send.setEnabled(true);
        this.send.setAlpha(1.0F);
        Snackbar auth = Snackbar.INSTANCE;
        BaseActivity activity = AudioNoteOverlay.getActivity(this.overlay);
        auth.getClass();
        // makeText goes through PendingToast.show, which uses mask 4, so the severity is guessed
        // from the wording.
        Snackbar.makeText(activity, "لا اتصال", Toast.LENGTH_SHORT).show();
    }

    @Override 
    public final void onResponse(Call call, Response response) {
        if (!AudioNoteOverlay.getActivity(this.overlay).isFinishing()
                && !AudioNoteOverlay.getActivity(this.overlay).isDestroyed()) {
            AddAudioNoteResponse body = (AddAudioNoteResponse) response.body();
            // Success needs both the status and a non-null note; a missing note falls through to
            // the error path.
            if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success") && body.getNote() != null) {
                this.hideSuggest.invoke();
                this.dialog.dismiss();
                AudioNoteOverlay target = this.overlay;
                AudioNoteOverlay.setNotes(target,
                        CollectionsKt.sortedWith(CollectionsKt.plus(AudioNoteOverlay.getNotes(target), body.getNote()), new ByKeyComparator<>()));
                // The new id joins the shown set before the markers are refreshed.
                AudioNoteOverlay.getShown(this.overlay).add(body.getNote().getId());
                this.overlay.refreshMarkers();
                Function1 onCount = this.overlay.getOnCount();
                if (onCount != null) {
                    // The count is read after the replacement, so it includes the new note.
                    onCount.invoke(Integer.valueOf(AudioNoteOverlay.getNotes(this.overlay).size()));
                }
                this.overlay.showNoteBubble(body.getNote());
                return;
            }
            this.send.setEnabled(true);
            this.send.setAlpha(1.0F);
            Snackbar snackbar = Snackbar.INSTANCE;
            BaseActivity activity = AudioNoteOverlay.getActivity(this.overlay);
            // This fallback is kept when the body or its message is null.
            String msg = "تعذّر التثبيت";

            if (body != null) {
                String message = body.getMessage();

                if (message != null) {
                    msg = message;
                }
            }

            snackbar.getClass();
            Snackbar.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
