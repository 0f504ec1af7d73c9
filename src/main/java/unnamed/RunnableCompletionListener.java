/*
 * Adapts a Runnable to a five-callback TransitionListener in which only onEnd acts; onStart,
 * onPause, onResume and onCancel are empty.
 */
package unnamed;

/**
 * A {@link TransitionListener} that runs the given runnable when {@link #onEnd} is called.
 */
public final class RunnableCompletionListener implements TransitionListener {

    /**
     * Runs on whichever thread calls onEnd, once for each call; a null action makes onEnd throw
     * NullPointerException.
     */
    public final Runnable action;

    public RunnableCompletionListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onStart(TransitionHandle transitionHandle) {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onEnd(TransitionHandle transitionHandle) {
        this.action.run();
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onCancel(TransitionHandle transitionHandle) {

    }
}
