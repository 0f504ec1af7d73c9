/*
 * Interface for types that supply a ResourceMap through getDelegate.
 */
package unnamed;

public interface DelegateProvider {
   ResourceMap getDelegate();
}
