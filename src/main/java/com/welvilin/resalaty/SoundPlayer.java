package com.welvilin.resalaty;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Short chat sounds: the "sent" sound after a message goes out (playSentSound) and a short cue
 * when a quiz answer in the chat is right (play). Both stay silent unless the ringer is normal.
 */
public final class SoundPlayer {
    public static final SoundPlayer INSTANCE = new SoundPlayer();

    private SoundPlayer() {
    }

    public static void playSentSound(Context context) {
        playRaw(context, ResourceIds.RawRes.sfx_sent);
    }

    /** Correct-answer cue (which sample is a guess: the soft brand sound). */
    public static void play(Context context) {
        playRaw(context, ResourceIds.RawRes.brand_soft);
    }

    private static void playRaw(Context context, int resId) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) return;
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), resId);
        if (player == null) return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
