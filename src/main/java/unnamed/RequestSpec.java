/*
 * Base for a work request: it holds its UUID, its WorkManager WorkSpec and an ordered set of tags.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public abstract class RequestSpec {
    public final UUID id;
    public final androidx.work.impl.model.WorkSpec config;
    public final LinkedHashSet tags;
    
    public RequestSpec(UUID uuid, androidx.work.impl.model.WorkSpec record, LinkedHashSet linkedHashSet) {
        this.id = uuid;
        this.config = record;
        this.tags = linkedHashSet;
    }
}
