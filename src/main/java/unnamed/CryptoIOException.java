package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class CryptoIOException extends IOException {
    public final int kind;
    // The type of the cause depends on kind.
    public Exception cause;

    /**
     * @param message The message of the exception.
     * @param cause1  The cause of the exception.
     * @param flag    Selects the type of the cause.
     */
    public CryptoIOException(String message, RuntimeException cause1, int flag) {
        // The cause is kept in this class's own field, not passed to IOException, so only getCause
        // exposes it.
        super(message);
        this.kind = flag;
        this.cause = cause1;
    }

    @Override
    public Throwable getCause() {
        // Casts the stored cause by kind: 0 to IllegalArgumentException, 1 to RuntimeException,
        // anything else to GeneralSecurityException. A cause of another type throws
        // ClassCastException, and a null cause returns null.
        switch (this.kind) {
            case 0:
                return (IllegalArgumentException) cause;
            case 1:
                return (RuntimeException) cause;
            default:
                return (GeneralSecurityException) cause;
        }
    }

    /**
     * @param message The message of the exception.
     */
    public CryptoIOException(String message) {
        super(message);
        this.kind = 0;
    }

    /**
     * @param cause The cause of the exception.
     */
    public CryptoIOException(GeneralSecurityException cause) {
        super("Error finalising cipher");
        this.kind = 2;
        this.cause = cause;
    }
}
