/*
 * Checked exception whose message-taking constructors reject an empty detail message through
 * ArgumentChecks once the superclass is built; the no-argument form skips that check.
 */
package unnamed;

public final class DetailedException extends Exception {
    public DetailedException(String message) {
        super(message);
        ArgumentChecks.requireNotEmpty(message, "Detail message must not be empty");
    }

    public DetailedException(String message, Throwable cause) {
        super(message, cause);
        ArgumentChecks.requireNotEmpty(message, "Detail message must not be empty");
    }

    public DetailedException() {
    }
}
