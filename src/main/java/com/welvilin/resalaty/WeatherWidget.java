package com.welvilin.resalaty;

import java.util.Locale;

import unnamed.WeatherResponse;

/**
 * The weather card's helpers: which animated scene (WeatherView) and which small icon a weather
 * condition gets. The condition is the server's icon/category word ("clear", "partly", "cloud",
 * "fog", "rain", "snow", "dust", "storm"); a clear sky shows the sun by day and the night sky
 * otherwise.
 */
public final class WeatherWidget {
    public static final WeatherWidget INSTANCE = new WeatherWidget();

    private WeatherWidget() {
    }

    /** The scene for a weather reply's icon and day flag (an unknown or missing icon is clear). */
    public static WeatherView.SceneType sceneFor(WeatherResponse weather) {
        String c = normalize(weather.getIcon());
        if (c.contains("storm") || c.contains("thunder")) return WeatherView.SceneType.STORM;
        if (c.contains("snow")) return WeatherView.SceneType.SNOW;
        if (c.contains("rain") || c.contains("drizzle") || c.contains("shower")) return WeatherView.SceneType.RAIN;
        if (c.contains("fog") || c.contains("mist") || c.contains("haze")) return WeatherView.SceneType.FOG;
        if (c.contains("dust") || c.contains("sand")) return WeatherView.SceneType.DUST;
        if (c.contains("cloud") || c.contains("overcast") || c.contains("partly")) return WeatherView.SceneType.CLOUD;
        return weather.isDay() ? WeatherView.SceneType.SUN : WeatherView.SceneType.NIGHT;
    }

    /** The drawable of a condition's small icon (hour columns, week chart). */
    public static int iconForCondition(String condition, boolean isDay) {
        String c = normalize(condition);
        if (c.contains("storm") || c.contains("thunder")) return R.drawable.ic_wx_storm;
        if (c.contains("snow")) return R.drawable.ic_wx_snow;
        if (c.contains("rain") || c.contains("drizzle") || c.contains("shower")) return R.drawable.ic_wx_rain;
        if (c.contains("fog") || c.contains("mist") || c.contains("haze")) return R.drawable.ic_wx_fog;
        if (c.contains("dust") || c.contains("sand")) return R.drawable.ic_wx_dust;
        if (c.contains("partly")) return R.drawable.ic_wx_partly;
        if (c.contains("cloud") || c.contains("overcast")) return R.drawable.ic_wx_cloud;
        return isDay ? R.drawable.ic_wx_sun : R.drawable.ic_wx_moon;
    }

    private static String normalize(String condition) {
        return condition == null ? "" : condition.toLowerCase(Locale.ROOT);
    }
}
