package unnamed;

/**
 * Runs on a ListenerForwarder's executor and tells its listener how the task ended: kind 1 the
 * complete listener, 2 the canceled listener, 3 the failure listener with the task's exception,
 * 4 the success listener with its result, and 6 runs the continuation (mode 4) and completes the
 * forwarder's completion source with its value or exception.
 */
public final class ForwardTask implements Runnable {
    public final ListenerForwarder forwarder;
    public final TaskBase task;
    public final int kind;

    public ForwardTask(ListenerForwarder forwarder, TaskBase task, int kind) {
        this.forwarder = forwarder;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object delegate = this.forwarder.delegate;
        switch (this.kind) {
            case 1:
                ((EventListener2) delegate).accept(this.task);
                return;
            case 2:
                ((ActionCallback3) delegate).execute();
                return;
            case 3:
                ((FailureListener) delegate).onFailure(this.task.getException());
                return;
            case 4:
                ((SuccessListener) delegate).onSuccess(this.task.getResult());
                return;
            default:
                CompletionSource source = (CompletionSource) delegate;
                try {
                    source.setResult(((LockHolder) this.forwarder.lock).then(this.task));
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
        }
    }
}
