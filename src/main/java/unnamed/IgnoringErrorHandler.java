/*
 * Implements ThrowableHandler on top of BaseJob, but its handle method discards every throwable.
 */
package unnamed;

public final class IgnoringErrorHandler extends BaseJob implements ThrowableHandler {
    public IgnoringErrorHandler(JobContext jobContext) {
        super(jobContext);
    }

    @Override
    public final void handle(Throwable th) {
    }
}
