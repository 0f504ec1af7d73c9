/*
 * Supplies the current double held by a shared holder each time it is invoked, so later changes to
 * the holder show up.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProgressValueSupplier implements Function0 {
    public final int kind;
    public final DoubleHolder state;

    public ProgressValueSupplier(DoubleHolder holder, int i) {
        this.kind = i;
        this.state = holder;
    }

    @Override // Function0
    public final Object invoke() {
        int i = this.kind;
        DoubleHolder holder = this.state;
        // Both kinds box the same holder value; kind only tags the instance.
        switch (i) {
            case 0:
                return Double.valueOf(holder.value);
            default:
                return Double.valueOf(holder.value);
        }
    }
}
