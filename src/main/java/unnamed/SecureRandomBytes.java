/*
 * Returns nbBytes random bytes from a SecureRandom taken from the shared ObjectPool3. A count of
 * zero gives an empty array, and a negative count throws NegativeArraySizeException.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomBytes {
    public static final ObjectPool3 secureRandoms = new ObjectPool3(7);

    public static byte[] randomBytes(int nbBytes) {
        SecureRandom random = (SecureRandom)SecureRandomBytes.secureRandoms.get();
        byte[] out = new byte[nbBytes];
        random.nextBytes(out);
        return out;
    }
}
