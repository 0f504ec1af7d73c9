package unnamed;

import com.welvilin.resalaty.OutboxStore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Predicate for CollectionsKt.removeAll: true for the outbox entries whose outboxId is the given
 * id (kind 1, OutboxStore.removeEntry).
 */
public final class IdMatchPredicate implements Function1<Object, Boolean> {
    private final String id;
    private final int kind;

    public IdMatchPredicate(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        return item instanceof OutboxStore.OutboxEntry
                && Intrinsics.areEqual(((OutboxStore.OutboxEntry) item).getOutboxId(), id);
    }
}
