/*
 * Wraps one of three cancellation actions in a single type, chosen by the integer kind given at
 * construction. Kind 0 holds a ScheduledFuture, kind 1 a kotlinx DisposableHandle, and any other
 * kind a Function1 callback. Both the callback interface and invoke go through cancel2, which
 * casts the stored handle by kind. The handle must therefore match the kind, or a
 * ClassCastException is thrown.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelHandler implements CancellationCallback, Function1 {
    public final Object handle;
    public final int kind;

    public CancelHandler(int kind, Object handle) {
        this.kind = kind;
        this.handle = handle;
    }

    /**
     * Kind 0 cancels the future without interrupting it, and only when a cause is given. Kind 1
     * disposes whether or not there is a cause. Other kinds pass the cause, which may be null, to
     * the wrapped function.
     */
    public final void cancel2(Throwable th) {
        switch (this.kind) {
            case 0:
                ScheduledFuture scheduledFuture = (ScheduledFuture) this.handle;
                if (th != null) {
                    scheduledFuture.cancel(false);
                    return;
                }
                return;
            case 1:
                ((kotlinx.coroutines.DisposableHandle) this.handle).dispose();
                return;
            default:
                ((Function1) this.handle).invoke(th);
                return;
        }
    }

    @Override
    public final Object invoke(Object cause) {
        // All three branches delegate to cancel2 and return Unit, since Function1 must return a
        // value.
        switch (this.kind) {
            case 0:
                cancel2((Throwable) cause);
                return Unit.INSTANCE;
            case 1:
                cancel2((Throwable) cause);
                return Unit.INSTANCE;
            default:
                cancel2((Throwable) cause);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) this.handle) + ']';
            case 1:
                return "DisposeOnCancel[" + ((kotlinx.coroutines.DisposableHandle) this.handle) + ']';
            default:
                // The identity hash is taken from this wrapper rather than the function, so two
                // wrappers around functions of the same class still print differently.
                return "InvokeOnCancel[" + ((Function1) this.handle).getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this)) + ']';
        }
    }
}
