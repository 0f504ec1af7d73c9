/*
 * Groups a MediaSourceBase, a BoundCallback and a Subscription into one object with three final
 * fields, all set by the constructor.
 */
package unnamed;

public final class ComponentBundle {
    public final MediaSourceBase engine;
    public final BoundCallback config;
    public final Subscription scope;

    public ComponentBundle(MediaSourceBase engine, BoundCallback config, Subscription scope) {
        this.engine = engine;
        this.config = config;
        this.scope = scope;
    }
}
