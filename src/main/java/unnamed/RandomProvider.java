package unnamed;

import java.util.Random;

/**
 * A RandomBase drawing from a java.util.Random that each subclass supplies through getRandom
 * (a per-thread Random or ThreadLocalRandom).
 */
public abstract class RandomProvider extends RandomBase {

    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits; 0 bits gives 0.
        return (getRandom().nextInt() >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }
}
