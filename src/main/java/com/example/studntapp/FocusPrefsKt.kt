/*
 * Exposes each focus setting as a Context extension property that reads or writes one key in the
 * private FocusPrefs SharedPreferences file. Every read fetches the file again through prefs() and
 * falls back to a default. Every write goes through apply(), so the value is committed
 * asynchronously. Duration and volume properties clamp on both read and write, so out-of-range
 * stored values never reach callers.
 */
@file:JvmName("FocusPrefsKt")

package com.example.studntapp

import android.content.Context

/**
 * Private so that only these accessors can reach the file, keeping every key and default in one
 * place.
 */
private fun Context.prefs() = getSharedPreferences(FocusPrefs.PREFS, Context.MODE_PRIVATE)

/**
 * The Elvis operator covers getString's nullable return type. The stored text is not checked
 * against the two mode constants.
 */
var Context.focusMode: String
    get() = prefs().getString("mode", FocusPrefs.MODE_POMODORO) ?: FocusPrefs.MODE_POMODORO
    set(value) = prefs().edit().putString("mode", value).apply()

/**
 * The stored key is not validated here. FocusPrefs.noiseLabel maps any unknown key to the silent
 * label.
 */
var Context.noiseKey: String
    get() = prefs().getString("noise", FocusPrefs.NOISE_NONE) ?: FocusPrefs.NOISE_NONE
    set(value) = prefs().edit().putString("noise", value).apply()

// ===== وضع التركيز الصارم (Strict Mode) =====
// كلها افتراضياً false.
var Context.strictBlockPause: Boolean
    get() = prefs().getBoolean("strict_pause", false)
    set(value) = prefs().edit().putBoolean("strict_pause", value).apply()

/**
 * The three strict flags default to false, so strictEnabled() is false until one is set.
 */
var Context.strictBlockFinish: Boolean
    get() = prefs().getBoolean("strict_finish", false)
    set(value) = prefs().edit().putBoolean("strict_finish", value).apply()

var Context.strictWarnOnLeave: Boolean
    get() = prefs().getBoolean("strict_warn_leave", false)
    set(value) = prefs().edit().putBoolean("strict_warn_leave", value).apply()

/** هل أي خيار صارم مُفعَّل؟ */
fun Context.strictEnabled(): Boolean =
    strictBlockPause || strictBlockFinish || strictWarnOnLeave

// ===== مدد بومودورو القابلة للتعديل =====
var Context.focusMin: Int
    get() = prefs().getInt("focus_min", FocusPrefs.DEF_FOCUS).coerceIn(1, 180)
    set(value) = prefs().edit().putInt("focus_min", value.coerceIn(1, 180)).apply()

/**
 * A stored 90 is read back as 60, and setting 0 stores 1.
 */
var Context.shortBreakMin: Int
    get() = prefs().getInt("short_break_min", FocusPrefs.DEF_SHORT).coerceIn(1, 60)
    set(value) = prefs().edit().putInt("short_break_min", value.coerceIn(1, 60)).apply()

var Context.longBreakMin: Int
    get() = prefs().getInt("long_break_min", FocusPrefs.DEF_LONG).coerceIn(1, 120)
    set(value) = prefs().edit().putInt("long_break_min", value.coerceIn(1, 120)).apply()

/**
 * Range 1..12, so writing 20 stores 12.
 */
var Context.cyclesBeforeLong: Int
    get() = prefs().getInt("cycles", FocusPrefs.DEF_CYCLES).coerceIn(1, 12)
    set(value) = prefs().edit().putInt("cycles", value.coerceIn(1, 12)).apply()

// ===== بدء تلقائي بالدورة =====
var Context.autoStartFocus: Boolean
    get() = prefs().getBoolean("auto_focus", false)
    set(value) = prefs().edit().putBoolean("auto_focus", value).apply()

/**
 * Unlike autoStartFocus, this defaults to true, so breaks begin on their own unless turned off.
 */
var Context.autoStartBreak: Boolean
    get() = prefs().getBoolean("auto_break", true)
    set(value) = prefs().edit().putBoolean("auto_break", value).apply()

/** إيقاف وضع الاستراحة. */
var Context.disableBreaks: Boolean
    get() = prefs().getBoolean("disable_breaks", false)
    set(value) = prefs().edit().putBoolean("disable_breaks", value).apply()

// ===== مستوى صوت الضوضاء البيضاء (0.0–1.0) =====
var Context.noiseVolume: Float
    get() = prefs().getFloat("noise_volume", 1.0f).coerceIn(0f, 1f)
    set(value) = prefs().edit().putFloat("noise_volume", value.coerceIn(0f, 1f)).apply()

// ===== نغمة نهاية التركيز / الاستراحة =====
var Context.focusEndSound: String
    get() = prefs().getString("focus_end_sound", "") ?: ""
    set(value) = prefs().edit().putString("focus_end_sound", value).apply()

/**
 * Returns the stored string, or the same empty default used by focusEndSound. No value is checked
 * here.
 */
var Context.breakEndSound: String
    get() = prefs().getString("break_end_sound", "") ?: ""
    set(value) = prefs().edit().putString("break_end_sound", value).apply()

// ===== الاهتزاز — تذكير قبل نهاية جلسة التركيز (بالثواني) =====
// 0 = معطّل.
var Context.vibrateReminderSec: Int
    get() = prefs().getInt("vibrate_reminder_sec", 0)
    set(value) = prefs().edit().putInt("vibrate_reminder_sec", value).apply()
