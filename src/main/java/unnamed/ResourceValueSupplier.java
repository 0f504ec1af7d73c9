/*
 * Computes one of two values on demand for the performance activity, chosen by kind: 0 gives the
 * screen density, and any other kind gives the theme's colorPrimary resolved from the units view.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.TeacherPerformanceActivity;
import kotlin.jvm.functions.Function0;

public final class ResourceValueSupplier implements Function0 {

    public final TeacherPerformanceActivity activity;
    public final int kind;

    public ResourceValueSupplier(TeacherPerformanceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Returned as a boxed Float, because invoke's result type is Object.
                return this.activity.getResources().getDisplayMetrics().density;
            default:
                return MaterialColors.getColor(this.activity.findViewById(R.id.llTpUnits), R.attr.colorPrimary);
        }
    }
}
