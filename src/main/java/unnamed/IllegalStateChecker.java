/*
 * Static pass-through asking ExceptionHelper whether an IllegalStateException is recoverable.
 */
package unnamed;

public abstract class IllegalStateChecker {
    public static boolean isRecoverable(IllegalStateException illegalStateException) {
        return ExceptionHelper.isRecoverable(illegalStateException);
    }
}
