/*
 * Value object for an audience whose only constructor sets kind to "sections" and leaves the
 * subjects and students lists null. equals, hashCode and toString all work over the same three
 * fields. Two instances are therefore equal exactly when kind and both lists match, and equal
 * instances hash alike.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TaeAudience {

    private final String kind;
    private final List<Integer> subjects;
    private final List<Integer> students;

    public TaeAudience() {

        kind = "sections";
        subjects = null;
        students = null;
    }

    public final String getKind() {

        return kind;
    }

    public final List getStudents() {
        return students;
    }

    public final List getSubjects() {
        return subjects;
    }

    @Override
    public final boolean equals(Object other) {

        int result;
        if(this == other) {
            result = 1;
        } else if(!(other instanceof TaeAudience)) {
            result = 0;
        } else {

            TaeAudience audience = (TaeAudience) other;
            // Intrinsics.areEqual treats two nulls as equal, so default instances, whose lists are
            // null, compare equal.
            if(!Intrinsics.areEqual(kind, audience.kind)) {
                result = 0;
            } else if(!Intrinsics.areEqual(subjects, audience.subjects)) {
                result = 0;
            } else if(!Intrinsics.areEqual(students, audience.students)) {
                result = 0;
            } else {
                result = 1;
            }
        }
        return result != 0;
    }

    @Override
    public final int hashCode() {
        // The constructor never leaves kind null, so it is hashed directly, while a null list
        // contributes 0; a default instance therefore hashes to "sections".hashCode() * 961.
        return ((kind.hashCode() * 31 + (subjects == null ? 0 : subjects.hashCode())) * 31
                + (students == null ? 0 : students.hashCode()));
    }

    @Override
    public final String toString() {

        String kindValue = kind;
        // The students list and the closing ")" are passed to HashUtils.appendListAndString
        // instead of being appended here.
        return HashUtils.appendListAndString(
                new StringBuilder(32).append("TaeAudience(kind=").append(kindValue).append(", subjects=").append(subjects)
                        .append(", students="), students, ")");
    }
}
