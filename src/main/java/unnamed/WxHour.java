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
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "WxHour()";
    }
}
