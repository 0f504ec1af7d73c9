/*
 * Holds an already encoded primitive and returns that same object from toPrimitive, with no
 * further encoding step.
 */
package unnamed;

public final class WrappedValue extends BasePipeline implements Encodable {
    public final EncodedPrimitive value;

    public WrappedValue(EncodedPrimitive value) {
        this.value = value;
    }

    @Override // unnamed.Encodable
    public final EncodedPrimitive toPrimitive() {
        return this.value;
    }
}
