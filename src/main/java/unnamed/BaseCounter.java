/*
 * Abstract base that holds one mutable long counter field for subclasses.
 */
package unnamed;

public abstract class BaseCounter {
    public long counter;
}
