/*
 * Passes a work id, its WorkManager WorkSpec and an insertion-ordered tag set unchanged to
 * RequestSpec.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class TaggedWorkSpec extends RequestSpec {

    public TaggedWorkSpec(UUID id, WorkSpec workSpec, LinkedHashSet<String> tags) {
        super(id, workSpec, tags);
    }
}
