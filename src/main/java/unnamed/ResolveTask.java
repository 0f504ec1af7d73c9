/*
 * Delivers a finished load job's outcome to one request. Kind 0 reports the job's exception as a
 * load failure, and any other kind hands over the loaded resource. Both paths deliver only if the
 * request is still among the job's callbacks, and both end by decrementing the job's pending
 * callback count.
 */
package unnamed;

public final class ResolveTask implements Runnable {

    public final int kind;
    public final LoadJob owner;
    public final ResourceRequest request;

    public ResolveTask(LoadJob loadJob, ResourceRequest resourceRequest, final int kind) {
        this.kind = kind;
        this.owner = loadJob;
        this.request = resourceRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.request.verifier.check();
                // The request's lock is taken before the job's monitor; any other code holding
                // both must take them in the same order, or two threads can deadlock.
                synchronized (this.request.lock) {
                    synchronized (this.owner) {
                        // The request may have been removed since this task was queued, so
                        // delivery is skipped unless a matching entry with the direct executor is
                        // still in the job's callbacks.
                        if (this.owner.callbacks.entries.contains(new CallbackEntry(this.request, ExecutorHolder.direct))) {
                            LoadJob job = this.owner;
                            ResourceRequest request = this.request;
                            job.getClass();
                            try {
                                request.onLoadFailed(job.exception, 5);
                            } catch (Throwable th) {
                                // Exceptions from the request's callback are wrapped and propagate
                                // out of run; leaving the synchronized blocks still releases both
                                // locks.
                                throw new NonGlideException(th);
                            }
                        }
                        // The count is decremented whether or not the request was still
                        // registered, so each run counts down exactly once.
                        this.owner.decrementPendingCallbacks();
                    }
                }
                break;
            default:
                this.request.verifier.check();
                synchronized (this.request.lock) {
                    synchronized (this.owner) {
                        if (this.owner.callbacks.entries.contains(new CallbackEntry(this.request, ExecutorHolder.direct))) {
                            // The resource is acquired before it is handed over, so the request
                            // holds its own reference when onResourceReady runs.
                            this.owner.engineResource.acquire();
                            LoadJob job2 = this.owner;
                            ResourceRequest request2 = this.request;
                            job2.getClass();
                            try {
                                request2.onResourceReady(job2.engineResource, job2.dataSource);
                            } catch (Throwable th2) {
                                throw new NonGlideException(th2);
                            }
                            // Only the success path removes the request from the job's callbacks;
                            // the failure path leaves it registered.
                            this.owner.removeCallback(this.request);
                        }
                        this.owner.decrementPendingCallbacks();
                    }
                }
                break;
        }
    }
}
