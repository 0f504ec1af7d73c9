package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The self-test screens' last replies, kept in private preferences so a screen can draw at once
 * before its request returns.
 */
public final class SelfTestCache {
    public static final SelfTestCache INSTANCE = new SelfTestCache();
    private static final String PREFS = "SelfTestCache";
    private static final String ITEMS = "ITEMS";
    private static final String WALLET = "WALLET";

    private SelfTestCache() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The islands of the last map reply, or null when none is cached or it cannot be read. */
    public static List<StIsland> loadCached(Context context) {
        String json = prefs(context).getString(ITEMS, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<StIsland>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores the islands and tells whether they differ from the cached ones. */
    public static boolean itemsChanged(Context context, List<StIsland> items) {
        String json = new Gson().toJson(items);
        if (json.equals(prefs(context).getString(ITEMS, null))) {
            return false;
        }
        prefs(context).edit().putString(ITEMS, json).apply();
        return true;
    }

    /** The cached wallet, or an empty wallet when none is cached or it cannot be read. */
    public static StWallet readWallet(Context context) {
        String json = prefs(context).getString(WALLET, null);
        if (json != null) {
            try {
                StWallet wallet = new Gson().fromJson(json, StWallet.class);
                if (wallet != null) {
                    return wallet;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return new StWallet();
    }

    /** Stores the wallet; a null wallet leaves the cached one. */
    public static void saveWallet(Context context, StWallet wallet) {
        if (wallet != null) {
            prefs(context).edit().putString(WALLET, new Gson().toJson(wallet)).apply();
        }
    }
}
