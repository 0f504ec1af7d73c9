package unnamed;

import android.os.VibrationEffect;

/**
 * API 26+ helpers kept apart from their callers: vibration effects and the hook run before a
 * notification channel is built. Callers check the SDK level first.
 */
public final class ChannelLookup {

    private ChannelLookup() {
    }

    /** Runs before a notification channel is created; nothing needs setting up beforehand. */
    public static void prepare() {
    }

    /** The short tap felt when an announcement is liked. */
    public static VibrationEffect likeVibration() {
        return VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /** The timings pattern repeated from index 0 until the vibrator is cancelled. */
    public static VibrationEffect waveform(long[] timings) {
        return VibrationEffect.createWaveform(timings, 0);
    }

    /** The timings pattern with its amplitudes, played once. */
    public static VibrationEffect amplitudeWaveform(long[] timings, int[] amplitudes) {
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }
}
