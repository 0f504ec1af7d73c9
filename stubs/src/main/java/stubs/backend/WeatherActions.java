/*
 * The stand-in's weather part: "weather" (WeatherWidget.fetchWeather, the weather dialog) answers
 * the forecast of the user_id account's city, from the seed's "weather_cities" (each city's mean
 * temperature, daily range, humidity, sky and chance of rain, and the accounts living there; a
 * position sent as lat/lon picks the nearest city instead). No weather service is asked: the day
 * follows a daily curve around the city's mean, warmest at 15:00, by the stand-in's clock. Reply
 * keys follow WeatherResponse (status, greeting, icon, is_day, temp, feels, line, hours [label,
 * temp, cat, is_day], hour_line, days [label, high, low, cat, rain], sun [rise, set], refresh_at).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.reply;
import static stubs.backend.StandInBackend.str;

final class WeatherActions {
    private static final String[] WEEKDAYS = {"الأحد", "الإثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت"};

    private WeatherActions() {
    }

    static void register(StandInBackend b) {
        b.on("weather", SESSION, r -> weather(b, r));
    }

    /** The city of the sent position, else the account's, else the first one. */
    private static JsonObject city(StandInBackend b, Req r) {
        List<JsonObject> cities = b.list("weather_cities");
        if (cities.isEmpty()) return null;
        double lat, lon;
        try {
            lat = Double.parseDouble(r.str("lat"));
            lon = Double.parseDouble(r.str("lon"));
        } catch (NumberFormatException e) {
            for (JsonObject c : cities) {
                for (JsonElement id : c.getAsJsonArray("accounts")) {
                    if (id.getAsInt() == r.num("user_id")) return c;
                }
            }
            return cities.get(0);
        }
        JsonObject nearest = cities.get(0);
        double best = Double.MAX_VALUE;
        for (JsonObject c : cities) {
            double d = Math.hypot(c.get("lat").getAsDouble() - lat, c.get("lon").getAsDouble() - lon);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }

    /** The city's temperature at an hour of the day: its mean, warmest at 15:00. */
    private static int tempAt(JsonObject city, int hour) {
        double half = city.get("range").getAsDouble() / 2.0;
        return (int) Math.round(city.get("temp").getAsDouble() + half * Math.cos(2 * Math.PI * (hour - 15) / 24.0));
    }

    private static String skyWord(String sky) {
        switch (sky) {
            case "partly": return "غائم جزئياً";
            case "cloud": return "غائم";
            case "rain": return "ماطر";
            case "dust": return "مغبرّ";
            default: return "صافٍ";
        }
    }

    private static Object weather(StandInBackend b, Req r) {
        if (!r.session.speaksFor(r.num("user_id"))) return error("forbidden", "لا صلاحية");
        JsonObject city = city(b, r);
        if (city == null) return error("not_found", "لا بيانات طقس");
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        boolean day = hour >= 6 && hour < 18;
        String sky = str(city, "sky");
        int temp = tempAt(city, hour);
        int humid = city.get("humid").getAsInt();
        int hi = tempAt(city, 15), lo = tempAt(city, 3);
        List<Object> hours = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            int h = (hour + i) % 24;
            hours.add(reply(null, "label", String.format(Locale.ROOT, "%02d:00", h), "temp", tempAt(city, h),
                    "cat", sky, "is_day", h >= 6 && h < 18));
        }
        List<Object> days = new ArrayList<>();
        Calendar d = (Calendar) now.clone();
        for (int i = 1; i <= 5; i++) {
            d.add(Calendar.DAY_OF_MONTH, 1);
            days.add(reply(null, "label", WEEKDAYS[d.get(Calendar.DAY_OF_WEEK) - 1], "high", hi, "low", lo,
                    "cat", sky, "rain", city.get("rain").getAsInt()));
        }
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        return ok("greeting", hour < 12 ? "صباح الخير" : "مساء الخير", "icon", sky, "is_day", day, "temp", temp,
                "feels", humid > 60 ? temp + 2 : temp,
                "line", str(city, "name") + ": " + skyWord(sky),
                "hours", hours, "hour_line", "العظمى اليوم " + hi + "° والصغرى " + lo + "°", "days", days,
                "sun", reply(null, "rise", "06:00", "set", "18:00"),
                "refresh_at", next.getTimeInMillis() / 1000L);
    }
}
