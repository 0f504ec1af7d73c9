/*
 * Value type pairing a subject name with a student list, with equality and hash taken from both.
 * The constructor rejects null arguments and stores the given list without copying it, so later
 * changes to that list change this object's equals and hashCode.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubjectGroup {
    public final String getSubjectName() {
        return subjectName;
    }

    public final List getStudents() {
        return students;
    }

    @Override
    public String toString() {
        return "SubjectGroup(subjectName=" + subjectName + ", students=" + students + ")";
    }

    @Override
    public int hashCode() {
        // The list's own hashCode is used, so two groups with the same students in a different
        // order usually hash differently, matching the order-sensitive List.equals.
        return subjectName.hashCode() * 31 + students.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SubjectGroup)) {
            return false;
        } else {
            SubjectGroup group = (SubjectGroup) other;
            if (!Intrinsics.areEqual(subjectName, group.subjectName)) {
                return false;
            } else {
                // Uses List.equals, so order and element equality both matter.
                return Intrinsics.areEqual(students, group.students);
            }
        }
    }

    private final String subjectName;
    private final List students;

    public SubjectGroup(String subjectName, List students) {
        subjectName.getClass();
        students.getClass();
        this.subjectName = subjectName;
        this.students = students;
    }
}
