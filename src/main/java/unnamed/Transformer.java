/*
 * Generic single-method mapping from a value of type T to a result of type U.
 */
package unnamed;

public interface Transformer<T, U> {
    U transform(T t);
}
