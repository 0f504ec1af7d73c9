/*
 * Runs a wrapped task and hands any Exception it throws to an ErrorHandler. mode decides what
 * happens next. Mode 0 records the exception and rethrows it. Mode 1 records it and returns
 * normally. Any other mode also records failures, and on success compare-and-sets the handler's
 * waiter from null to a shared success value, completing it only when that swap wins. Errors and
 * other non-Exception throwables are neither caught nor recorded in any mode.
 */
package unnamed;

public final class ErrorReportingRunnable implements Runnable {
    public final int mode;
    public final Runnable task;
    public final ErrorHandler handler;

    public ErrorReportingRunnable(Runnable task, ErrorHandler handler, int mode) {
        this.mode = mode;
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    task.run();
                    return;
                } catch (Exception e) {
                    handler.setException(e);
                    // Runnable.run declares no checked exceptions, so rethrowing the caught
                    // Exception compiles. The caller sees the same exception after the handler has
                    // it.
                    throw e;
                }
            case 1:
                try {
                    task.run();
                    return;
                } catch (Exception e2) {
                    handler.setException(e2);
                    return;
                }
            default:
                try {
                    task.run();
                    WaitNode currentWaiters = (WaitNode) handler.waiter;
                    // Marks the waiter as done, completing it only if it was still unset.
                    if (AtomicHelper.helper.casWaiters(currentWaiters, null, AtomicHelper.successValue)) {
                        // Only the thread whose compare-and-set succeeded gets here, so completion
                        // runs at most once for a given waiter value.
                        AtomicHelper.complete(currentWaiters);
                    }
                    return;
                } catch (Exception e3) {
                    handler.setException(e3);
                    return;
                }
        }
    }
}
