package unnamed;

public final class DetailedException extends Exception {
    public DetailedException(String str) {
        super(str);
        // The check runs after super, so an empty or invalid message fails when the exception is
        // created.
        ArgumentChecks.requireNotEmpty(str, "Detail message must not be empty");
    }

    public DetailedException(String str, Throwable cause) {
        super(str, cause);
        ArgumentChecks.requireNotEmpty(str, "Detail message must not be empty");
    }

    /**
     * This constructor leaves the message null and skips the check.
     */
    public DetailedException() {
    }
}
