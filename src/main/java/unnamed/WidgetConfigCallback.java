package unnamed;

import com.welvilin.resalaty.WidgetConfigActivity;
import kotlin.Unit;

public final class WidgetConfigCallback implements ValueFunction {
    public final int index;
    public final WidgetConfigActivity activity;

    public WidgetConfigCallback(WidgetConfigActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        Unit unit = Unit.INSTANCE;
        WidgetConfigActivity activity = this.activity;
        switch (this.index) {
            case 0:
                WidgetConfigActivity.setBgOption(activity, (Integer) obj);
                return unit;
            case 1:
                WidgetConfigActivity.setModeOption(activity, (Integer) obj);
                return unit;
            case 2:
                WidgetConfigActivity.setRadiusOption(activity, (Integer) obj);
                return unit;
            default:
                WidgetConfigActivity.setHidden(activity, (Boolean) obj);
                return unit;
        }
    }
}
