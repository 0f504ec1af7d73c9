/*
 * Continuation for a suspended awaitWithTimeout call. When resumed, it stores the result, sets the
 * top bit of labelBits and calls awaitWithTimeout again with itself so the call can continue.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Ref.ObjectRef source;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.labelBits |= 0x80000000;
        return Coroutines.awaitWithTimeout(0L, null, this);
    }

    public ResultContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
