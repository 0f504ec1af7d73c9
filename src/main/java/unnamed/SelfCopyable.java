/*
 * Base for Copyable types whose self() returns the same object; it is final, so subclasses cannot
 * change that.
 */
package unnamed;

public abstract class SelfCopyable implements Copyable {
    @Override
    public final SelfCopyable self() {
        return this;
    }
}
