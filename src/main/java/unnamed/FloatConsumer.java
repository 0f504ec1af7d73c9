/*
 * Carries a float and a kind code and pushes the float to a FloatReceiver, directly or through its
 * delegate, or to a FloatListener.
 */
package unnamed;

public final class FloatConsumer implements ValueApplier, EncoderCallback {
    public final int kind;
    public final float value;

    public FloatConsumer(float f, int i) {
        this.kind = i;
        this.value = f;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 1 applies the value on the receiver itself; any other kind calls ensureReady first
        // and then applies it on the receiver's delegate.
        int i = this.kind;
        float f = this.value;
        FloatReceiver receiver = (FloatReceiver) obj;
        switch (i) {
            case 1:
                receiver.applyFloat(f);
                break;
            default:
                receiver.ensureReady();
                receiver.delegate.applyFloat(f);
                break;
        }
    }

    @Override
    public final void applyValue(Object obj) {
        ((FloatListener) obj).onFloatChanged(this.value);
    }
}
