/*
 * Pairs a source key with a signature, so an entry stays distinct whenever either part differs.
 * The digest, equality, hash and text form all use both parts, always source key first.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Combines a source key and a signature into a single cache key.
 */
public final class DataCacheKey implements Transformation {

  public final Transformation signature;
  public final Transformation sourceKey;

  public DataCacheKey(Transformation sourceKey, Transformation signature) {
    this.sourceKey = sourceKey;
    this.signature = signature;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // The order is fixed: source bytes first, then signature bytes. Swapping them would change
    // every digest this key produces.
    sourceKey.updateDigest(messageDigest);
    signature.updateDigest(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DataCacheKey) {
      DataCacheKey other = (DataCacheKey) o;
      return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    // The usual 31-multiplier hash mixes both parts, so keys that share only one part tend to hash
    // differently.
    result = 31 * result + signature.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
  }
}
