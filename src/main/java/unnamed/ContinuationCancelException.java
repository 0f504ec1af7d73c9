/*
 * Exception result that records a cancelled continuation together with a cause and a handled flag.
 * It also carries a volatile resumed field whose Unsafe offset is looked up once, when the class
 * loads.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ContinuationCancelException extends ExceptionResult {
   private volatile int _resumed = 0;
   public static final long resumedOffset;

   static {
      try {
         // A lookup failure here is rethrown unchanged, so the class fails to initialize instead
         // of leaving the offset unset.
         resumedOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ContinuationCancelException.class.getDeclaredField("_resumed"));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   public ContinuationCancelException(Continuation continuation, Throwable cause, boolean handled) {
      // When no cause is given, a CancellationException naming the continuation is built, so the
      // result always holds a non-null throwable.
      super(cause == null ? (Throwable)(new CancellationException("Continuation " + continuation + " was cancelled normally")) : cause, handled);
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
