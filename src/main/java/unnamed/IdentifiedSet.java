/*
 * Forwards a UUID, a WorkManager WorkSpec and a LinkedHashSet unchanged to RequestSpec.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class IdentifiedSet extends RequestSpec {
    public IdentifiedSet(final UUID id, final WorkSpec workSpecRecord, final LinkedHashSet set) {
        super(id, workSpecRecord, set);
    }
}
