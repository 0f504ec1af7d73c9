package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One forecast day of WeatherResponse: its label, high and low, condition category (JSON "cat",
 * as in WxHour) and rain chance in percent. WeekChartView draws it; ScreenActionFunction reads it aloud.
 */
public final class WxDay {
    private String label;
    private int high;
    private int low;
    @SerializedName("cat")
    private String condition;
    private int rain;

    public final String getLabel() {
        return label;
    }

    public final int getHigh() {
        return high;
    }

    public final int getLow() {
        return low;
    }

    public final String getCondition() {
        return condition;
    }

    public final int getRain() {
        return rain;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WxDay)) {
            return false;
        }
        WxDay o = (WxDay) other;
        return java.util.Objects.equals(label, o.label) && high == o.high && low == o.low
                && java.util.Objects.equals(condition, o.condition) && rain == o.rain;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(label, high, low, condition, rain);
    }

    @Override
    public final String toString() {
        return "WxDay(label=" + label + ", high=" + high + ", low=" + low + ", condition=" + condition + ", rain=" + rain + ")";
    }
}
