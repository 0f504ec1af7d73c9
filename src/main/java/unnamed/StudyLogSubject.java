/*
 * Value object for a studied subject's id, name, timer and self counter, read by Gson with
 * subject_id as the JSON name of the id. Both constructors set self to 0, and equality, hashing
 * and toString cover all four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StudyLogSubject {
    @SerializedName("subject_id")
    private final int subjectId;
    private final String name;
    private final int timer;
    private final int self;

    /**
     * Defaults to id 0, timer 0 and no name; Gson can construct through this before setting the
     * fields.
     */
    public StudyLogSubject() { this(0, 0, null); }
    public StudyLogSubject(int subjectId, int timer, String name) {
        this.subjectId = subjectId;
        this.name = name;
        this.timer = timer;
        this.self = 0;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSelf() {
        return this.self;
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    public final int getTimer() {
        return this.timer;
    }

    /**
     * The copy takes id, name and timer but not self, which the constructor sets to 0, so a copy
     * of an object with nonzero self is not equal to it.
     */
    public static StudyLogSubject copy(StudyLogSubject copy) {
        return new StudyLogSubject(copy.subjectId, copy.timer, copy.name);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StudyLogSubject)) {
            return false;
        } else {
            StudyLogSubject that = (StudyLogSubject)other;
            if (this.subjectId != that.subjectId) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (this.timer != that.timer) {
                return false;
            } else {
                return this.self == that.self;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in the order id, name, timer, self, counting a
        // null name as 0: id 1, null name, timer 2, self 0 gives ((1*31+0)*31+2)*31+0 = 29853.
        int result = Integer.hashCode(this.subjectId);
        int part = result * 31;
        result = ((part + (this.name == null ? 0 : this.name.hashCode())) * 31 + Integer.hashCode(this.timer)) * 31;
        part = Integer.hashCode(this.self);
        return result + part;
    }

    @Override
    public final String toString() {
        return "StudyLogSubject(subjectId=" + this.subjectId + ", name=" + this.name + ", timer=" + this.timer + ", self=" + this.self + ")";
    }
}
