package unnamed;

import java.util.Comparator;

public final class ReverseKeyComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Long secondValue = (Long)((Pair2)second).value;
      Long firstValue = (Long)((Pair2)first).value;
      // Arguments are swapped here, so larger Long values sort first, giving descending order.
      return ComparatorUtils.compareNullable(secondValue, firstValue);
   }
}
