/*
 * Computes its value on the first getValue() by calling the initializer, caches the result and
 * drops the initializer; the UNINITIALIZED sentinel marks the not-yet-computed state.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

public final class SafeLazyValue implements LazyValue2, Serializable {
    public Function0 initializer;
    public Object value;

    @Override // unnamed.LazyValue2
    public final Object getValue() {
        if (this.value == TimestampAdjuster2.UNINITIALIZED) {
            Function0 valueSupplier = this.initializer;
            this.value = valueSupplier.get2();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // toString never triggers initialization; it shows the placeholder text until a value
        // exists.
        if (this.value != TimestampAdjuster2.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
