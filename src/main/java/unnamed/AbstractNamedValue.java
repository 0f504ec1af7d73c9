/*
 * Base for a value that has a name and a long produced by each subclass's value(). toString
 * returns the name, which must be non-null.
 */
package unnamed;

import java.util.Objects;

public abstract class AbstractNamedValue {

    public final String toString() {
        return this.name;
    }

    public abstract long value();

    public ValueGroup parent;
    public AbstractNamedValue(String str, boolean z) {
        Objects.requireNonNull(str);
        this.name = str;
        this.active = z;
        // A timestamp of -1 means none has been set yet.
        this.timestamp = -1;
    }
    public final String name;
    public long timestamp;
    public final boolean active;
}
