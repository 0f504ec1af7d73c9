/*
 * Pseudo-random int generator built on a five-word xorshift state plus a counter that grows by
 * 362437 each step. Each output is the newest state word plus that counter.
 */
package unnamed;

import java.io.Serializable;

public final class XorShiftRandom extends RandomBase implements Serializable {
    public int x;
    public int y;
    public int z;
    public int w;
    public int v;
    public int addend;

    public XorShiftRandom(int seed1, int seed2) {
        super(0);
        int invertedSeed = ~seed1;
        this.x = seed1;
        this.y = seed2;
        this.z = 0;
        this.w = 0;
        this.v = invertedSeed;
        // The counter's start mixes both seeds: seed1 shifted left 10 bits, XOR seed2 shifted
        // right unsigned by 4 bits.
        this.addend = (seed1 << 10) ^ (seed2 >>> 4);
        if ((seed1 | seed2 | invertedSeed) == 0) {
            KeyParameterParser.throwIllegal("Initial state must have at least one non-zero element.");
            throw null;
        }
        // 64 outputs are drawn and discarded, so the first value returned already depends on the
        // whole seeded state.
        int i = 0;
        do {
            nextInt();
            i++;
        } while (i < 64);
    }

    /**
     * Keeps the top `bits` bits. The mask (-bits) >> 31 is all ones for bits in 1..32 and zero for
     * bits = 0, so nextBits(0) returns 0.
     */
    @Override
    public final int nextBits(int bits) {
        return (nextInt() >>> (32 - bits)) & ((-bits) >> 31);
    }

    @Override
    public final int nextInt() {
        int oldX = this.x;
        // Each step drops the oldest word, shifts the rest down one place, and builds the new word
        // from the old x and the old v.
        int t = oldX ^ (oldX >>> 2);
        this.x = this.y;
        this.y = this.z;
        this.z = this.w;
        int oldV = this.v;
        this.w = oldV;
        int mixed = (t ^ (t << 1)) ^ oldV;
        this.v = mixed ^ (oldV << 4);
        this.addend = 362437 + this.addend;
        return this.v + this.addend;
    }
}
