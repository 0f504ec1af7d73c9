/*
 * Declares a Resolver that decodes a region of the given width and height from a data source into
 * another Resolver.
 */
package unnamed;

public interface ImageRegionFactory extends Resolver {
    Resolver decodeRegion(CoroutineContextElement dataSource, int width, int height);
}
