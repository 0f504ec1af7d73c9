/*
 * Subclass of yd1 whose getThread returns the thread passed to its constructor.
 */
package unnamed;

public final class ThreadDispatcher2 extends yd1 {
    public final Thread thread;

    public ThreadDispatcher2(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
