/*
 * Holds one static default Routing2 schema shared by every instance, plus a per-instance sequence
 * counter and an atomic reference.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceHolder2 {

    /**
     * The schema's only DataHolder has an empty list and PolicyConfig(9).
     */
    public static final Routing2 defaultSchema =
            new Routing2(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DataHolder(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new PolicyConfig(9), null)),
                    null);

    public final SequenceCounter counter = new SequenceCounter(0);

    /**
     * Starts out holding null, so readers must treat null as nothing cached yet.
     */
    public final AtomicReference cachedValue = new AtomicReference<>();
}
