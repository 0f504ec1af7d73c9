/*
 * Orders kotlin Pairs by their Long second component, largest first, by comparing the second
 * argument's value with the first's.
 */
package unnamed;

import java.util.Comparator;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class ReverseKeyComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Long secondValue = (Long)((Pair)second).getSecond();
      Long firstValue = (Long)((Pair)first).getSecond();
      // compareValues ranks null below any value, so when the arguments are swapped, pairs with a
      // null second sort last.
      return ComparisonsKt.compareValues(secondValue, firstValue);
   }
}
