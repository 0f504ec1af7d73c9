/*
 * Gives each thread its own lazily built instance, chosen by the kind fixed at construction: a
 * thread's first get runs initialValue, and its later gets return that same object.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Per-thread instance holder; kind picks what each thread gets: 0 an AES/CTR cipher, 5 a Random,
 * 7 a SecureRandom.
 */
public final class ObjectPool3 extends ThreadLocal<Object> {
    private final int kind;

    public ObjectPool3(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 0:
                try {
                    return Cipher.getInstance("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    // initialValue cannot throw checked exceptions, so a missing AES/CTR provider
                    // becomes an unchecked error.
                    throw new IllegalStateException(e);
                }
            case 7: {
                SecureRandom random = new SecureRandom();
                random.nextLong();
                return random;
            }
            default:
                // Any kind other than 0 and 7 gets a plain Random.
                return new Random();
        }
    }
}
