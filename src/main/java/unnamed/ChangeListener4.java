/*
 * Single-method callback interface that hands a Coroutines instance to whoever implements it.
 */
package unnamed;

public interface ChangeListener4 {
   void onChange(Coroutines coroutines);
}
