/*
 * Holds a fixed ResourceSource plus three mutable slots, state, repository and config, which start
 * null.
 */
package unnamed;

public final class ResourceHolder3 {
    public ResourceState state;
    public ColorInfo repository;
    public RequestContext config;
    public final ResourceSource source;

    public ResourceHolder3(ResourceSource resourceSource) {
        this.source = resourceSource;
    }
}
