/*
 * Comparator that applies the primary comparator first. On a tie it orders SubjectData by subject
 * name, treating null names as empty strings.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ThenByComparator2<T> implements Comparator {
    final Comparator primary;

    public ThenByComparator2(Comparator comparator) {
        this.primary = comparator;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        Comparator first = this.primary;
        int res = first.compare(t1, t2);
        if (res != 0) {
            return res;
        }
        String subjectName = ((SubjectData) t1).getSubjectName();
        if (subjectName == null) {
            subjectName = "";
        }
        String subjectName2 = ((SubjectData) t2).getSubjectName();
        // compareValues uses String.compareTo, which is case-sensitive: "" sorts first, and "B"
        // comes before "a".
        return ComparisonsKt.compareValues(subjectName, subjectName2 != null ? subjectName2 : "");
    }
}
