package unnamed;

// The set of player event or command flags handed to a Subscriber (onEvents /
// onAvailableCommandsChanged): a thin view over the player's SparseBoolArrayWrapper.
public final class SubscriberAdapter {
    public final SparseBoolArrayWrapper flags;

    public SubscriberAdapter(SparseBoolArrayWrapper flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.containsAny(flag);
    }

    public boolean containsAny(int... flagValues) {
        return flags.containsAny(flagValues);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof SubscriberAdapter && flags.equals(((SubscriberAdapter) other).flags));
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }
}
