/*
 * Holds one schedule day: its index, a date string, a number and its list of ScheduleData classes.
 * equals compares all four fields, hashCode mixes the same four, and toString lists them in the
 * form Day(idx=..., date=..., num=..., classes=...).
 */
package unnamed;

import java.util.List;

public final class ScheduleDay {
    private final List<ScheduleData> classes;
    private final String date;
    private final int idx;
    private final int num;

    public ScheduleDay(String date, int idx, int num, List<ScheduleData> classes) {
        this.idx = idx;
        this.date = date;
        this.num = num;
        this.classes = classes;
    }

    public final List<ScheduleData> getClasses() {
        return this.classes;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getIdx() {
        return this.idx;
    }

    public final int getNum() {
        return this.num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleDay)) {
            return false;
        }
        ScheduleDay scheduleDay = (ScheduleDay) obj;
        // The list comparison runs last, only after idx, date and num all match.
        if (this.idx != scheduleDay.idx) {
            return false;
        }
        if (!Objects2.areEqual(this.date, scheduleDay.date)) {
            return false;
        }
        if (this.num != scheduleDay.num) {
            return false;
        }
        if (!Objects2.areEqual(this.classes, scheduleDay.classes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines idx, date, num and classes, the same fields that equals compares, so equal days
        // share a hash code.
        return this.classes.hashCode() + HashUtils.combineHashInt(this.num, MiscUtils.hashCombineString(Integer.hashCode(this.idx) * 31, 31, this.date), 31);
    }

    @Override
    public final String toString() {
        int idx = this.idx;
        String date = this.date;
        int num = this.num;
        List<ScheduleData> classes = this.classes;
        return HashUtils.buildStringWithInt("Day(idx=", idx, ", date=", date, ", num=") + num + ", classes=" + classes + ")";
    }
}
