/*
 * Holds one process-wide, untyped concurrent map shared through a static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class CacheHolder {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
