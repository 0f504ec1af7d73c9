package unnamed;

/**
 * The value is read from the holder on each call, not at construction. Every kind returns the same
 * field.
 */
public final class ProgressValueSupplier implements ValueSupplier {
    public final int kind;
    public final DoubleHolder state;

    public ProgressValueSupplier(DoubleHolder holder, int i) {
        this.kind = i;
        this.state = holder;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        int i = this.kind;
        DoubleHolder holder = this.state;
        switch (i) {
            case 0:
                return Double.valueOf(holder.value);
            default:
                return Double.valueOf(holder.value);
        }
    }
}
