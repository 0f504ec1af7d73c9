package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network state for the app: the active network's capabilities (BugReport's network section) and
 * the offline flag that TaskRunner's connectivity probe sets.
 */
public final class NetworkStatus {
    private static volatile boolean offline;

    private NetworkStatus() {
    }

    /** Capabilities of the active network, or null when there is none (or it cannot be read). */
    public static NetworkCapabilities getCapabilities(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return null;
            Network active = cm.getActiveNetwork();
            return active == null ? null : cm.getNetworkCapabilities(active);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the network offers internet access; null capabilities mean no network. */
    public static boolean hasInternet(NetworkCapabilities caps) {
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Set by the connectivity probe: true when the backend could not be reached. */
    public static void setOffline(boolean value) {
        offline = value;
    }
}
