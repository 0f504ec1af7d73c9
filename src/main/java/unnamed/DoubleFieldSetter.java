package unnamed;

import com.welvilin.resalaty.TeacherLiveLogActivity;

public final class DoubleFieldSetter implements fs1 {
    public final int mode;
    public final yo4 target;

    public DoubleFieldSetter(yo4 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Both branches store the value in holder.c, so mode does not change the result. obj must be a
     * Double, or the cast throws.
     */
    @Override
    public final Object b(Object obj) {
        int mode = this.mode;
        ez5 unit = ez5.a;
        yo4 holder = this.target;
        double value = ((Double) obj).doubleValue();
        int noValue = TeacherLiveLogActivity.NO_VALUE;
        switch (mode) {
            case 0:
                holder.c = value;
                return unit;
            default:
                holder.c = value;
                return unit;
        }
    }
}
