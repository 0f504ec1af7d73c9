package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Notifies the registered {@link RecyclerView.AdapterDataObserver} observers, from the last registered to the first.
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
     * Invokes {@link RecyclerView.AdapterDataObserver#onChanged onChanged} on each registered observer.
     */
    public final void notifyChanged() {
        int i;
        List items = this.mObservers;

        // Walks from the end so an observer that unregisters itself in its callback does not shift
        // the observers still waiting to be called.
        for (i = items.size() - 1; i >= 0; --i) {
            // Every registered observer must be a RecyclerView.AdapterDataObserver, or this cast throws
            // ClassCastException.
            RecyclerView.AdapterDataObserver cbHandler = (RecyclerView.AdapterDataObserver) this.mObservers.get(i);
            cbHandler.onChanged();
        }

    }

    /**
     * Invokes {@link RecyclerView.AdapterDataObserver#onItemRangeChanged onItemRangeChanged} on each registered observer.
     */
    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        int i;
        List items = this.mObservers;

        // Same last-to-first order as notifyChanged.
        for (i = items.size() - 1; i >= 0; --i) {
            RecyclerView.AdapterDataObserver cbHandler = (RecyclerView.AdapterDataObserver) this.mObservers.get(i);
            cbHandler.onItemRangeChanged(positionStart, itemCount);
        }

    }

    /**
     * Invokes {@link RecyclerView.AdapterDataObserver#onItemRangeChanged onItemRangeChanged} with the payload on each registered observer.
     */
    public final void notifyItemRangeChangedWithPayload(int positionStart, Object payload, int itemCount) {
        int i;
        List items = this.mObservers;

        // Payload is forwarded unchanged, null included, as the third argument of
        // onItemRangeChanged(positionStart, itemCount, payload).
        for (i = items.size() - 1; i >= 0; --i) {
            RecyclerView.AdapterDataObserver cbHandler = (RecyclerView.AdapterDataObserver) this.mObservers.get(i);
            cbHandler.onItemRangeChanged(positionStart, itemCount, payload);
        }

    }

    /**
     * Invokes {@link RecyclerView.AdapterDataObserver#onItemRangeInserted onItemRangeInserted} on each registered observer.
     */
    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        int i;
        List items = this.mObservers;

        // Same last-to-first order as notifyChanged.
        for (i = items.size() - 1; i >= 0; --i) {
            RecyclerView.AdapterDataObserver cbHandler = (RecyclerView.AdapterDataObserver) this.mObservers.get(i);
            cbHandler.onItemRangeInserted(positionStart, itemCount);
        }

    }

    /**
     * Invokes {@link RecyclerView.AdapterDataObserver#onItemRangeRemoved onItemRangeRemoved} on each registered observer.
     */
    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        int i;
        List items = this.mObservers;

        // Same last-to-first order as notifyChanged.
        for (i = items.size() - 1; i >= 0; --i) {
            RecyclerView.AdapterDataObserver cbHandler = (RecyclerView.AdapterDataObserver) this.mObservers.get(i);
            cbHandler.onItemRangeRemoved(positionStart, itemCount);
        }

    }
}
