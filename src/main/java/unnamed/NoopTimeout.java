/*
 * Timeout whose setters return this without storing anything and whose checkDeadline does nothing,
 * so it never throws.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class NoopTimeout extends Timeout {


    @Override
    public final Timeout setDeadline(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final void checkDeadline() {
    }

    @Override
    public final Timeout setTimeout(long timeout, TimeUnit unit) {
        return this;
    }

}
