package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** The shared empty, read-only map used where no data has arrived yet. */
public final class EmptyStatsMarker {
    public static final Map INSTANCE = MapsKt.emptyMap();
    public static final Map EMPTY_MAP = INSTANCE;

    private EmptyStatsMarker() {
    }
}
