/*
 * No-argument Kotlin function that calls shiftSelected on a ScheduleFragment with its stored index
 * and a step of one, then returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.ScheduleFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VolumeStepAction implements Function0 {
    public final int mode;
    public final ScheduleFragment controller;
    public final int index;

    public VolumeStepAction(ScheduleFragment scheduleFragment, int index, int mode) {
        this.mode = mode;
        this.controller = scheduleFragment;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        int i2 = this.index;
        ScheduleFragment scheduleFragment = this.controller;
        // Mode 0 uses a step of -1, and any other mode uses +1; for index 3, mode 0 calls
        // shiftSelected(3, -1) and mode 5 calls shiftSelected(3, 1).
        switch (i) {
            case 0:
                scheduleFragment.shiftSelected(i2, -1);
                break;
            default:
                scheduleFragment.shiftSelected(i2, 1);
                break;
        }
        return unit;
    }
}
