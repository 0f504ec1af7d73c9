/*
 * Wraps one value by passing it unchanged to the LinkedMapBase constructor.
 */
package unnamed;

public final class ValueWrapper extends LinkedMapBase {

    public ValueWrapper(final Object value) {

        super(value);

    }

}
