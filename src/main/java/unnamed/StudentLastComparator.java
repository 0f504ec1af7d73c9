/*
 * Compares participants by role: role "student" maps to 0, every other role maps to 1, and
 * compareInts orders the two values.
 */
package unnamed;

import java.util.Comparator;

public final class StudentLastComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return CodecUtils.compareInts(
                !Objects2.areEqual(((Participant) first).getRole(), "student") ? 1 : 0,
                !Objects2.areEqual(((Participant) second).getRole(), "student") ? 1 : 0
        );
    }
}
