package unnamed;

import java.util.Comparator;
import kotlin.Pair;

public final class ReverseKeyComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Long secondValue = (Long)((Pair)second).value;
      Long firstValue = (Long)((Pair)first).value;
      // Arguments are swapped here, so larger Long values sort first, giving descending order.
      return ComparatorUtils.compareNullable(secondValue, firstValue);
   }
}
