/*
 * Keeps the current component registry configuration in an atomic reference and registers
 * primitive factories copy-on-write. Each call copies the current snapshot into a builder, adds
 * the factory to its constructor map and swaps in a new configuration. Registration is
 * synchronized so that concurrent writers can't overwrite each other's copies. Readers of the
 * reference see either the old snapshot or the new one.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the registered primitive factories, replacing the whole configuration on each change.
 */
public final class DefaultRegistry {

  public static final DefaultRegistry INSTANCE = new DefaultRegistry();

  public final AtomicReference registry;

  public DefaultRegistry() {
    this.registry =
        new AtomicReference<>(
            new ComponentRegistryConfig(new ComponentRegistryImpl(1)));
  }

  public final synchronized void registerPrimitive(final PrimitiveFactory factory)
      throws GeneralSecurityException {
    ComponentRegistryImpl builder =
        new ComponentRegistryImpl((ComponentRegistryConfig) registry.get());
    HashMap map = builder.constructors;
    PrimitiveKey key = new PrimitiveKey(factory.keyClass, RegisteredPrimitive.class);
    // A key that is already present keeps its stored factory. RegistryErrors.fail is reached
    // unless the stored factory is this very instance and also equals it.
    if (map.containsKey(key)) {
      PrimitiveFactory existing = (PrimitiveFactory) map.get(key);
      if (!existing.equals(factory) || factory != existing) {
        RegistryErrors.fail(key,
            "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
      }
    } else {
      map.put(key, factory);
    }
    // A fresh configuration is published even when the key already existed and nothing was added.
    this.registry.set(new ComponentRegistryConfig(builder));
  }
}
