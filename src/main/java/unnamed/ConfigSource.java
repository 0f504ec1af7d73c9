/*
 * Declares read access to a named configuration: its items, a TrackFormat config, and float
 * lookups by key through hasKey and getFloatValue.
 */
package unnamed;

import java.util.List;

public interface ConfigSource {
   List getItems();

   TrackFormat getConfig();

   boolean hasKey(String key);

   float getFloatValue(String key);

   String getName();
}
