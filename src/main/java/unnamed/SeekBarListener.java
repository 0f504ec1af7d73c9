/*
 * Connects a settings seek bar to its SettingsActivity. Every progress change updates the label,
 * only user changes also refresh values and apply the progress, and the value is saved when touch
 * tracking stops.
 */
package unnamed;

import android.widget.SeekBar;

import com.welvilin.resalaty.SettingsActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;

    public SeekBarListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsActivity.setProgressLabel(this.activity, progress);
        // Progress set from code updates only the label and never calls refreshValues or
        // applyProgress.
        if (fromUser) {
            this.activity.refreshValues();
            this.activity.applyProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        var owner = this.activity;
        var companion = SettingsActivity.Companion;
        // Saving waits until the touch ends, so a drag saves once instead of at every step.
        owner.saveProgress(seekBar);
    }
}
