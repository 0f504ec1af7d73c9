/*
 * Keeps HTTP connections in a concurrent queue, attaches a matching one to a call, and counts the
 * calls still holding each connection while dropping and logging ones whose callers leaked it. The
 * cleanup task and its queue are created here but not scheduled by this code. Keep-alive is fixed
 * at five minutes.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool {

    public final PoolCleanupTask cleanupTask;

    public final TaskQueue cleanupQueue;

    public final long keepAliveDurationNs;

    public final ConcurrentLinkedQueue connections;

    public ConnectionPool(TaskRunner2 taskRunner) {

        this.cleanupQueue = taskRunner.newQueue();

        String taskName = TextUtil.appendPair(HttpUtil.libraryName, " ConnectionPool", new StringBuilder());

        this.cleanupTask = new PoolCleanupTask(this, taskName);

        // Five minutes is 300,000,000,000 ns.
        this.keepAliveDurationNs = TimeUnit.MINUTES.toNanos(5L);
        this.connections = new ConcurrentLinkedQueue();
    }

    /**
     * Attaches the first eligible connection in queue order and returns true; with multiplex only
     * HTTP/2 connections qualify, and an empty pool or no match returns false.
     */
    public final boolean acquireConnection(HttpAddress address, PendingCall call, ArrayList routes, boolean multiplex) {

        for (Object element : this.connections) {
            PooledConnection conn = (PooledConnection) element;

            // The lock covers both the eligibility test and the attach, so the connection cannot
            // change between them.
            synchronized (conn) {
                if (multiplex && conn.http2Connection == null) {
                    continue;
                }
                if (!conn.isEligible(address, routes)) {
                    continue;
                }

                call.attachConnection(conn);
                return true;
            }
        }
        return false;
    }


    /**
     * Returns how many call references are still alive; each cleared reference is logged as a leak
     * and removed.
     */
    public final int pruneAndCountAllocations(PooledConnection conn, long timeNowNs) {
        byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
        ArrayList references = conn.calls;

        int i = 0;

        while (i < references.size()) {
            Object callStack = references.get(i);

            Reference callStackReference = (Reference) callStack;

            if (callStackReference.get() != null) {
                // The index only advances past kept entries; after a removal the same index
                // already holds the next one.
                ++i;
                continue;
            }

            String errorMessage = "A connection to " + conn.route.address.url + " was leaked. Did you forget to close a response body?";

            CallReference referenceCast = (CallReference) callStackReference;

            Platform.current.logCloseableLeak(referenceCast.callStackTrace, errorMessage);

            references.remove(i);

            // A leaked connection is barred from new exchanges.
            conn.noNewExchanges = true;

            if (!references.isEmpty()) {
                continue;
            }

            // Backdates the idle time by the keep-alive, e.g. now T becomes T minus
            // 300,000,000,000 ns, and reports zero allocations.
            conn.idleAtNs = timeNowNs - this.keepAliveDurationNs;

            return 0;
        }

        return references.size();
    }
}
