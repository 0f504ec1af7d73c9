/*
 * Holds a released flag that is visible across threads through volatile, and checkNotReleased
 * calls throwIllegalState with "Already released" once that flag is true.
 */
package unnamed;

public final class ReleasableGuard {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (!this.released) {
            return;
        }
        KeyParameterParser.throwIllegalState("Already released");
    }
}
