package unnamed;

// A player event carrying one boolean, sent to each Subscriber of the player's listener set.
// Kind 1 is the skip-silence change (player event 23); it is the kind the player sends.
public final class FlagChangedEvent implements Completable {
    public final int kind;
    public final boolean flag;

    public FlagChangedEvent(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 1) {
            ((Subscriber) listener).onSkipSilenceEnabledChanged(flag);
        }
    }
}
