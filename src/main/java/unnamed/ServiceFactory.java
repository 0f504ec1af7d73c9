/*
 * Shared ae4 implementation: both a and b report AeadCipher as the class, and every call to c
 * builds a new AeadCipherWrapper around the given CryptoHolder.
 */
package unnamed;

import java.util.logging.Logger;

public final class ServiceFactory implements ae4 {
    public static final Logger logger;
    public static final ServiceFactory instance;

    static {
        logger = Logger.getLogger(ServiceFactory.class.getName());
        // The single shared instance is created when the class loads.
        instance = new ServiceFactory();
    }

    @Override
    public final Class a() {
        return AeadCipher.class;
    }

    @Override
    public final Class b() {
        return AeadCipher.class;
    }

    @Override
    public final Object c(CryptoHolder cancellation) {
        return new AeadCipherWrapper(cancellation);
    }
}
