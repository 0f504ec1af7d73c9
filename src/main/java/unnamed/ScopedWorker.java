/*
 * Adds no behavior; it passes its context and callback straight to BaseWorker.
 */
package unnamed;

public final class ScopedWorker extends BaseWorker {
    public ScopedWorker(WorkerContext context, WorkerCallback callback) {
        super(context, callback);
    }
}
