/*
 * Applies a not-roaming network requirement, and handles a work spec only when it requires
 * NetworkType.NOT_ROAMING.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        ResourceTagFormatter.tag("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(StateTracker stateTracker) {
        super(stateTracker);
    }

    @Override // unnamed.ConstraintController
    public final boolean isWorkSpecEligible(WorkSpec workSpec) {
        workSpec.getClass();
        return workSpec.constraints.getRequiredNetworkType() == androidx.work.NetworkType.NOT_ROAMING;
    }

    @Override // unnamed.ConstraintController
    public final boolean isStateEligible(Object value) {
        NetworkState networkState = (NetworkState) value;
        networkState.getClass();
        // Returns false only when the network is connected and isNotRoaming is true.
        return !networkState.isConnected || !networkState.isNotRoaming;
    }
}
