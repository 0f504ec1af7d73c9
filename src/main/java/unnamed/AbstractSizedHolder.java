/*
 * Abstract subclass of CollectionUtils that only forwards an int constructor argument to it.
 */
package unnamed;

public abstract class AbstractSizedHolder extends CollectionUtils {
    public AbstractSizedHolder(int i) {
        super(i);
    }
}
