/*
 * Adapts a Function1 to ErrorCallbackBase. invoke casts its argument to Throwable, which fails
 * with ClassCastException for other types, passes it through handleError to the callback, and
 * returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ErrorHandler extends ErrorCallbackBase {
   public final Function1 callback;

   public ErrorHandler(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object cause) {
      this.handleError((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public final void handleError(Throwable cause) {
      this.callback.invoke(cause);
   }
}
