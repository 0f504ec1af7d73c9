package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/** Helpers for network related calls. */
public abstract class NetworkUtils {

  /** Returns the active network of the given {@link ConnectivityManager}. */
  public static final Network getActiveNetwork(ConnectivityManager connectivityManager) {
    // Returns null when no network is active, so callers must handle null.
    return connectivityManager.getActiveNetwork();
  }
}
