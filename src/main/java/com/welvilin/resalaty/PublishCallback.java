/*
 * Handles the server's answer to publishing a private note held by an AudioNoteOverlay. On success
 * it removes the Message2 from the private list and saves that list. It then adds the note from
 * the reply to the public notes in NoteComparator order, refreshes the markers and fires the
 * count, private-change and onChanged callbacks. Otherwise it shows the server's message or a
 * fallback.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.AddAudioNoteResponse;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import unnamed.Message2;
import unnamed.NoteComparator;
import unnamed.NotesStorage;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;
public final class PublishCallback implements Callback {
   final AudioNoteOverlay overlay;
   final Message2 message;
   final Function0 onChanged;

   public PublishCallback(AudioNoteOverlay overlay, Message2 message, Function0 onChanged) {
      this.overlay = overlay;
      this.message = message;
      this.onChanged = onChanged;
   }

   @Override
   public final void onResponse(Call call, Response response) {
      // All updates are skipped once the host activity is finishing or destroyed.
      if (!AudioNoteOverlay.activityOf(this.overlay).isFinishing() && !AudioNoteOverlay.activityOf(this.overlay).isDestroyed()) {
         AddAudioNoteResponse body = (AddAudioNoteResponse)response.body();
         String status;
         if (body != null) {
            status = body.getStatus();
         } else {
            status = null;
         }

         // A "success" status can only come from a non-null body, so the body dereference here
         // cannot hit null.
         if (Intrinsics.areEqual(status, "success") && body.getNote() != null) {
            AudioNoteOverlay.privsOf(this.overlay).remove(this.message);
            // The private list is saved right after the removal, under the overlay's material id,
            // before any listener runs.
            NotesStorage.saveNotes(AudioNoteOverlay.materialIdOf(this.overlay), AudioNoteOverlay.activityOf(this.overlay), AudioNoteOverlay.privsOf(this.overlay));
            // Builds a new list rather than changing the old one in place: plus copies the notes
            // with the new one added, and sortedWith returns a fresh sorted list.
            AudioNoteOverlay.assignNotes(this.overlay, CollectionsKt.sortedWith(CollectionsKt.plus(AudioNoteOverlay.notesOf(this.overlay), body.getNote()), new NoteComparator<>()));
            this.overlay.refreshMarkers();
            Function1 onCount = this.overlay.getOnCount();
            if (onCount != null) {
               // Reports the public note count after the addition; for example, 4 notes before
               // becomes 5.
               onCount.invoke(AudioNoteOverlay.notesOf(this.overlay).size());
            }

            Function0 onPrivChanged = this.overlay.getOnPrivChanged();
            if (onPrivChanged != null) {
               onPrivChanged.invoke();
            }

            this.onChanged.invoke();
            Snackbar.makeText(AudioNoteOverlay.activityOf(this.overlay), "نُشرت للجميع", Toast.LENGTH_SHORT).show();
         } else {
            AudioNoteOverlay overlay = this.overlay;
            String message;
            if (body != null) {
               message = body.getMessage();
            } else {
               message = null;
            }

            if (message == null) {
               message = "تعذّر النشر";
            }

            Snackbar.makeText(AudioNoteOverlay.activityOf(overlay), message, Toast.LENGTH_SHORT).show();
         }
      }
   }

   @Override
   public final void onFailure(Call call, Throwable error) {
      Snackbar.makeText(AudioNoteOverlay.activityOf(this.overlay), "لا اتصال", Toast.LENGTH_SHORT).show();
   }
}
