/*
 * Runnable that checks the request is still active in the resolver's registry, binds the given
 * task to it or, when there is none, the slot, and on success notifies the listener; a failed bind
 * sends a Command(-4) result for the index instead.
 */
package unnamed;

public final class RequestTask2 implements Runnable {
    public final SizeResolver resolver;
    public final RequestContext request;
    public final TaskHolder task;
    public final int index;
    public final int slot;
    public final TaskRuntime runtime;
    public final StateListener2 listener;

    /**
     * The last two parameters are the listener and then the runtime, the reverse of their field
     * order.
     */
    public RequestTask2(SizeResolver sizeResolver, RequestContext requestContext, TaskHolder runnableFuture, int i, int i2, StateListener2 stateListener2, TaskRuntime requestInfo) {
        this.resolver = sizeResolver;
        this.request = requestContext;
        this.task = runnableFuture;
        this.index = i;
        this.slot = i2;
        this.runtime = requestInfo;
        this.listener = stateListener2;
    }

    @Override
    public final void run() {
        MetadataRepo repo = this.resolver.registry;
        RequestContext request = this.request;
        if (!repo.isActive(request)) {
            // An inactive request ends here with no result sent and no callback.
            return;
        }
        TaskHolder runnableFuture = this.task;
        int i = this.index;
        // A non-null task takes precedence; the slot is bound only when task is null.
        if (runnableFuture != null) {
            if (!repo.bindTask(request, runnableFuture)) {
                SizeResolver.sendResult(request, i, new Command(-4));
                return;
            }
        } else if (!repo.bindSlot(request, this.slot)) {
            SizeResolver.sendResult(request, i, new Command(-4));
            return;
        }
        this.listener.onRequestReady(this.runtime, request, i);
    }
}
