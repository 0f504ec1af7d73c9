/*
 * Links a seek bar to the background-noise volume. Each progress change is saved to preferences,
 * applied to the background player if it is playing, and applied to any preview player. Releasing
 * the bar starts a preview at the saved volume when the background player is not playing.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.welvilin.resalaty.FocusSettingsActivity;

public final class NoiseVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final FocusSettingsActivity activity;
    public NoiseVolumeListener(FocusSettingsActivity context) { this.activity = context; }
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is treated as a percentage, so 50 gives 0.5. Only the stored value is clamped
        // to 0..1; both players receive the raw quotient.
        float volume = (float) progress / 100f;
        FocusSettingsActivity context = activity;
        context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putFloat("noise_volume", kotlin.ranges.RangesKt.coerceIn(volume, 0.0F, 1.0F)).apply();
        BackgroundMusicPlayer.INSTANCE.getClass();
        boolean playing = BackgroundMusicPlayer.isPlaying();
        if (playing) {
            BackgroundMusicPlayer.setVolume(volume);
        }
        // Any exception while fetching or adjusting the preview player is swallowed, so a drag
        // never fails on it.
        try {
            MediaPlayer mediaPlayer = FocusSettingsActivity.getNoisePreviewPlayer(activity);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {
            // Ignore errors
        }
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BackgroundMusicPlayer.INSTANCE.getClass();
        boolean playing = BackgroundMusicPlayer.isPlaying();
        if (!playing) {
            FocusSettingsActivity context = activity;
            // Reads back the stored, clamped volume rather than the bar position.
            float volume = FocusPreferencesKt.getNoiseVolume(context);
            int nullableInt = FocusSettingsActivity.DEFAULT_INDEX;
            context.playNoisePreview(volume);
        }
    }
}
