/*
 * Handles work specs that require a metered network: isWorkSpecEligible selects them, and
 * isStateEligible judges a NetworkStatus, using a simpler rule before API 26.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import android.os.Build;

public final class NetworkMeteredController extends WorkConstraintController {
    public static final String TAG = ResourceTagFormatter.createTag("NetworkMeteredCtrlr");

    public NetworkMeteredController(StateTracker stateTracker) {
        super(stateTracker);
    }

    @Override
    public final boolean isWorkSpecEligible(WorkSpec workSpecRecord) {
        return workSpecRecord.constraints.getRequiredNetworkType() == androidx.work.NetworkType.METERED;
    }

    @Override
    public final boolean isStateEligible(Object obj) {
        NetworkStatus networkState = (NetworkStatus) obj;
        boolean isConnected = networkState.connected;
        // Before API 26 only connectivity counts: a disconnected state gives true and a connected
        // one gives false, whatever its metered flag.
        if (Build.VERSION.SDK_INT < 26) {
            ResourceTagFormatter.getLogger().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !isConnected;
        } else if (!isConnected || !networkState.metered) {
            return true;
        } else {
            return false;
        }
    }
}
