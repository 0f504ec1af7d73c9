/*
 * A static initializer builds a _COROUTINE-prefixed stack frame and looks up two class names, each
 * with a fixed fallback. Only defaultValue, always 0, is exposed.
 */
package unnamed;

public abstract class CoroutineDebugConstants {
   public static final int defaultValue;

   // Builds the artificial coroutine boundary frame and resolves class names; the results are not kept.
   static {
      defaultValue = 0;
      Throwable marker = new Exception();
      String simpleName = EmojiCompatListener.class.getSimpleName();
      // Frame 0 of a fresh exception supplies the file name and line number of this initializer.
      StackTraceElement element = marker.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());

      Object continuationCanonicalName;
      try {
         continuationCanonicalName = Continuation.class.getCanonicalName();
      } catch (Throwable error) {
         continuationCanonicalName = new FailureResult2(error);
      }

      // When extract returns non-null for the lookup result, the fixed class name replaces the
      // looked-up one. The same rule applies to the second lookup below.
      String continuationClassName = (String) (ThrowableExtractor.extract(continuationCanonicalName) != null
            ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
            : continuationCanonicalName);

      Object ownCanonicalName;
      try {
         ownCanonicalName = CoroutineDebugConstants.class.getCanonicalName();
      } catch (Throwable error) {
         ownCanonicalName = new FailureResult2(error);
      }

      String recoveryClassName = (String) (ThrowableExtractor.extract(ownCanonicalName) != null
            ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
            : ownCanonicalName);
   }
}
