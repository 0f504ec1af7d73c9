package unnamed;

import com.welvilin.resalaty.OutboxStore;

import java.util.Comparator;

/** Orders outbox entries oldest first by createdAt (the chat list takes the last as the newest). */
public final class CreatedAtComparator<T> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        return Long.compare(((OutboxStore.OutboxEntry) a).getCreatedAt(), ((OutboxStore.OutboxEntry) b).getCreatedAt());
    }
}
