package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import unnamed.AudioPlayerRunnable;
import unnamed.BackgroundMusicPlayer;

/**
 * Player events of the audio screen: the playing state drives the waveform and ducks the
 * background music, the end of playback is handed to the activity after a short delay, and
 * a playback error is shown as a toast.
 */
public final class AudioPlayerListener implements Player.Listener {
    private final AudioPlayerActivity owner;

    public AudioPlayerListener(AudioPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        AudioPlayerActivity.WaveformView2 wave = AudioPlayerActivity.getWave(owner);
        wave.setPlaying(playing);
        // Every change of the playing state toggles the ducking, so pausing restores the
        // background music.
        if (playing) BackgroundMusicPlayer.duck();
        else BackgroundMusicPlayer.unduck();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // 4: playback ended.
        if (state == 4) {
            // The end is handed to the activity 600 ms later, on the activity's UI handler.
            AudioPlayerActivity.getUiHandler(owner).postDelayed(new AudioPlayerRunnable(owner, 3), 600L);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Only a message is shown here. The waveform and ducking follow onIsPlayingChanged.
        Snackbar.makeText(owner, "فشل تشغيل الملف الصوتي", Toast.LENGTH_LONG).show();
    }
}
