/*
 * Gives short haptic taps and pattern vibrations while hiding API-level differences in how the
 * vibrator is obtained and driven. getVibrator uses VibratorManager's default vibrator on API 31
 * and later, or the plain vibrator service before that. Both public actions fetch it and silently
 * do nothing if it is null or any call throws.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;

public final class VibratorHelper {

    private VibratorHelper() {
    }

    public static final VibratorHelper INSTANCE = new VibratorHelper();


    public static void vibrate(Context ctx) {

        try {

            Vibrator v = getVibrator(ctx);

            if (v != null) {

                // API 29 and up use a predefined click effect, API 26 to 28 a short effect from
                // ApiHelper, and older devices a 10 ms one-shot.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    v.vibrate(PredefinedEffects.predefinedClickEffect());

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    v.vibrate(ApiHelper.shortTapEffect());

                } else {

                    long ms = 10;

                    v.vibrate(ms);
                }
            }

        } catch (Exception ignored) {
        }

    }

    public static void vibratePattern(Context ctx, long[] patternMs, int[] amplitudes) {

        try {

            Vibrator v = getVibrator(ctx);

            if (v != null) {

                // With amplitude control the per-step amplitudes go into the waveform; without it
                // only the timings are used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    boolean hasAmp = v.hasAmplitudeControl();

                    android.os.VibrationEffect eff =

                            hasAmp

                                    ? ChannelLookup.amplitudeWaveform(patternMs, amplitudes)

                                    : ApiHelper.waveformEffect(patternMs);

                    v.vibrate(eff);

                } else {

                    // Repeat index -1 plays the pattern once, without looping.
                    v.vibrate(patternMs, -1);
                }

            }

        } catch (Exception ignored) {
        }

    }

    public static Vibrator getVibrator(Context ctx) {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                Object manager = ctx.getSystemService("vibrator_manager");

                // The cast happens only when the service has the expected type, so an unexpected
                // one gives null instead of throwing.
                VibratorManager vm = (manager instanceof VibratorManager) ? (VibratorManager) manager : null;

                return vm != null ? vm.getDefaultVibrator() : null;

            } else {

                Object v = ctx.getSystemService(Context.VIBRATOR_SERVICE);

                // Same guard as above: a missing or mismatched service gives null.
                return (v instanceof Vibrator) ? (Vibrator) v : null;
            }
        } catch (Exception ignored) {

            return null;
        }

    }

}
