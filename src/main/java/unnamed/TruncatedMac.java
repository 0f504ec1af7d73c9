/*
 * Wraps a MacPrimitive so every tag is tagSize bytes long, with 10 bytes as the minimum, and
 * verifies a tag by recomputing it and comparing.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

public final class TruncatedMac implements Mac {

    public final int tagSize;
    public final MacPrimitive macPrimitive;

    public TruncatedMac(
            final MacPrimitive macPrimitive,
            final int tagSize) throws InvalidAlgorithmParameterException {

        this.macPrimitive = macPrimitive;
        this.tagSize = tagSize;

        /*
         * check that parameters are valid
         */

        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }

        // Computing one tag over empty input makes a primitive that cannot produce tagSize bytes
        // fail here in the constructor rather than on first use.
        macPrimitive.compute(tagSize, new byte[0]);
    }

    @Override
    public final void verifyMac(
            final byte[] tag,
            final byte[] data) {

        // MessageDigest.isEqual compares in time that does not depend on where the bytes differ.
        if (MessageDigest.isEqual(
                computeMac(data),
                tag)) {
            return;
        }

        Unreachable.fail("invalid MAC");
    }

    @Override
    public final byte[] computeMac(final byte[] data) {

        return macPrimitive.compute(tagSize, data);
    }
}
