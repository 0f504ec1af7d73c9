/*
 * Self-reposting runnable that refreshes audio playback progress every 100 ms. It reads position
 * and duration from the host activity's player and pushes the fraction to the waveform, the
 * background and the time label unless the user is scrubbing. It reports each tick to the live
 * note overlay if one exists.
 */
package com.welvilin.resalaty;

/**
 * مؤقّت تحديث شريط التقدّم والوقت كل 100 مللي ثانية.
 */
public final class ProgressTicker  implements Runnable{
    public ProgressTicker(AudioPlayerActivity host) {
        this.host=host;
    }

    final AudioPlayerActivity host;
    @Override public void run() {
        if (AudioPlayerActivity.getPlayer(host) != null) {
            long dur = AudioPlayerActivity.getPlayer(host).getDuration();
            // The positive-duration check keeps the division valid, and the bar is left alone
            // while the user drags it.
            if (dur > 0 && !AudioPlayerActivity.isScrubbing(host)) {
                float progress = (float) AudioPlayerActivity.getPlayer(host).getCurrentPosition() / dur;
                AudioPlayerActivity.getWave(host).setProgress(progress);
               host.updateBackgroundPosition(progress);
               host.updateTimeLabel(AudioPlayerActivity.getPlayer(host).getCurrentPosition(), dur);
            }
            // يُبلغ طبقة الملاحظات بموضع التشغيل إن وُجدت.
            AudioNoteOverlay live = AudioPlayerActivity.getLive(host);
            if (live != null) {
                live.onPlaybackTick(AudioPlayerActivity.getPlayer(host).getCurrentPosition(), dur, AudioPlayerActivity.isScrubbing(host));
            }
        }
        // Reposts even when there is no player, so ticking continues until this runnable is
        // removed from the handler.
        AudioPlayerActivity.getUiHandler(host).postDelayed(this, 100);
    }
}
