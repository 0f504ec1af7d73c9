package unnamed;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;

/**
 * Kind 3: the analytics collector's end-of-round action, bound to the collector and its player.
 * The analytics listeners take no batched end-of-round callback, so it does nothing.
 * Kind 4: the load-started event, carrying its event time and the media being loaded.
 */
public final class ListenerAction implements Completable, ListenerSet.IterationFinishedEvent<Object> {
    public final Object owner;
    public final int kind;
    public final Object value;

    public ListenerAction(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    /** Load started: the analytics listeners keep nothing for it. */
    @Override
    public void invoke(Object listener) {
    }

    @Override
    public void invoke(Object listener, FlagSet eventFlags) {
    }
}
