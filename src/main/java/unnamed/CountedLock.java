/*
 * A reentrant lock paired with a plain, unsynchronized int counter.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class CountedLock {
    public final ReentrantLock lock = new ReentrantLock();
    public int count;
}
