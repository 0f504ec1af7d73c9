/*
 * Lifecycle implementation whose start and stop calls have no effect.
 */
package unnamed;

public final class NoOpLifecycle implements NetworkLifecycle {

    @Override
    public final void stop() {
    }

    @Override
    public final void start() {
    }
}
