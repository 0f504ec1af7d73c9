package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Adds nothing to RequestSpec; the LinkedHashSet keeps tags in insertion order.
 */
public final class TaggedWorkSpec extends RequestSpec {

    public TaggedWorkSpec(UUID id, WorkSpecRecord workSpec, LinkedHashSet<String> tags) {
        super(id, workSpec, tags);
    }
}
