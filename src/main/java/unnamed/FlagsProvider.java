/*
 * Supplies one flag list built from three sources, together with English and German display names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlagsProvider implements LocalizedListProvider {
    public static final ArrayList allFlags;
    public final ArrayList flags;

    public FlagsProvider() {
        this.flags = allFlags;
    }

    @Override
    public final List getFlags() {
        return this.flags;
    }

    @Override
    public final Map getLocalizedNames() {
        return MapUtils.mapOf(new Pair("en", "Flags"), new Pair("de", "Flaggen"));
    }

    static {
        // Runs once at class load. Every instance's flags field refers to this same list object,
        // so a change made through one instance is seen by all of them.
        List firstFlags = FlagSourceA.FLAGS;
        ArrayList combined = CollectionUtils.concat(FlagSourceB.FLAGS, firstFlags);
        allFlags = CollectionUtils.concat(FlagSourceC.FLAGS, combined);
    }
}
