package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.NoWhenBranchMatchedException;

/**
 * The shrunk app's merged throw helpers. Each member always throws and never returns normally;
 * callers still write a return after the call for the compiler.
 */
public final class Unreachable {
    private Unreachable() {
    }

    /** A Kotlin when without a matching branch. */
    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    /** A Kotlin when without a matching branch. */
    public static void raise() {
        throw new NoWhenBranchMatchedException();
    }

    /** Tink's key parsers report a key they cannot parse or use. */
    public static void fail(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }

    public static void throwIoException(String message) throws IOException {
        throw new IOException(message);
    }

    /** An iterator used after its computation failed. */
    public static void illegalState() {
        throw new IllegalStateException();
    }

    public static void propagate(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }
}
