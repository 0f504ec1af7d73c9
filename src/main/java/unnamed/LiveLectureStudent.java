package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable record of one student's live-lecture entry. The boxed fields use null to mean "no
 * value".
 */
public final class LiveLectureStudent {

    private final int id;
    private final String name;
    private final String state;
    private final int minutes;
    private final Integer attention;
    private final Double mark;
    private final double bonus;
    private final Integer suggest;
    private final boolean applied;

    /**
     * The no-argument form gives id 0, state "absent", zero minutes and bonus, applied false, and
     * no attention, mark or suggestion.
     */
    public LiveLectureStudent() {
        this.id = 0;
        this.name = null;
        this.state = "absent";
        this.minutes = 0;
        this.attention = null;
        this.mark = null;
        this.bonus = 0.0;
        this.suggest = null;
        this.applied = false;
    }

    /**
     * The componentN numbers follow declaration order: id is 1, attention 5, mark 6, bonus 7 and
     * applied 9.
     */
    public final boolean component9() {
        return this.applied;
    }

    public final Integer component5() {
        return this.attention;
    }

    public final double component7() {
        return this.bonus;
    }

    public final int component1() {
        return this.id;
    }

    public final Double component6() {
        return this.mark;
    }

    /**
     * All nine fields take part. A new field must be added to equals, hashCode and toString
     * together.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LiveLectureStudent)) {
            return false;
        }
        LiveLectureStudent liveLectureStudent = (LiveLectureStudent) object;
        if (this.id != liveLectureStudent.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, liveLectureStudent.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, liveLectureStudent.state)) {
            return false;
        }
        if (this.minutes != liveLectureStudent.minutes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.attention, liveLectureStudent.attention)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.mark, liveLectureStudent.mark)) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which ==
        // does not.
        if (Double.compare(this.bonus, liveLectureStudent.bonus) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.suggest, liveLectureStudent.suggest) && this.applied == liveLectureStudent.applied;
    }

    public final int getMinutes() {
        return this.minutes;
    }

    public final int getId() {
        return this.id;
    }

    public final Integer getAttention() {
        return this.attention;
    }

    public final Double getMark() {
        return this.mark;
    }

    public final double getBonus() {
        return this.bonus;
    }

    public final boolean isApplied() {
        return this.applied;
    }

    public final String getName() {
        return this.name;
    }

    public final String getState() {
        return this.state;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 and counting null as 0,
        // so equal objects hash equally.
        int ritual = Integer.hashCode(this.id) * 31;
        String str = this.name;
        int i = HashUtils.combineHashInt(this.minutes, HashUtils.hashCombineString((ritual + (str == null ? 0 : str.hashCode())) * 31, 31, this.state), 31);
        Integer num = this.attention;
        int i1 = (i + (num == null ? 0 : num.hashCode())) * 31;
        Double d = this.mark;
        int i2 = HashUtils.hashCombineDouble((i1 + (d == null ? 0 : d.hashCode())) * 31, 31, this.bonus);
        Integer num2 = this.suggest;
        return Boolean.hashCode(this.applied) + ((i2 + (num2 != null ? num2.hashCode() : 0)) * 31);
    }

    public final Integer getSuggest() {
        return this.suggest;
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.name;
        String str2 = this.state;
        int i2 = this.minutes;
        Integer num = this.attention;
        Double d = this.mark;
        double d2 = this.bonus;
        Integer num2 = this.suggest;
        boolean z = this.applied;
        StringBuilder sb = HashUtils.buildStringWithInt("LiveLectureStudent(id=", i, ", name=", str, ", state=");
        HashUtils.appendAll(i2, str2, ", minutes=", ", attention=", sb);
        sb.append(num);
        sb.append(", mark=");
        sb.append(d);
        sb.append(", bonus=");
        sb.append(d2);
        sb.append(", suggest=");
        sb.append(num2);
        sb.append(", applied=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
