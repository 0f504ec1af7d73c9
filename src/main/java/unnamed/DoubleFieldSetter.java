/*
 * A Kotlin function that unboxes its argument as a Double, stores it in the target's value field
 * and returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.TeacherLiveLogActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DoubleFieldSetter implements Function1 {
    public final int mode;
    public final DoubleHolder target;

    public DoubleFieldSetter(DoubleHolder target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        DoubleHolder holder = this.target;
        // An argument that is not a Double throws ClassCastException, and a null argument throws
        // NullPointerException.
        double value = ((Double) obj).doubleValue();
        int noValue = TeacherLiveLogActivity.NO_VALUE;
        // Both branches do the same store, so mode does not change the result.
        switch (mode) {
            case 0:
                holder.value = value;
                return unit;
            default:
                holder.value = value;
                return unit;
        }
    }
}
