/*
 * Continuation tied to one thread and passed true for the base flag. On resume it ignores the
 * result value and unparks that thread, unless resume runs on that same thread, in which case it
 * does nothing.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadResumeContinuation extends BaseContinuation {

    public final Thread thread;
    public final td1 continuation;

    public ThreadResumeContinuation(CoroutineContextElement coroutineContextElement, Thread thread2, td1 continuation) {
        super(coroutineContextElement, true);
        this.thread = thread2;
        this.continuation = continuation;
    }

    @Override
    public final void resume(Object obj) {
        Thread thread2 = this.thread;
        if (!Objects2.areEqual(Thread.currentThread(), thread2)) {
            LockSupport.unpark(thread2);
        }
    }
}
