/*
 * Holder interface that exposes a value, its size and its type, and can be reset.
 */
package unnamed;

public interface TypedValueHolder {
    Object get();

    int getSize();

    Class getValueType();

    void reset();
}
