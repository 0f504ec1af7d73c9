package unnamed;

import androidx.media3.common.FlagSet;

/**
 * One listener of a listener set: the event flags it was sent since the last iteration-finished
 * call (flagsBuilder), whether such a call is due, and whether it was released (then it gets
 * nothing more).
 */
public final class ListenerSetEntry {
    public final Object listener;
    public FlagSet.Builder flagsBuilder = new FlagSet.Builder();
    public boolean needsIterationFinishedEvent;
    public boolean released;

    public ListenerSetEntry(Object listener) {
        this.listener = listener;
    }
}
