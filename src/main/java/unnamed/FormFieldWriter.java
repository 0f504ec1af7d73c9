/*
 * Writes a value into a builder in one of three ways, chosen by kind. Kinds 0 and 1 loop over an
 * Iterable or an array and hand each element to a delegate of the same base type. Any other kind
 * turns the value into text and passes it, with a stored name, to the builder's b method. The name
 * constructor fixes kind 2, while the delegate constructor takes any kind.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Objects;

public final class FormFieldWriter extends c00 {
    // 0: applies the delegate to each element of an Iterable,
    // 1: applies the delegate to each element of an array,
    // 2: adds the value as a named field.
    public final int kind;
    /**
     * Holds the name String for the named-field branch, or the delegate for kinds 0 and 1; the
     * switch casts it to match.
     */
    public final Object payload;

    public FormFieldWriter(String name) {
        super();
        this.kind = 2;
        Objects.requireNonNull(name, "name == null");
        this.payload = name;
    }

    @Override
    public final void c(kr4 builder, Object value) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                // A null Iterable writes nothing, but a null element inside it is still handed to
                // the delegate.
                Iterable<?> iterable = (Iterable<?>) value;
                if (iterable != null) {
                    for (Object element : iterable) {
                        ((c00) payload).c(builder, element);
                    }
                }
                return;
            }
            case 1:
                // Array.getLength and Array.get work on primitive arrays too, so the elements of
                // an int[] reach the delegate boxed.
                if (value != null) {
                    int length = Array.getLength(value);
                    for (int index = 0; index < length; index++) {
                        ((c00) payload).c(builder, Array.get(value, index));
                    }
                }
                return;
            // Covers kind 2 and any kind other than 0 or 1. A null value, or a null toString
            // result, adds no field.
            default:
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        builder.b((String) payload, text);
                    }
                }
                return;
        }
    }

    /**
     * Pairs a delegate with the kind that tells c how to walk the value.
     */
    public FormFieldWriter(c00 delegate, int kind) {
        super();
        this.kind = kind;
        this.payload = delegate;
    }
}
