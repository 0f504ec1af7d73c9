/*
 * Serializable mutable long holder whose string form is just the bare number.
 */
package unnamed;

import java.io.Serializable;

public final class DurationHolder implements Serializable {
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
