/*
 * Holds one auth token as a volatile in-memory copy, backed by EncryptedSharedPreferences when
 * init manages to open them. A generation counter rises on each token change and on every clear.
 * getSnapshot captures token and generation together, and onSessionExpired acts only if neither
 * changed since. Until init runs, or if encryption setup fails, tokens stay in memory only. An
 * expiry sets a flag that consumeSessionExpired reports once and resets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;

/**
 * Keeps the auth token in memory and in encrypted shared preferences.
 */
public  final  class SecureTokenStore {
    private static final String FILE = "secure_auth";
    private static final String KEY_TOKEN = "token";

    public static final SecureTokenStore INSTANCE;
    private static Context appCtx;

    /**
     * Changed only inside synchronized methods. It is compared with snapshot values to drop stale
     * expiry reports.
     */
    private static int generation = 0;

    private static volatile String memoryToken;

    private static final AtomicBoolean sessionExpired = new AtomicBoolean(false);

    public static boolean consumeSessionExpired() {
        // getAndSet returns the flag and clears it in one step, so each expiry is seen by a single
        // caller.
        return sessionExpired.getAndSet(false);
    }

    private static SharedPreferences prefs;

    private SecureTokenStore() {
    }

    /**
     * Opens the encrypted preferences and clears the fallback preferences file.
     */
    public static void init(Application app) {
        // Drops any in-memory token; getToken then falls back to the encrypted file, if it opened.
        appCtx = app.getApplicationContext();
        memoryToken = null;
        SharedPreferences preferences = null;

        try {
            MasterKey masterKey = new MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            preferences = EncryptedSharedPreferences.create(app, FILE, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            // Encrypted storage unavailable: the token is kept in memory only
        }


        prefs = preferences;

        // The plain fallback file is wiped on every init, whether or not encryption setup worked.
        app.getSharedPreferences("secure_auth_fallback", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public final synchronized void setToken(String token) {
        // Null or empty tokens are ignored, so this method never clears; clearToken does that.
        if (token != null && token.length() != 0) {
            // Setting the same token again keeps the generation, so snapshots taken earlier stay
            // valid.
            if (!token.equals(getToken())) {
                ++generation;
            }

            memoryToken = token;
            SharedPreferences fallback = prefs;
            if (fallback != null) {
                SharedPreferences.Editor editor = fallback.edit();
                if (editor != null) {
                    SharedPreferences.Editor updated = editor.putString("token", token);
                    if (updated != null) {
                        updated.apply();
                    }
                }
            }

        }
    }

    public static String getToken() {
        String token = memoryToken;
        // The memory copy wins; prefs are read only when memory holds no token.
        return token != null ? token : (prefs != null ? prefs.getString("token", (String)null) : null);
    }



    public final synchronized void clearToken() {
        // Bumps the generation even when no token was set, so every earlier snapshot goes stale.
        ++generation;
        memoryToken = null;
        SharedPreferences fallback = prefs;
        if (fallback != null) {
            SharedPreferences.Editor editor = fallback.edit();
            if (editor != null) {
                SharedPreferences.Editor removed = editor.remove("token");
                if (removed != null) {
                    removed.apply();
                }
            }
        }

        Context context = appCtx;
        if (context != null) {
            SharedPreferences fallbackPrefs = context.getSharedPreferences("secure_auth_fallback", Context.MODE_PRIVATE);
            if (fallbackPrefs != null) {
                SharedPreferences.Editor editor = fallbackPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor cleared = editor.clear();
                    if (cleared != null) {
                        cleared.apply();
                    }
                }
            }
        }

    }

    public final synchronized Pair getSnapshot() {
            return new Pair(getToken(), generation);
    }

    public final synchronized void onSessionExpired(int snapshotGeneration) {
        // Example: a snapshot at generation 3 followed by setToken with a new token leaves
        // generation at 4, so this call does nothing.
        if (snapshotGeneration == generation) {
            Context context = appCtx;
            if (context != null) {
                // appCtx is set only by init, so clearToken runs directly only when init never
                // ran.
                SessionHandler.logout(context);
            } else {

                this.clearToken();
            }

            sessionExpired.set(true);
        }

    }

    static {
        SecureTokenStore instance = new SecureTokenStore();
        INSTANCE = instance;
    }
}
