/*
 * Class loading creates a tag for WorkProgressUpdater; the returned tag is not stored.
 */
package unnamed;

public final class WorkProgressTag {
    static {
        ResourceTagFormatter.createTag("WorkProgressUpdater");
    }
}
