package unnamed;

import android.database.Observable;

import java.util.List;

/**
 * Notifies the registered {@link ActionListener} observers, from the last registered to the first.
 */
public final class DataSetObservable extends Observable {

    /**
     * True when at least one observer is registered.
     */
    public final boolean hasObservers() {
        List items = this.mObservers;
        return !items.isEmpty();
    }

    /**
     * Invokes {@link ActionListener#onStart onStart} on each registered observer.
     */
    public final void notifyChanged() {
        int i;
        List items = this.mObservers;

        // Walks from the end so an observer that unregisters itself in its callback does not shift
        // the observers still waiting to be called.
        for (i = items.size() - 1; i >= 0; --i) {
            // Every registered observer must be an ActionListener, or this cast throws
            // ClassCastException.
            ActionListener cbHandler = (ActionListener) this.mObservers.get(i);
            cbHandler.onStart();
        }

    }

    /**
     * Invokes {@link ActionListener#onRangeRemoved onRangeRemoved} on each registered observer.
     */
    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        int i;
        List items = this.mObservers;

        // Same last-to-first order as notifyChanged.
        for (i = items.size() - 1; i >= 0; --i) {
            ActionListener cbHandler = (ActionListener) this.mObservers.get(i);
            cbHandler.onRangeRemoved(positionStart, itemCount);
        }

    }

    /**
     * Invokes {@link ActionListener#onItemChanged onItemChanged} with the payload on each registered observer.
     */
    public final void notifyItemRangeChangedWithPayload(int positionStart, Object payload, int itemCount) {
        int i;
        List items = this.mObservers;

        // Payload is forwarded unchanged, null included, in the order positionStart, payload,
        // itemCount.
        for (i = items.size() - 1; i >= 0; --i) {
            ActionListener cbHandler = (ActionListener) this.mObservers.get(i);
            cbHandler.onItemChanged(positionStart, payload, itemCount);
        }

    }

    /**
     * Invokes {@link ActionListener#onRangeInserted onRangeInserted} on each registered observer.
     */
    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        int i;
        List items = this.mObservers;

        // Same last-to-first order as notifyChanged.
        for (i = items.size() - 1; i >= 0; --i) {
            ActionListener cbHandler = (ActionListener) this.mObservers.get(i);
            cbHandler.onRangeInserted(positionStart, itemCount);
        }

    }

    /**
     * Invokes {@link ActionListener#onRangeMoved onRangeMoved} on each registered observer.
     */
    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        int i;
        List items = this.mObservers;

        // Same last-to-first order as notifyChanged.
        for (i = items.size() - 1; i >= 0; --i) {
            ActionListener cbHandler = (ActionListener) this.mObservers.get(i);
            cbHandler.onRangeMoved(positionStart, itemCount);
        }

    }
}
