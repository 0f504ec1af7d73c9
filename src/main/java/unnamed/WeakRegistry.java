/*
 * One static map shared by all callers; iterating it still requires synchronizing on the map
 * itself.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 以弱引用为键的同步映射表。
 */
public abstract class WeakRegistry {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap<>());
}
