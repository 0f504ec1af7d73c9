package com.welvilin.resalaty;

import android.content.Context;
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

    /**
     * Fills the weather card [card] from the server's "weather" action for the signed-in user: the
     * condition's icon, the temperature and the summary line (the reply is kept as the card's tag
     * for its detail dialog). A failed or empty reply hides the card. When the reply names a
     * refresh time (refresh_at, epoch seconds) the card fetches again then, while still attached.
     */
    public static void fetchWeather(android.widget.LinearLayout card) {
        android.content.Context ctx = card.getContext();
        int userId = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().weather("weather", userId, ApiClient.getUserRole(), "", "")
                .enqueue(new retrofit2.Callback<WeatherResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<WeatherResponse> call, retrofit2.Response<WeatherResponse> response) {
                        if (!card.isAttachedToWindow()) return;
                        WeatherResponse wx = response.body();
                        if (wx == null || !"success".equals(wx.getStatus())) {
                            card.setVisibility(android.view.View.GONE);
                            return;
                        }
                        bindCard(card, wx);
                        long delayMs = wx.getRefreshAt() * 1000L - System.currentTimeMillis();
                        if (wx.getRefreshAt() > 0 && delayMs > 0) {
                            card.postDelayed(() -> {
                                if (card.isAttachedToWindow()) fetchWeather(card);
                            }, delayMs);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<WeatherResponse> call, Throwable t) {
                        if (card.isAttachedToWindow() && card.getTag() == null) card.setVisibility(android.view.View.GONE);
                    }
                });
    }

    /**
     * A tap on the weather card: the full-screen weather (WeatherDialogs) of the forecast the card
     * shows.
     */
    public static void showDialog(android.view.View card) {
        if (card.getTag() instanceof WeatherResponse) {
            WeatherResponse wx = (WeatherResponse) card.getTag();
            WeatherDialogs.showWeatherDialog(card.getContext(), wx, sceneFor(wx));
        }
    }

    /**
     * A screen opened from the weather notification (OPEN_WEATHER, WeatherNotifier): the forecast
     * is fetched and shown full screen, once per intent.
     */
    public static void openFromIntent(android.app.Activity activity) {
        android.content.Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra("OPEN_WEATHER", false)) return;
        intent.removeExtra("OPEN_WEATHER");
        int userId = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().weather("weather", userId, ApiClient.getUserRole(), "", "")
                .enqueue(new retrofit2.Callback<WeatherResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<WeatherResponse> call, retrofit2.Response<WeatherResponse> response) {
                        WeatherResponse wx = response.body();
                        if (activity.isFinishing() || activity.isDestroyed() || wx == null || !"success".equals(wx.getStatus())) return;
                        WeatherDialogs.showWeatherDialog(activity, wx, sceneFor(wx));
                    }

                    @Override
                    public void onFailure(retrofit2.Call<WeatherResponse> call, Throwable t) {
                    }
                });
    }

    /** Icon, temperature ("24°") and the reply's line (or greeting), right to left in the card. */
    private static void bindCard(android.widget.LinearLayout card, WeatherResponse wx) {
        android.content.Context ctx = card.getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        card.removeAllViews();
        card.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        card.setGravity(android.view.Gravity.CENTER_VERTICAL);
        card.setTag(wx);
        android.widget.ImageView icon = new android.widget.ImageView(ctx);
        icon.setImageResource(iconForCondition(wx.getIcon(), wx.isDay()));
        card.addView(icon, new android.widget.LinearLayout.LayoutParams((int) (28 * d), (int) (28 * d)));
        android.widget.TextView temp = new android.widget.TextView(ctx);
        temp.setText(wx.getTemp() != null ? wx.getTemp() + "\u00b0" : "");
        temp.setTextSize(18f);
        temp.setTypeface(temp.getTypeface(), android.graphics.Typeface.BOLD);
        temp.setTextColor(ctx.getColor(R.color.ink));
        temp.setPaddingRelative((int) (8 * d), 0, (int) (8 * d), 0);
        card.addView(temp);
        android.widget.TextView line = new android.widget.TextView(ctx);
        line.setText(wx.getLine() != null ? wx.getLine() : (wx.getGreeting() != null ? wx.getGreeting() : ""));
        line.setTextSize(13f);
        line.setTextColor(ctx.getColor(R.color.ink_muted));
        line.setMaxLines(2);
        card.addView(line, new android.widget.LinearLayout.LayoutParams(0, -2, 1f));
        card.setVisibility(android.view.View.VISIBLE);
    }

    private static String normalize(String condition) {
        return condition == null ? "" : condition.toLowerCase(Locale.ROOT);
    }
}
