package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * The backing source captured when a watched property is read: the upstream flow (guess: the
 * callers only store it) and whether it is enabled.
 */
public final class StateSource implements StateHolder4 {
    public boolean enabled;
    public final Flow item;

    public StateSource(Flow sourceItem) {
        this.item = sourceItem;
    }
}
