package com.example.studntapp

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * اهتزاز خفيف عند الضغط (haptic feedback). يستخدم الاهتزاز الخفيف التابع للنظام
 * عند توفره (API 29+)، ويرجع إلى اهتزاز قصير فيما عدا ذلك.
 */
object Haptics {

    /** اهتزاز خفيف فوري. */
    fun light(context: Context) {
        try {
            // Android 12 and later reach the vibrator through VibratorManager. Older versions use
            // VIBRATOR_SERVICE.
            val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)
                    ?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
            // With no vibrator, do nothing.
            vibrator ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Fires for 10 ms at amplitude 50, on the 1–255 scale.
                vibrator.vibrate(VibrationEffect.createOneShot(10, 50))
            } else {
                // Before API 26 only a duration can be given, at the device's default strength.
                @Suppress("DEPRECATION")
                vibrator.vibrate(10)
            }
        } catch (_: Exception) {
            // يُتجاهل فشل الاهتزاز
        }
    }
}
