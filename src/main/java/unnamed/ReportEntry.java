/*
 * Immutable pair of a NoOpLifecycle item and a flag fixed at construction.
 */
package unnamed;

public final class ReportEntry {

    public final NoOpLifecycle item;
    public final boolean enabled;

    public ReportEntry(NoOpLifecycle noOpLifecycle, boolean z) {
        this.item = noOpLifecycle;
        this.enabled = z;
    }
}
