/*
 * Returns a value built from the Context in factory.c, chosen by variant: 0 calls kl4.a with a new
 * xk4 only while al4.a is false and returns he2.a; any other variant returns a new hc on each
 * call.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements yg4 {
    public final int variant;
    public final y3 factory;

    public ContextSupplier(y3 factory, int i) {
        this.variant = i;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        int i = this.variant;
        y3 factory = this.factory;
        switch (i) {
            case 0:
                Context context = (Context) factory.c;
                if (!al4.a) {
                    kl4.a(new xk4(context));
                }
                return he2.a;
            default:
                Context context2 = (Context) factory.c;
                return new hc(context2);
        }
    }
}
