/*
 * Abstract base that always constructs its FixedBufferBase parent with zero.
 */
package unnamed;

public abstract class AbstractFixedBase extends FixedBufferBase {
    protected AbstractFixedBase() {
        super(0);
    }
}
