package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Library internal (coroutines job node): a handler a job calls with its cause (null when it
 * completed normally) once it completes or is cancelled. invoke(cause) hands the cause to the one
 * of the named handlers that a subclass overrides; the others do nothing.
 */
public abstract class ErrorCallbackBase implements Function1 {

    @Override
    public abstract Object invoke(Object cause);

    public void handleError(Throwable cause) {
    }

    public void onCompletion(Throwable cause) {
    }

    public void onCancelled(Throwable cause) {
    }

    public void onError(Throwable cause) {
    }
}
