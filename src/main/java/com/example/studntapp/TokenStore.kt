package com.example.studntapp

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Encrypted token storage and a one-shot session-expiry flag.
 */
object TokenStore {
    private const val FILE = "secure_auth"
    private const val KEY_TOKEN = "token"
    /**
     * Stays null until init(), so save, get and clear do nothing and get returns null before then.
     */
    private var prefs: SharedPreferences? = null
    private var appCtx: Context? = null

    private val sessionExpired = AtomicBoolean(false)

    fun init(ctx: Context) {
        appCtx = ctx.applicationContext
        // If the encrypted store can't be created, tokens go to a separate plain SharedPreferences
        // file.
        prefs = try {
            val master = MasterKey.Builder(ctx)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                ctx,
                FILE,
                master,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            ctx.getSharedPreferences("secure_auth_fallback", Context.MODE_PRIVATE)
        }
    }

    fun save(token: String?) {
        // A null or empty token is ignored, and any stored token is kept.
        if (!token.isNullOrEmpty()) prefs?.edit()?.putString(KEY_TOKEN, token)?.apply()
    }

    fun get(): String? = prefs?.getString(KEY_TOKEN, null)

    fun clear() { prefs?.edit()?.remove(KEY_TOKEN)?.apply() }

    /** Clears the token and the cached session, then raises the expiry flag. */
    fun onUnauthorized() {
        clear()
        // Also drop the cached login session: only its keys, as the file also holds the user's data.
        appCtx?.getSharedPreferences("AppSession", Context.MODE_PRIVATE)?.edit()?.remove("isLoggedIn")
            ?.remove("USER_ID")?.remove("SESSION_USER_ID")?.remove("USER_ROLE")?.apply()
        // The flag is raised last, so whoever consumes it finds the token and session already
        // cleared.
        sessionExpired.set(true)
    }

    /** True once after onUnauthorized(); resets the flag. */
    fun consumeSessionExpired(): Boolean = sessionExpired.getAndSet(false)
}
