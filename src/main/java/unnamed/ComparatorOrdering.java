/*
 * Wraps a Comparator as an OrderingBase and delegates comparison, equality, hashing and text form
 * to it. As a result, two instances are equal exactly when their comparators are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * An ordering that uses a {@link Comparator} to order values.
 *
 */
public final class ComparatorOrdering<T> extends OrderingBase<T> implements Serializable {
  public final Comparator<T> comparator;

  public ComparatorOrdering(Comparator<T> comparator) {
    super(0);
    // getClass() throws NullPointerException here for a null comparator, so the failure happens at
    // construction rather than later in compare.
    comparator.getClass();
    this.comparator = comparator;
  }

  @Override
  public int compare(T a, T b) {
    return comparator.compare(a, b);
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ComparatorOrdering) {
      ComparatorOrdering<?> that = (ComparatorOrdering<?>) object;
      return this.comparator.equals(that.comparator);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return comparator.hashCode();
  }

  @Override
  public String toString() {
    return comparator.toString();
  }
}
