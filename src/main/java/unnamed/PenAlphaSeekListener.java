/*
 * Stores the pen opacity chosen on a seek bar as a percentage clamped to 10–100 and applies it to
 * the overlay of the page being edited.
 */
package unnamed;

import android.widget.SeekBar;

import com.welvilin.resalaty.EditorOverlayView;
import com.welvilin.resalaty.MediaEditorActivity;

public final class PenAlphaSeekListener
   implements SeekBar.OnSeekBarChangeListener {
   final MediaEditorActivity activity;

   public PenAlphaSeekListener(MediaEditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      MediaEditorActivity activity = this.activity;
      MediaEditorActivity.setPenAlphaPct(activity, MathUtils.clamp(progress, 10, 100));
      activity = this.activity;
      EditorOverlayView overlay = activity.getOverlayAt(MediaEditorActivity.getCurrentIndex(activity));
      if(overlay != null) {
         // The percentage becomes a 0–255 alpha by integer division, so 50 gives 127. With no
         // overlay at the current index, only the stored value changes.
         overlay.setPenAlpha(MediaEditorActivity.getPenAlphaPct(this.activity) * 255 / 100);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {}

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {}
}
