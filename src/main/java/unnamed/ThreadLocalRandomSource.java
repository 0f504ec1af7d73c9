/*
 * Serves random values from the current thread's ThreadLocalRandom, avoiding a generator shared
 * across threads.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Random source backed by {@link ThreadLocalRandom}.
 */
public final class ThreadLocalRandomSource extends RandomProvider {

    /**
     * The until bound is exclusive; from must be below it or ThreadLocalRandom throws
     * IllegalArgumentException.
     */
    @Override
    public final int nextInt(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
