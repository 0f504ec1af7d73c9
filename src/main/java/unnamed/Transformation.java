package unnamed;

import java.security.MessageDigest;

/**
 * A cache key: adds its identifying bytes to the digest that names a disk cache entry.
 */
public interface Transformation {
    void updateDigest(MessageDigest messageDigest);
}
