/*
 * Declares a single configure callback that receives a ComponentRegistry.
 */
package unnamed;

public interface Configurable {
   void configure(ComponentRegistry registry);
}
