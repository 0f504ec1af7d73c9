package unnamed;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        ResourceTagFormatter.tag("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(StateTracker stateTracker) {
        super(stateTracker);
    }

    @Override // unnamed.ConstraintController
    public final boolean isWorkSpecEligible(WorkSpecRecord workSpec) {
        workSpec.getClass();
        // Applies only to work whose constraints use network type 4.
        return workSpec.constraints.networkType == 4;
    }

    @Override // unnamed.ConstraintController
    public final boolean isStateEligible(Object value) {
        NetworkState networkState = (NetworkState) value;
        networkState.getClass();
        // True when disconnected or roaming. Only a connected, non-roaming network gives false.
        return !networkState.isConnected || !networkState.isNotRoaming;
    }
}
