/*
 * Kotlin callback that passes its argument to one of two CallActivity handlers, chosen by kind,
 * and returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.CallActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallActivityAction implements Function1 {
    public final CallActivity activity;
    public final int kind;

    public CallActivityAction(CallActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        CallActivity callActivity = this.activity;
        // Kind 0 casts the argument to Integer and every other kind casts it to String, so an
        // argument of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                CallActivity.handleIntResult((Integer) obj, callActivity);
                return unit;
            default:
                CallActivity.handleStringResult(callActivity, (String) obj);
                return unit;
        }
    }
}
