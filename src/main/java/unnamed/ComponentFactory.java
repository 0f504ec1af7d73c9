package unnamed;

/**
 * Builds a component's instance, reading its dependencies from the container.
 */
public interface ComponentFactory {
    Object create(SdpCompletion container);
}
