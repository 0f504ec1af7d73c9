package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to get_notif_prefs and set_notif_prefs: weather_off is 1 when weather notices are off.
 */
public final class NotifPrefsResponse {
    private String status;
    private String message;
    @SerializedName("weather_off")
    private int weatherOff;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getWeatherOff() {
        return weatherOff;
    }
}
