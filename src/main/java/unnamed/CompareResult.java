/*
 * Reduces each comparison to a sign and maps that sign, through fromSign, to one of the shared
 * ComparisonStep constants LESS, EQUAL or GREATER.
 */
package unnamed;

import java.util.Comparator;

public final class CompareResult extends ComparisonStep {
  /**
   * Only the sign matters: -7 gives LESS, 0 gives EQUAL and 3 gives GREATER.
   */
  public static ComparisonStep fromSign(int value) {
    if (value < 0) {
      return ComparisonStep.LESS;
    } else {
      return value > 0 ? ComparisonStep.GREATER : ComparisonStep.EQUAL;
    }
  }

  @Override
  public final ComparisonStep compareInts(int left, int right) {
    // Comparing directly avoids the overflow that subtracting right from left would hit near the
    // int limits.
    int sign = 0;
    if (left < right) {
      sign = -1;
    } else if (left > right) {
      sign = 1;
    }

    return fromSign(sign);
  }

  @Override
  public final ComparisonStep compareLongs(long left, long right) {
    int sign = 0;
    if (left < right) {
      sign = -1;
    } else if (left > right) {
      sign = 1;
    }

    return fromSign(sign);
  }

  @Override
  public final ComparisonStep compareWith(Object left, Object right, Comparator comparator) {
    return fromSign(comparator.compare(left, right));
  }

  @Override
  public final ComparisonStep compareBooleans(boolean left, boolean right) {
    // true orders after false.
    int sign;
    if (left == right) {
      sign = 0;
    } else if (left) {
      sign = 1;
    } else {
      sign = -1;
    }

    return fromSign(sign);
  }

  @Override
  public final ComparisonStep compareBooleansReversed(boolean left, boolean right) {
    int sign;
    // The arguments are swapped, so true orders before false: (true, false) gives LESS.
    if (right == left) {
      sign = 0;
    } else if (right) {
      sign = 1;
    } else {
      sign = -1;
    }

    return fromSign(sign);
  }

  @Override
  public final int signum() {
    // Reports 0 on every call.
    return 0;
  }
}
