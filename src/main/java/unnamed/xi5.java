/*
 * Thread-safe lazy holder. The first getValue runs the supplied initializer once under a lock,
 * caches its result and drops the initializer. Later calls return the cached value without
 * locking.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

public final class xi5 implements kotlin.Lazy, Serializable {
    public Function0 c;
    public volatile Object d;
    public final Object h;

    public xi5(Function0 c) {
        this.c = c;
        this.d = kotlin.UNINITIALIZED_VALUE.INSTANCE;
        this.h = this;
    }

    @Override
    public final Object getValue() {
        Object value;
        Object current = this.d;
        Object uninitialized = kotlin.UNINITIALIZED_VALUE.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        // Re-checks inside the lock, so two threads racing past the first check run the
        // initializer only once. If invoke throws, d stays unset and c is kept, so the next call
        // retries.
        synchronized (this.h) {
            value = this.d;
            if (value == uninitialized) {
                Function0 initializer = this.c;
                value = initializer.invoke();
                this.d = value;
                this.c = null;
            }
        }
        return value;
    }

    @Override
    public final boolean isInitialized() {
        return this.d != kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        String text;
        // Reports an uninitialized value without forcing initialization.
        if (this.d != kotlin.UNINITIALIZED_VALUE.INSTANCE) {
            text = String.valueOf(getValue());
        } else {
            text = "Lazy value not initialized yet.";
        }
        return text;
    }
}
