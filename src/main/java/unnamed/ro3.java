/*
 * Checked exception carrying a message and a cause. Loading the class registers "media3.muxer"
 * with ModuleRegistry.
 */
package unnamed;

public final class ro3 extends Exception {
    static {
        ModuleRegistry.register("media3.muxer");
    }

    public ro3(String str, Throwable th) {
        super(str, th);
    }
}
