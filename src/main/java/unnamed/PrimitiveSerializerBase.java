/*
 * Final subclass that only passes its int argument to the superclass constructor.
 */
package unnamed;

public final class PrimitiveSerializerBase extends AbstractSizedHolder {

    public PrimitiveSerializerBase(int i) {
        super(i);
    }
}
