package unnamed;

/**
 * Snapshot of a remote player's state as a session sends it (Media3 session's PlayerInfo role,
 * which is not public there). sequence numbers the snapshots, so an older one can be dropped.
 */
public final class PlayerInfo {
    public final int sequence;

    public PlayerInfo(int sequence) {
        this.sequence = sequence;
    }
}
