package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Passes id, record and insertion-ordered set straight to RequestSpec.
 */
public final class IdentifiedSet extends RequestSpec {
    public IdentifiedSet(final UUID id, final WorkSpecRecord workSpecRecord, final LinkedHashSet set) {
        super(id, workSpecRecord, set);
    }
}
