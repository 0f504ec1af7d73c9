/*
 * When invoked, moves a live policy value one step within 1 to 5 and passes it to the activity
 * with the label "deduct": mode 0 lowers it, any other mode raises it. At a bound nothing is sent;
 * a null value fails on unboxing.
 */
package unnamed;

import com.welvilin.resalaty.TeacherLiveLogActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeductCallback implements Function0 {

    public final TeacherLiveLogActivity activity;
    public final Integer value;
    public final int mode;

    public DeductCallback(Integer count, TeacherLiveLogActivity activity, int mode) {
        this.mode = mode;
        this.value = count;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {

        if (this.mode != 0) {
            // 3 becomes 4; 5 is left unchanged.
            if (this.value < 5) {
                this.activity.setLivePolicy(this.value + 1, "deduct");

                return Unit.INSTANCE;
            }
        } else {
            // 2 becomes 1; 1 is left unchanged.
            if (this.value > 1) {
                this.activity.setLivePolicy(this.value - 1, "deduct");

                return Unit.INSTANCE;
            }
        }

        return Unit.INSTANCE;
    }
}
