/*
 * Holds one shared static BitmapLoaderRef built around kotlinx.serialization's default Json
 * instance.
 */
package unnamed;

public abstract class RequestConfig {
    public static final BitmapLoaderRef defaultFetchJob = new BitmapLoaderRef(kotlinx.serialization.json.Json.Default);
}
