/*
 * Returns the newest last-known location among the network, passive and gps providers. It returns
 * null when checkPermissionCompat gives a nonzero result for coarse location, when the location
 * service is missing, when no provider has a fix, or when a SecurityException is thrown.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class LastLocationFinder {
    private static final String ASKED = "";
    public static final int REQ = 7701;
    public static final LastLocationFinder INSTANCE = new LastLocationFinder();

    private LastLocationFinder() {
    }

    public static Location getLastKnownLocation(Context context) {
        if (ThemeAndResourceUtils.checkPermissionCompat(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        }
        Object systemService = context.getSystemService("location");
        // A service of some other type is treated the same as no service.
        if (!(systemService instanceof LocationManager)) {
            systemService = null;
        }
        LocationManager lm = (LocationManager) systemService;
        if (lm == null) {
            return null;
        }
        try {
            Iterable providers = CollectionUtils2.listOf(new String[]{"network", "passive", "gps"});
            ArrayList locs = new ArrayList<>();
            Iterator providerIterator = providers.iterator();
            while (providerIterator.hasNext()) {
                String provider = (String) providerIterator.next();
                Location loc = null;
                try {
                    // A provider that throws is skipped so the others are still asked.
                    loc = lm.getLastKnownLocation(provider);
                } catch (Exception e) {
                    // provider not available, skip it
                }
                if (loc != null) {
                    locs.add(loc);
                }
            }
            // pick the most recent fix
            Iterator locIterator = locs.iterator();
            if (!locIterator.hasNext()) {
                return null;
            }
            // A linear scan keeps the first location with the greatest getTime, so a tie goes to
            // the provider that comes earlier in the list.
            Object newest = locIterator.next();
            long maxTime = ((Location) newest).getTime();
            while (locIterator.hasNext()) {
                Object candidate = locIterator.next();
                long time = ((Location) candidate).getTime();
                if (maxTime < time) {
                    newest = candidate;
                    maxTime = time;
                }
            }
            return (Location) newest;
        } catch (SecurityException e) {
            return null;
        }
    }
}
