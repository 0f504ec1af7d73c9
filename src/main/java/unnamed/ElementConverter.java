/*
 * Declares a single conversion from a CollectionUtils instance to an arbitrary object.
 */
package unnamed;

public interface ElementConverter {
    Object convert(CollectionUtils collectionUtils);
}
