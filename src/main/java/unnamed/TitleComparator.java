/*
 * Orders ChatEntity items by name, treating a null name as an empty string, so unnamed entries
 * sort before any non-empty name; the comparison is case-sensitive String order.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class TitleComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String str;
        String name = ((ChatEntity) obj).getName();
        String str2 = "";
        if (name == null) {
            name = str2;
        }
        String name2 = ((ChatEntity) obj2).getName();
        if (name2 != null) {
            str = name2;
        } else {
            str = str2;
        }
        return ComparisonsKt.compareValues(name, str);
    }
}
