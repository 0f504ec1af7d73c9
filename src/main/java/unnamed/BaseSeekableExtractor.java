/*
 * Abstract subclass of CollectionUtils that only passes the initial capacity to its parent.
 */
package unnamed;

public abstract class BaseSeekableExtractor extends CollectionUtils {
    public BaseSeekableExtractor(int initialCapacity) {
        super(initialCapacity);
    }

}
