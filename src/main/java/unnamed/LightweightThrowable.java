/*
 * Throwable carrying a message and an int variant, whose fillInStackTrace returns itself without
 * recording any stack frames.
 */
package unnamed;

public final class LightweightThrowable extends Throwable {
    public final int variant;

    public LightweightThrowable(String str, int variant) {
        super(str);
        this.variant = variant;
    }

    // Skips capturing the stack trace.
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Every branch returns this, so variant never changes the result.
        int variant = this.variant;
        synchronized (this) {
            switch (variant) {
                case 0:
                    return this;
                case 1:
                    return this;
                default:
                    break;
            }
        }
        return this;
    }
}
