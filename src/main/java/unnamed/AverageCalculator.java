/*
 * Returns the arithmetic mean of a list of Numbers as a double; an empty list gives NaN, from 0.0
 * divided by 0.0.
 */
package unnamed;

import java.util.ArrayList;

public final class AverageCalculator {
	public static final AverageCalculator INSTANCE = new AverageCalculator();

	private AverageCalculator() {
	}

	public static double average(ArrayList arrayList) {
		double d = 0;
		for (Object obj : arrayList) {
			d += ((Number) obj).doubleValue();
		}
		return d / (double) arrayList.size();
	}
}
