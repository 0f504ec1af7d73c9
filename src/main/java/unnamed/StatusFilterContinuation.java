/*
 * Continuation for a suspending call in StatusFilterCollector: on resume it keeps the passed value
 * in result, sets the flag bit in label and calls the collector's invoke again with itself.
 */
package unnamed;

public final class StatusFilterContinuation extends InterceptedContinuation {
    public final StatusFilterCollector collector;
    public Object result;
    public int label;

    public StatusFilterContinuation(StatusFilterCollector statusfiltercollector, ContextHolder continuation) {
        super(continuation);
        this.collector = statusfiltercollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks that the suspended call is being resumed
        this.label |= 0x80000000;

        return this.collector.invoke(this, null);
    }
}
