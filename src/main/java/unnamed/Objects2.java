package unnamed;

import androidx.media3.common.util.Assertions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * The shrunk app's merged helper class: Kotlin's Intrinsics checks, Media3's argument and state
 * assertions and Kotlin's rounding, each handed on to the library that does the work.
 */
public final class Objects2 {
    private Objects2() {
    }

    /** LazyValue's marker for "no decision yet". */
    public static final ConsensusResult UNSET = new ConsensusResult("NO_DECISION");

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String message) {
        Intrinsics.throwUninitializedProperty(message);
    }

    public static void checkNotNull(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void checkNotNull(Object object, String message) {
        Intrinsics.checkNotNull(object, message);
    }

    public static int compare(int thisVal, int anotherVal) {
        return Intrinsics.compare(thisVal, anotherVal);
    }

    public static int compare(long thisVal, long anotherVal) {
        return Intrinsics.compare(thisVal, anotherVal);
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void checkState(boolean expression, Object errorMessage) {
        Assertions.checkState(expression, errorMessage);
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        Assertions.checkArgument(expression, errorMessage);
    }

    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    public static int checkIndex(int index, int size) {
        return Assertions.checkIndex(index, 0, size);
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    /** Drops the stack frames above the last call from {@code classname}, as Kotlin's own check helpers do. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classname) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIntrinsic = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classname.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length - lastIntrinsic - 1];
        System.arraycopy(stackTrace, lastIntrinsic + 1, trimmed, 0, trimmed.length);
        throwable.setStackTrace(trimmed);
        return throwable;
    }
}
