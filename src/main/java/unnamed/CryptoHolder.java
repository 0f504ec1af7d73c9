package unnamed;

import java.security.Signature;
import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Holds the crypto primitive an authentication is bound to (one of cipher, signature or mac; the
 * others stay null). A holder made with a pool size and factory instead keeps up to that many
 * released objects for reuse and asks the factory for new ones when it has none.
 */
public final class CryptoHolder {
    public final Cipher cipher;
    public final Signature signature;
    public final Mac mac;
    private final Object[] pooled;
    private final PoolFactory factory;
    private int pooledCount;

    public CryptoHolder(Cipher cipher) {
        this(cipher, null, null, 0, null);
    }

    public CryptoHolder(Signature signature) {
        this(null, signature, null, 0, null);
    }

    public CryptoHolder(Mac mac) {
        this(null, null, mac, 0, null);
    }

    public CryptoHolder(int maxPoolSize, PoolFactory factory) {
        this(null, null, null, maxPoolSize, factory);
    }

    private CryptoHolder(Cipher cipher, Signature signature, Mac mac, int maxPoolSize, PoolFactory factory) {
        this.cipher = cipher;
        this.signature = signature;
        this.mac = mac;
        this.pooled = new Object[maxPoolSize];
        this.factory = factory;
    }

    /** A pooled object, or a new one from the factory when the pool is empty. */
    public synchronized Object acquire() {
        if (pooledCount > 0) {
            Object instance = pooled[--pooledCount];
            pooled[pooledCount] = null;
            return instance;
        }
        return factory.create();
    }

    /** Returns an object to the pool; false when the pool is full or already holds it. */
    public synchronized boolean release(Object instance) {
        for (int i = 0; i < pooledCount; i++) {
            if (pooled[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (pooledCount < pooled.length) {
            pooled[pooledCount++] = instance;
            return true;
        }
        return false;
    }
}
