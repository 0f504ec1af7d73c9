package unnamed;

/**
 * Told when a student's profile completion was saved, with the message to send the student
 * (only when the "notify" box of the completion sheet was checked).
 */
public interface CompletionCallback {
    void invoke(String message);
}
