/*
 * Forwards bit, int and ranged int requests to the single static implementation held by
 * RandomBase, so every instance draws from that one shared source.
 */
package unnamed;

import java.io.Serializable;

public final class DelegatingIntSource extends RandomBase implements Serializable {
    @Override
    public final int nextBits(int bitCount) {
        return RandomBase.implementation.nextBits(bitCount);
    }

    @Override
    public final float nextFloat() {
        throw null;
    }

    @Override
    public final int nextInt() {
        return RandomBase.implementation.nextInt();
    }

    @Override
    public final int nextInt(int until) {
        throw null;
    }

    @Override
    public final int nextInt(int from, int until) {
        return RandomBase.implementation.nextInt(from, until);
    }
}
