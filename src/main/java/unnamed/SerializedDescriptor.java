/*
 * Descriptor that adds nothing and passes its int argument straight to BaseDescriptor.
 */
package unnamed;

public final class SerializedDescriptor extends BaseDescriptor {
    public SerializedDescriptor(int i) {
        super(i);
    }
}
