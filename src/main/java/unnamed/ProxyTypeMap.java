/*
 * Built once at class load: DIRECT maps to 1, HTTP to 2, and any other Proxy.Type constant, such
 * as SOCKS, keeps 0.
 */
package unnamed;

import java.net.Proxy;

public abstract class ProxyTypeMap {
    // Maps Proxy.Type ordinals to switch case numbers.
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        // Each entry is guarded by NoSuchFieldError, so a missing enum constant does not stop the
        // class from loading.
        int[] types = new int[Proxy.Type.values().length];
        try {
            types[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = types;
    }
}
