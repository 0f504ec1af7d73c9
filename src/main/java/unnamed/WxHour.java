package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One forecast hour of WeatherResponse, filled by Gson: its label, temperature, condition category
 * (JSON key cat, as the weather push sends it) and day flag (is_day); the weather dialog's hour
 * row reads them.
 */
public final class WxHour {
    private String label;
    private Integer temp;
    @SerializedName("cat")
    private String category;
    @SerializedName("is_day")
    private boolean isDay = true;

    public final String getLabel() {
        return label;
    }

    public final Integer getTemperature() {
        return temp;
    }

    public final String getCategory() {
        return category;
    }

    public final boolean isDay() {
        return isDay;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WxHour)) {
            return false;
        }
        WxHour that = (WxHour) other;
        return isDay == that.isDay
                && (label == null ? that.label == null : label.equals(that.label))
                && (temp == null ? that.temp == null : temp.equals(that.temp))
                && (category == null ? that.category == null : category.equals(that.category));
    }

    @Override
    public final int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (temp != null ? temp.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (isDay ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "WxHour()";
    }
}
