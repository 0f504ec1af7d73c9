package com.example.studntapp

import android.content.Context
import android.content.SharedPreferences
import java.security.MessageDigest

/** Stores the app-lock PIN (hashed) + enabled flag + biometric preference. */
object AppLockPrefs {
    private const val PREFS = "AppLock"
    private const val KEY_PIN = "pin_hash"
    private const val KEY_ENABLED = "lock_enabled"
    private const val KEY_BIO = "biometric_enabled"
    private const val KEY_ACCOUNT = "pin_account"     // user id the PIN belongs to
    private const val KEY_LEN = "pin_len"
    /**
     * Prefixed to every PIN before hashing; changing it makes every stored hash fail verifyPin.
     */
    private const val SALT = "resalaty_lock_v1::"

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun currentUserId(ctx: Context): Int =
        ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .getInt("USER_ID", 0)

    /** The lock only ever guards a signed-in account with a PIN that belongs to them. */
    fun isEnabled(ctx: Context): Boolean = prefs(ctx).getBoolean(KEY_ENABLED, false) && hasPin(ctx)
    fun hasPin(ctx: Context): Boolean {
        val uid = currentUserId(ctx)
        // 0 is the default when no session user is stored, so a signed-out state never has a PIN.
        if (uid == 0) return false
        if (prefs(ctx).getString(KEY_PIN, null).isNullOrEmpty()) return false
        // A stored PIN counts only for the account that set it; after switching users it reads as
        // absent until set again.
        return prefs(ctx).getInt(KEY_ACCOUNT, -1) == uid
    }
    /** Biometric unlock is on by default. */
    fun isBiometricEnabled(ctx: Context): Boolean = prefs(ctx).getBoolean(KEY_BIO, true)

    fun setBiometricEnabled(ctx: Context, on: Boolean) = prefs(ctx).edit().putBoolean(KEY_BIO, on).apply()
    fun setEnabled(ctx: Context, on: Boolean) = prefs(ctx).edit().putBoolean(KEY_ENABLED, on).apply()

    fun setPin(ctx: Context, pin: String) {
        prefs(ctx).edit()
            .putString(KEY_PIN, hash(pin))
            .putInt(KEY_LEN, pin.length)
            .putInt(KEY_ACCOUNT, currentUserId(ctx))
            .apply()
    }

    /** PIN length the user set; 4 if none was stored. */
    fun pinLength(ctx: Context): Int = prefs(ctx).getInt(KEY_LEN, 4)

    fun verifyPin(ctx: Context, pin: String): Boolean {
        val stored = prefs(ctx).getString(KEY_PIN, null) ?: return false
        return stored == hash(pin)
    }

    /**
     * Keeps the account and length entries; hasPin turns false because the hash is gone.
     */
    fun clear(ctx: Context) = prefs(ctx).edit().remove(KEY_PIN).putBoolean(KEY_ENABLED, false).apply()

    /** The names the current app's callers use. */
    @JvmStatic fun isLockEnabled(ctx: Context): Boolean = isEnabled(ctx)
    /** A resumed screen asks for the PIN whenever the lock is on. */
    @JvmStatic fun isLockRequired(ctx: Context): Boolean = isEnabled(ctx)
    /** Widgets mask their text while the lock is on. */
    @JvmStatic fun isLocked(ctx: Context): Boolean = isEnabled(ctx)
    @JvmStatic fun isLockSet(ctx: Context): Boolean = hasPin(ctx)
    /** The settings switch turned off: the PIN stays, so turning it on again needs no new PIN. */
    @JvmStatic fun disable(ctx: Context) = setEnabled(ctx, false)
    /** A new PIN from the settings dialog turns the lock on. */
    @JvmStatic fun savePin(ctx: Context, pin: String) {
        setPin(ctx, pin)
        setEnabled(ctx, true)
    }

    /**
     * Yields 64 lowercase hex characters, two per digest byte.
     */
    private fun hash(pin: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        return md.digest((SALT + pin).toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
