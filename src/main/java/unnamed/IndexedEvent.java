package unnamed;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;

/**
 * Analytics event that carries only its kind (the id of the listener callback it stands for).
 * The analytics listeners leave these callbacks empty, so delivery does nothing; kind 22 is the
 * collector's initial end-of-round action, which does nothing either.
 */
public final class IndexedEvent implements Completable, ListenerSet.IterationFinishedEvent<Object> {
    public final int kind;

    public IndexedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }

    @Override
    public void invoke(Object listener, FlagSet eventFlags) {
    }
}
