package unnamed;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

/**
 * Error helpers shared by library code: throw helpers for impossible branches and missing values,
 * quiet handling of close failures, and the default text for a biometric error code.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** A when/switch branch that cannot be reached was reached. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** A delegate or value that may be set only once was set again. */
    public static void throwAlreadySet() {
        throw new IllegalStateException();
    }

    /** Rethrows any throwable unchanged, checked ones included, without declaring it. */
    public static void rethrow(Throwable cause) {
        ErrorUtils.<RuntimeException>sneakyThrow(cause);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /** A failure while closing is swallowed (an interrupt is kept on the thread). */
    public static void handleException(Exception e) {
        if (e instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Text for a biometric error code when the system gave none: hardware missing (12) or
     * unavailable (1), no enrolled fingerprint (11), cancelled by the user (10), lockout (7, 9);
     * anything else gets a general message.
     */
    public static String getDefaultErrorMessage(int code, Context context) {
        switch (code) {
            case 1:
                return "مستشعر البصمة غير متاح حالياً";
            case 7:
            case 9:
                return "محاولات كثيرة جداً، حاول لاحقاً";
            case 10:
                return "ألغى المستخدم العملية";
            case 11:
                return "لا توجد بصمات مسجّلة على الجهاز";
            case 12:
                return "الجهاز لا يحتوي على مستشعر بصمة";
            default:
                return "حدث خطأ، حاول مرة أخرى";
        }
    }
}
