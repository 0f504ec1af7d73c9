/*
 * Singleton whose DEFAULT_BUFFER_SIZE is read once at class load from AtomicHelper.systemProp,
 * narrowed to int.
 */
package unnamed;

public final class ChannelDefaults {

    public static final ChannelDefaults INSTANCE;
    public static final int DEFAULT_BUFFER_SIZE;

    public ChannelDefaults() {

    }

    static {
        INSTANCE = new ChannelDefaults();
        DEFAULT_BUFFER_SIZE = (int) AtomicHelper.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);

    }

}
