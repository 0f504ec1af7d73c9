package unnamed;

import android.os.VibrationEffect;

import androidx.annotation.RequiresApi;

/**
 * API 29+ vibration effects: the system's predefined click, used by VibratorHelper.vibrate.
 */
@RequiresApi(29)
public final class PredefinedEffects {
    private PredefinedEffects() {
    }

    public static VibrationEffect predefinedClickEffect() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }
}
