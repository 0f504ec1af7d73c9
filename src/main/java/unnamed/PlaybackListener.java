package unnamed;

// Listener for position discontinuities of a player; both callbacks do nothing unless overridden.
public interface PlaybackListener {
    default void onDiscontinuity(int reason) {
    }

    default void onDiscontinuity(int reason, PlaybackItemInfo oldPosition, PlaybackItemInfo newPosition) {
    }
}
