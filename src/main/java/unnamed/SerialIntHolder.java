/*
 * A sized holder whose constructor only forwards the size to its superclass.
 */
package unnamed;

public final class SerialIntHolder extends AbstractSizedHolder {
    public SerialIntHolder(int size) {
        super(size);
    }
}
