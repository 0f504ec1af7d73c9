/*
 * Immutable value record for one student in a live lecture. The record holds an id, name, state
 * and minutes; attention, mark and suggest, which may be null; a bonus; and an applied flag. The
 * only constructor fills in fixed defaults, including state "absent". equals, hashCode and
 * toString all cover all nine fields, and the componentN methods return the same fields as the
 * matching getters.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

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
        // The cast to Object makes areEqual compare with Double.equals, which treats two NaN
        // values as equal.
        if (!Intrinsics.areEqual((Object) this.mark, liveLectureStudent.mark)) {
            return false;
        }
        // Double.compare is used instead of != so that NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with the hash of bonus.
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

    /**
     * Folds the fields in declaration order with a multiplier of 31, and null fields contribute 0.
     * Equal records therefore always hash alike. For id 5 and a null name, the value passed into
     * hashCombineString is (5*31 + 0)*31 = 4805.
     */
    @Override
    public final int hashCode() {
        int idHash = Integer.hashCode(this.id) * 31;
        int minutesHash = HashUtils.combineHashInt(this.minutes, HashUtils.hashCombineString((idHash + (this.name == null ? 0 : this.name.hashCode())) * 31, 31, this.state), 31);
        int attentionHash = (minutesHash + (this.attention == null ? 0 : this.attention.hashCode())) * 31;
        int bonusHash = HashUtils.hashCombineDouble((attentionHash + (this.mark == null ? 0 : this.mark.hashCode())) * 31, 31, this.bonus);
        // applied is added last, without a further multiply by 31.
        return Boolean.hashCode(this.applied) + ((bonusHash + (this.suggest != null ? this.suggest.hashCode() : 0)) * 31);
    }

    public final Integer getSuggest() {
        return this.suggest;
    }

    @Override
    public final String toString() {
        // The HashUtils helpers write everything up to the ", attention=" label; the appends below
        // continue from there.
        StringBuilder sb = HashUtils.buildStringWithInt("LiveLectureStudent(id=", this.id, ", name=", this.name, ", state=");
        HashUtils.appendAll(this.minutes, this.state, ", minutes=", ", attention=", sb);
        sb.append(this.attention);
        sb.append(", mark=");
        sb.append(this.mark);
        sb.append(", bonus=");
        sb.append(this.bonus);
        sb.append(", suggest=");
        sb.append(this.suggest);
        sb.append(", applied=");
        sb.append(this.applied);
        sb.append(")");
        return sb.toString();
    }
}
