/*
 * Orders SubjectData items by a primary comparator and breaks ties by subject name, so
 * equal-ranked subjects get a stable alphabetical order.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ThenByComparator3<T> implements Comparator {

    final Comparator comparator;

    public ThenByComparator3(ValueComparator3 comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first, Object second) {
        // The name fallback runs only on a tie. Until a tie occurs, elements are never cast to
        // SubjectData.
        int result = this.comparator.compare(first, second);
        if (result != 0) {
            return result;
        } else {
            // Tie-break on subject name, treating null as empty
            String firstName = ((SubjectData) first).getSubjectName();
            String firstText = firstName == null ? "" : firstName;
            String secondName = ((SubjectData) second).getSubjectName();
            // Strings compare by String.compareTo, which is case-sensitive. A null name sorts
            // together with an empty one, ahead of every non-empty name.
            return ComparisonsKt.compareValues(firstText, secondName != null ? secondName : "");
        }
    }
}
