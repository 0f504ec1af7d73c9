package com.example.studntapp

import android.content.Intent

/**
 * Battery UI formatting helper: holds the `level%` + ⚡-when-charging format
 * for the battery text.
 */
object BatteryUi {
    /** Format a battery ACTION_BATTERY_CHANGED Intent as a "level%" string with a
     *  charging bolt when charging or full. Null intent → "0%". */
    fun format(i: Intent?): String {
        // flags is non-null, so the extra is read whenever the intent exists; a missing level
        // stays -1.
        val level = i?.flags?.let { i.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1) } ?: -1
        val scale = i?.flags?.let { i.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100) } ?: 100
        val status = i?.flags?.let { i.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1) } ?: -1
        // For example, level 45 with scale 50 gives 90; a missing level or a zero scale gives 0.
        val pct = if (level >= 0 && scale > 0) level * 100 / scale else 0
        // FULL counts as charging, so a full battery also shows the bolt.
        val charging = status == android.os.BatteryManager.BATTERY_STATUS_CHARGING ||
            status == android.os.BatteryManager.BATTERY_STATUS_FULL
        return if (charging) "\u26A1 $pct%" else "\uD83D\uDD0B $pct%"
    }
}
