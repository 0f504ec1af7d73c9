/*
 * Adapter that lets one object serve as several kinds of task callback, with mode, fixed by the
 * constructor, choosing which. onComplete filters by the task's outcome, then hands a ForwardTask
 * with a code naming the callback to the executor. onSuccess, onFailure and execute cast the
 * delegate to CompletionSource and set its result, its exception or its cancellation. They expect
 * the delegate that the mode-4 constructor supplies.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerForwarder implements CompleteListener, FailureListener, SuccessListener, ActionCallback3 {
    public final Executor executor;
    public final Object lock;
    public final Object delegate;
    // Selects which kind of callback this instance forwards.
    public final int mode;

    public ListenerForwarder(Executor executor, ActionCallback3 listener) {
        this.mode = 0;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = listener;
    }

    @Override
    public void execute() {
        ((CompletionSource) this.delegate).cancel();
    }

    @Override
    public final void onComplete(TaskBase task) {
        switch (this.mode) {
            // Mode 0 forwards only cancelled tasks, with code 2.
            case 0:
                if (((CompletionSource) task).canceled) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new ForwardTask(this, task, 2));
                    return;
                }
                return;
            // Mode 1 forwards every completion, with code 1.
            case 1:
                synchronized (this.lock) {
                }
                this.executor.execute(new ForwardTask(this, task, 1));
                return;
            // Mode 2 forwards only failures, meaning tasks that are neither successful nor
            // cancelled, with code 3.
            case 2:
                if (!task.isSuccessful() && !((CompletionSource) task).canceled) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new ForwardTask(this, task, 3));
                    return;
                }
                return;
            // Mode 3 forwards only successful tasks, with code 4.
            case 3:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new ForwardTask(this, task, 4));
                    return;
                }
                return;
            // Mode 4 forwards every completion with code 6 and has no lock step.
            default:
                this.executor.execute(new ForwardTask(this, task, 6));
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        ((CompletionSource) this.delegate).setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        ((CompletionSource) this.delegate).setException(exception);
    }

    public ListenerForwarder(Executor executor, EventListener2 listener) {
        this.mode = 1;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = listener;
    }

    public ListenerForwarder(Executor executor, SuccessListener listener) {
        this.mode = 3;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = listener;
    }

    public ListenerForwarder(Executor executor, FailureListener listener) {
        this.mode = 2;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = listener;
    }

    /**
     * Here lock is the passed LockHolder, whereas every other constructor makes a fresh Object.
     */
    public ListenerForwarder(Executor executor, LockHolder lockHolder, CompletionSource completionSource) {
        this.mode = 4;
        this.executor = executor;
        this.lock = lockHolder;
        this.delegate = completionSource;
    }
}
