/*
 * Plays a fixed PCM clip on each call to play(). The samples come from a lazy delegate, built once
 * by DispatchSupplier(11) on first use. Each call builds a new static-mode AudioTrack at 22050 Hz,
 * mono, 16-bit, writes the samples, starts playback, and then posts a TaskRunnable6 holding the
 * track to the main thread 1200 ms later. Any exception is swallowed, so failures are silent.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PcmPlayer {
    public static final PcmPlayer INSTANCE = new PcmPlayer();
    private static final Lazy pcmDelegate = LazyKt.lazy(new DispatchSupplier(11));

    private PcmPlayer() {
    }

    public static void play() {
        try {
            short[] pcmData = (short[]) pcmDelegate.getValue();
            // The buffer size is samples times 2 because each 16-bit sample takes two bytes: 11025
            // samples need 22050 bytes, half a second at RATE.
            final AudioTrack audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build())
                    .setBufferSizeInBytes(pcmData.length * 2)
                    .setTransferMode(AudioTrack.MODE_STATIC)
                    .build();
            // In MODE_STATIC the whole clip must be written before play() is called.
            audioTrack.write(pcmData, 0, pcmData.length);
            audioTrack.play();

            // The task is posted to the main looper with a 1200 ms delay, whatever thread called
            // play().
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable6(28, audioTrack), 1200);

        } catch (Exception ignore) {
        }
    }

    private static final int RATE = 22050;
}
