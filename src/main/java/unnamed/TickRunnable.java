package unnamed;

/**
 * Redraws a ShimmerView on every animation frame while it runs; its onDraw moves the pattern by
 * the time elapsed.
 */
public final class TickRunnable implements Runnable {
    final ShimmerView view;

    public TickRunnable(ShimmerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (!ShimmerView.isRunning(view)) return;
        view.invalidate();
        view.postOnAnimation(this);
    }
}
