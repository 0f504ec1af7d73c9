package unnamed;

import java.io.Serializable;

public final class XorShiftRandom extends RandomBase implements Serializable {
    public int x;
    public int y;
    public int z;
    public int w;
    public int v;
    public int addend;

    /**
     * z and w start at zero and v at the complement of the first seed.
     */
    public XorShiftRandom(int i, int i2) {
        super(0);
        int i3 = ~i;
        this.x = i;
        this.y = i2;
        this.z = 0;
        this.w = 0;
        this.v = i3;
        this.addend = (i << 10) ^ (i2 >>> 4);
        if ((i | i2 | i3) == 0) {
            KeyParameterParser.throwIllegal("Initial state must have at least one non-zero element.");
            throw null;
        }
        // The first 64 outputs are discarded to spread the seed through the state.
        int i4 = 0;
        do {
            nextInt();
            i4++;
        } while (i4 < 64);
    }

    /**
     * Keeps the top i bits. The mask (-i) >> 31 is all ones for i in 1..32 and zero for i = 0, so
     * nextBits(0) returns 0.
     */
    @Override
    public final int nextBits(int i) {
        return (nextInt() >>> (32 - i)) & ((-i) >> 31);
    }

    @Override
    public final int nextInt() {
        int i = this.x;
        int i2 = i ^ (i >>> 2);
        this.x = this.y;
        this.y = this.z;
        this.z = this.w;
        int i3 = this.v;
        this.w = i3;
        int i4 = (i2 ^ (i2 << 1)) ^ i3;
        this.v = i4 ^ (i3 << 4);
        // The counter grows by 362437 per call and wraps on overflow.
        this.addend = 362437 + this.addend;
        return this.v + this.addend;
    }
}
