/*
 * Keeps one static linked list of pending timeouts, sorted by time remaining and guarded by
 * watchdogLock. scheduleWatchdog links this instance into the list using the inherited c and a
 * values and the c() method. The first call also creates a sentinel head node and starts a daemon
 * thread. cancelWatchdog unlinks the instance again. Calls must alternate: scheduling twice
 * without cancelling in between throws.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WatchdogTimeout extends zq5 {

    public static final ReentrantLock watchdogLock;

    public static final Condition watchdogCondition;
    public static final long IDLE_TIMEOUT_MILLIS = 60000;
    public static final long IDLE_TIMEOUT_NANOS = 60000000000L;
    public static WatchdogTimeout watchdogHead;
    public boolean inQueue;
    public WatchdogTimeout next;
    public long scheduledNanoTime;

    /**
     * Empty by default; subclasses override it.
     */
    public void timedOut() {
    }

    static {
        ReentrantLock reentrantLock = new ReentrantLock();
        watchdogLock = reentrantLock;

        Condition condition = reentrantLock.newCondition();
        condition.getClass();
        watchdogCondition = condition;
    }

    public final void scheduleWatchdog() {
        long timeoutNanos = this.c;
        boolean hasDeadline = this.a;
        // With neither a timeout nor a deadline nothing is queued, so inQueue stays false and a
        // later cancelWatchdog returns false.
        if (timeoutNanos == 0) {
            if (!hasDeadline) {
                return;
            }
        }
        ReentrantLock reentrantLock = watchdogLock;
        reentrantLock.lock();
        try {

            if (this.inQueue) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }

            this.inQueue = true;

            // The head is a sentinel that carries no time; real entries start at head.next. The
            // thread is a daemon, so it never keeps the JVM alive.
            if (watchdogHead == null) {
                watchdogHead = new WatchdogTimeout();
                Thread thread = new PriorityThread("Okio Watchdog");
                thread.setDaemon(true);
                thread.start();
            }

            long nanoTime = System.nanoTime();
            long time;

            if (timeoutNanos != 0 && hasDeadline) {
                // With both a timeout and a deadline, the earlier one wins. For a 5 s timeout and
                // a deadline 3 s away, min gives 3 s, so scheduledNanoTime is now plus 3 s.
                time = Math.min(timeoutNanos, c() - nanoTime);
                this.scheduledNanoTime = nanoTime + time;
            } else {
                if (timeoutNanos != 0) {
                    time = timeoutNanos;
                    this.scheduledNanoTime = nanoTime + time;
                } else if (hasDeadline) {
                    this.scheduledNanoTime = c();
                } else {
                    // Unreachable, because the early return already covers the case with neither
                    // value.
                    throw new AssertionError();
                }
            }

            // Times are compared as differences from nanoTime, because System.nanoTime values mean
            // something only relative to each other and may wrap.
            long remainingNanos = this.scheduledNanoTime - nanoTime;

            // Insert into the queue, kept sorted by time left until the timeout fires.
            WatchdogTimeout prev = watchdogHead;
            prev.getClass();
            while (true) {
                WatchdogTimeout next = prev.next;
                // Inserts before the first node that has more time left, so entries with an equal
                // remaining time go after the existing ones.
                if (next == null || remainingNanos < next.scheduledNanoTime - nanoTime) {

                    this.next = next;
                    prev.next = this;
                    // Only a new front entry changes the earliest expiry, so only then is the
                    // thread waiting on watchdogCondition woken.
                    if (prev == watchdogHead) {

                        watchdogCondition.signal();
                    }
                    return;
                } else {
                    prev = next;
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final boolean cancelWatchdog() {
        ReentrantLock m = watchdogLock;
        m.lock();
        try {
            if (!inQueue) {
                return false;
            }
            inQueue = false;

            // The walk starts at the sentinel head. true means the node was marked as queued but
            // was no longer linked, so something else had already taken it off the list.
            WatchdogTimeout walk = watchdogHead;
            while (true) {
                if (walk == null) {
                    return true;
                }
                if (walk.next == this) {
                    // next here is this.next. The predecessor skips over this node, and this
                    // node's own link is cleared.
                    walk.next = next;
                    next = null;
                    return false;
                }
                walk = walk.next;
            }
        } finally {
            m.unlock();
        }
    }
}
