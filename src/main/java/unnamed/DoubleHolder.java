package unnamed;

import java.io.Serializable;

/**
 * A mutable holder for a double value.
 */
public final class DoubleHolder implements Serializable {

    /**
     * Starts at 0.0; toString prints the plain double, e.g. 1.5 gives "1.5".
     */
    public double value;

    public DoubleHolder() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
