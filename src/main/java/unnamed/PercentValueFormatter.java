/*
 * Formats chart labels: zero or negative values show nothing, and other values round to a whole
 * percent, so 42.6 shows 43%.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class PercentValueFormatter extends ValueFormatter {
	@Override
	public final String getFormattedValue(float value) {
		if(value <= 0.0F) {
			return "";
		}
		else {
			return MiscUtil.concat(Math.round(value), "%");
		}
	}
}
