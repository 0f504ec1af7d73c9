/*
 * Orders StudentPayment objects by total paid, largest first, by swapping the arguments passed to
 * compareValues.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class DescendingComparator2<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((StudentPayment)second).getTotalPaid(), ((StudentPayment)first).getTotalPaid());
   }
}
