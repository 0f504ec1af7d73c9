/*
 * Keeps one completion state under lock. The first of setResult, setException or cancel sets
 * complete and stores its outcome; later calls return false. Each listener registration queues a
 * ListenerForwarder in a deque. Both adding and completing call flushIfComplete, which drains the
 * queue only once the task is complete. So a listener added before completion waits, and one added
 * after is handed the task at once. getResult reports the stored outcome or throws.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * A task completed from outside, once: by setResult, setException or cancel. Listeners added
 * before or after completion are each told once (through a ListenerForwarder on their executor);
 * listeners added without an executor run on the main thread.
 */
public class CompletionSource extends TaskBase {
    public final Object lock = new Object();
    /**
     * Pending listeners. Each one is polled out exactly once, so no listener is handed the task
     * twice.
     */
    private final ArrayDeque listeners = new ArrayDeque();
    public boolean complete;
    /**
     * Volatile so isCanceled can read it without taking the lock.
     */
    public volatile boolean canceled;
    public Object result;
    public Exception exception;

    private TaskBase add(CompleteListener listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
        flushIfComplete();
        return this;
    }

    /**
     * Polls one listener at a time under the lock but calls it after releasing the lock, so
     * listener code never runs while the lock is held. Concurrent flushes poll different
     * listeners. The loop ends when the queue is empty or the task is not yet complete.
     */
    private void flushIfComplete() {
        while (true) {
            CompleteListener next;
            synchronized (this.lock) {
                if (!this.complete || this.listeners.isEmpty()) {
                    return;
                }
                next = (CompleteListener) this.listeners.poll();
            }
            next.onComplete(this);
        }
    }

    @Override
    public TaskBase addOnSuccessListener(SuccessListener onSuccessListener) {
        return addOnSuccessListener(new MainThreadExecutor(), onSuccessListener);
    }

    @Override
    public TaskBase addOnSuccessListener(Executor executor, SuccessListener onSuccessListener) {
        return add(new ListenerForwarder(executor, onSuccessListener));
    }

    @Override
    public TaskBase addOnFailureListener(Executor executor, FailureListener onFailureListener) {
        return add(new ListenerForwarder(executor, onFailureListener));
    }

    @Override
    public TaskBase addOnCanceledListener(Executor executor, ActionCallback3 onCanceledListener) {
        return add(new ListenerForwarder(executor, onCanceledListener));
    }

    @Override
    public TaskBase addOnCompleteListener(Executor executor, EventListener2 onCompleteListener) {
        return add(new ListenerForwarder(executor, onCompleteListener));
    }

    /** Completes with result; false when already complete. */
    public final boolean setResult(Object result) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            // complete and result are set in one locked block, so getResult never sees complete
            // without its result.
            this.complete = true;
            this.result = result;
        }
        flushIfComplete();
        return true;
    }

    /** Fails with exception; false when already complete. */
    public final boolean setException(Exception exception) {
        // Null is rejected before taking the lock, so a null exception never marks the task
        // complete.
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        flushIfComplete();
        return true;
    }

    /** Cancels; false when already complete. */
    public final boolean cancel() {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            // A canceled task has neither a result nor an exception.
            this.canceled = true;
        }
        flushIfComplete();
        return true;
    }

    @Override
    public Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public Object getResult() {
        synchronized (this.lock) {
            // Checked in order: incomplete throws IllegalStateException, canceled throws
            // CancellationException, a failure is rethrown wrapped in RuntimeException, and
            // otherwise the stored result is returned, which may be null.
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (this.lock) {
            // setResult(null) still counts as success, since only cancellation or an exception
            // makes a complete task unsuccessful.
            return this.complete && !this.canceled && this.exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        return this.canceled;
    }
}
