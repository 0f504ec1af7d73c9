/*
 * ThreadLocal that gives each thread its own Mac, built from the KeyHolder's algorithm and key
 * spec on that thread's first get(). This keeps a Mac from being shared across threads, since Mac
 * instances are not thread-safe.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal {
    @Override
    public Object initialValue() {
        KeyHolder key = this.key;
        Object mac;
        try {
            mac = MacProvider.DEFAULT.factory.create((String) key.algorithm);
            ((Mac) mac).init((SecretKeySpec) key.keySpec);
        } catch (GeneralSecurityException e) {
            // A failure to create or initialise the Mac is thrown out of get() as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }

        return mac;
    }

    public final KeyHolder key;

    public MacThreadLocal(KeyHolder key) {
        super();
        this.key = key;
    }
}
