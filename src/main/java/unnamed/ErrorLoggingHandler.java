package unnamed;

/**
 * Task that passes any exception it receives on to the context's exception handling
 * and reports it as handled.
 */
public class ErrorLoggingHandler extends CoroutineTask {

    /**
     * Forwards the exception to the context's exception handling, then returns true to report it
     * handled.
     */
    @Override
    public final boolean handle(Throwable th) {
        ExceptionHandling.handleUncaught(context, th);
        return true;
    }

    public ErrorLoggingHandler(CoroutineContextElement context, boolean parent) {
        super(context, parent);
    }
}
