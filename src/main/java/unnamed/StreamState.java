/*
 * Mutable state, offset and payload paired with a required ExtensionRegistry, which is
 * null-checked at construction.
 */
package unnamed;

public final class StreamState {
  public final ExtensionRegistry source;
  public int state;
  public long offset;
  public Object payload;

  public StreamState(ExtensionRegistry extensionRegistry) {
    extensionRegistry.getClass();
    source = extensionRegistry;
  }
}
