/*
 * Interface that adds no members; it combines the component, parameter-container and
 * disposable-item contracts.
 */
package unnamed;

public interface CacheStore extends BaseComponent, ParameterContainer, DisposableItem {}
