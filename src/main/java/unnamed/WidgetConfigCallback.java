/*
 * Kotlin one-argument function that passes a picked value to one of four WidgetConfigActivity
 * handlers, chosen by the fixed index. It always returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.WidgetConfigActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WidgetConfigCallback implements Function1 {
    public final int index;
    public final WidgetConfigActivity activity;

    public WidgetConfigCallback(WidgetConfigActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        WidgetConfigActivity activity = this.activity;
        // Indexes 0 to 2 cast obj to Integer, and any other index casts it to Boolean. A
        // mismatched obj throws ClassCastException.
        switch (this.index) {
            case 0:
                WidgetConfigActivity.onBackgroundPicked(activity, (Integer) obj);
                return unit;
            case 1:
                WidgetConfigActivity.onModePicked(activity, (Integer) obj);
                return unit;
            case 2:
                WidgetConfigActivity.onRadiusPicked(activity, (Integer) obj);
                return unit;
            default:
                WidgetConfigActivity.onHideToggled(activity, (Boolean) obj);
                return unit;
        }
    }
}
