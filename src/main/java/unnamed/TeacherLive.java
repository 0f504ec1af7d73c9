package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The live-session state of TeamTeacherDetail and TeamTeacherRow: the subject the teacher is
 * lecturing live now (absent while none is). Its subject opens that lecture's room
 * (ClickActionListener2 kind 21). guess: the reply's key "subject" holding {id, name}, read from
 * kind 21, which opens the room with a TeamSubject's id and name.
 */
public final class TeacherLive {
    private TeamSubject subject;

    public final TeamSubject getSubject() {
        return this.subject;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeacherLive)) {
            return false;
        }
        return Intrinsics.areEqual(this.subject, ((TeacherLive) other).subject);
    }

    @Override
    public final int hashCode() {
        return this.subject == null ? 0 : this.subject.hashCode();
    }

    @Override
    public final String toString() {
        return "TeacherLive(subject=" + this.subject + ")";
    }
}
