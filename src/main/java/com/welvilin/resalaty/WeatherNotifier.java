/*
 * Turns a push message's data map into a weather notification with drawn artwork.
 * postWeatherNotification reads the title, the body and an optional JSON weather payload into a
 * WeatherSnapshot, picks a scene type, and has drawWeatherBackground paint a rounded large icon
 * and, for non-alert digests with a payload, a wide banner inside a custom expanded layout. Alerts
 * and digests post under two fixed ids, so each new one replaces the last of its kind. Taps open
 * the home activity that getHomeActivityClass chooses from the role saved in AppSession.
 */
package com.welvilin.resalaty;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import unnamed.TypefaceCompat;
import unnamed.Unreachable;
import unnamed.ViewHelper;
import unnamed.WeatherResponse;
import kotlin.collections.ArraysKt;
import kotlin.Pair;
import androidx.core.content.res.ResourcesCompat;

public final class WeatherNotifier {
    /**
     * Digest notification id. It is also the request code of the digest's tap PendingIntent and
     * the CANCEL_NOTIF extra the opened activity receives.
     */
    private static final int ID_DIGEST = 7100;
    /**
     * Alert notification id, used the same three ways as ID_DIGEST so alerts never replace
     * digests.
     */
    private static final int ID_ALERT = 7101;
    public static final WeatherNotifier INSTANCE = new WeatherNotifier();

    /**
     * Maps the tomorrow category key from the payload to the label drawn in the evening outlook
     * box; a key missing here draws only the prefix word.
     */
    private static final Map<String, String> CAT = MapsKt.mapOf(
            new Pair("clear", "صحو"),
            new Pair("partly", "غائم جزئياً"),
            new Pair("cloudy", "غائم"),
            new Pair("fog", "ضباب"),
            new Pair("dust", "مغبرّ"),
            new Pair("drizzle", "رذاذ"),
            new Pair("rain", "ماطر"),
            new Pair("snow", "ثلج"),
            new Pair("storm", "عاصف"));

    private WeatherNotifier() {
    }

    /**
     * Returns the text unchanged when it fits maxWidth, otherwise the longest leading part that
     * fits with "…" appended, measured with the given paint's current typeface and size.
     */
    public static String ellipsize(String text, Paint paint, float maxWidth) {
        if (paint.measureText(text) <= maxWidth) {
            return text;
        }
        String string = text;
        // Drop one character at a time until the text plus the ellipsis fits.
        while (string.length() > 0) {
            if (paint.measureText(string + "…") <= maxWidth) {
                break;
            }
            // Removes the last character each pass, so a string that never fits ends empty and the
            // result is "…" alone, even if that is wider than maxWidth.
            string = StringsKt.take(string, Math.max(0, string.length() - 1));
        }
        return string + "…";
    }

    /**
     * Paints a full scene into a width by height area in this order: a vertical base gradient, a
     * sun or a moon and stars, soft clouds, then rain streaks, snow or a dust overlay. Sizes scale
     * with density, and element counts scale with the area in density-independent units.
     */
    public static void drawWeatherBackground(Canvas canvas, float width, float height,
                                             WeatherView.SceneType type, float density) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The one paint is reused for every layer, so each shader
        // is cleared after use.
        Paint paint = new Paint(1);
        int[] colors;
        switch (type) {
            case SUN:
                colors = new int[]{-13664296, -9784592, -4595462};
                break;
            case NIGHT:
                colors = new int[]{-16315356, -14998698, -12959872};
                break;
            case CLOUD:
                colors = new int[]{-10587767, -7891028, -4668464};
                break;
            case FOG:
                colors = new int[]{-8418922, -6379598, -3946032};
                break;
            case RAIN:
                colors = new int[]{-12168090, -9470576, -6641996};
                break;
            case SNOW:
                colors = new int[]{-8546896, -5653296, -2760984};
                break;
            case DUST:
                colors = new int[]{-7574460, -4680865, -2507636};
                break;
            case STORM:
                colors = new int[]{-14868176, -13222830, -11117195};
                break;
            default:
                Unreachable.fail();
                return;
        }
        // The three colours sit at 0, 60% and 100% of the height, so the lower 40% holds the last
        // blend.
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, height, colors, new float[]{0.0f, 0.6f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, width, height, paint);
        paint.setShader(null);
        // Fixed seed so the scene looks the same on every render.
        Random rnd = new Random(7L);
        float sx;
        float sy;
        switch (type) {
            case SUN:
                // The sun glow is centred just below the top edge, 0.12×height from the left, with
                // a radius of 0.95×height, so it covers most of a square icon but only the left
                // side of a wide banner.
                sx = 0.12f * height;
                sy = 0.02f * height;
                paint.setShader(new RadialGradient(sx, sy, 0.95f * height, new int[]{-1828, -419438454, 1560267872, 16764000}, new float[]{0.0f, 0.22f, 0.46f, 0.7f}, Shader.TileMode.CLAMP));
                canvas.drawCircle(sx, sy, 0.95f * height, paint);
                paint.setShader(null);
                break;
            case NIGHT:
                paint.setColor(-1);
                // Star count is the area over 1400 dp². At density 2, a 340×140 dp banner is
                // 680×280 px = 190400 / 5600 = 34 stars, while a 48 dp icon gives 9216 / 5600 = 1,
                // which is raised to the minimum of 6.
                int starCount = RangesKt.coerceIn((int) ((width * height) / ((1400.0f * density) * density)), 6, 60);
                for (int i = 0; i < starCount; i++) {
                    paint.setAlpha(90 + rnd.nextInt(165));
                    // Stars fall only in the top 70% of the height, leaving the lower part clear
                    // for text.
                    canvas.drawCircle(rnd.nextFloat() * width, rnd.nextFloat() * height * 0.7f, density * ((rnd.nextFloat() * 0.8f) + 0.6f), paint);
                }
                float mx = 0.32f * height;
                float my = height * 0.3f;
                float mr = 0.14f * height;
                // Crescent moon: a circle minus an offset circle.
                Path moon = new Path();
                moon.addCircle(mx, my, mr, Path.Direction.CW);
                Path cut = new Path();
                // The cut circle sits up and to the right of the moon and is slightly smaller, so
                // the DIFFERENCE leaves a crescent that opens up and to the right.
                cut.addCircle(mx + (0.55f * mr), my - (0.35f * mr), mr * 0.95f, Path.Direction.CW);
                moon.op(cut, Path.Op.DIFFERENCE);
                paint.setAlpha(255);
                paint.setColor(-725032);
                canvas.drawPath(moon, paint);
                break;
            default:
                break;
        }
        // Sun gets one cloud, night and dust none, and every other type three.
        int cloudCount = type != WeatherView.SceneType.SUN
                ? type == WeatherView.SceneType.NIGHT || type == WeatherView.SceneType.DUST ? 0 : 3
                : 1;
        for (int i = 0; i < cloudCount; i++) {
            float cx = (0.2f + (rnd.nextFloat() * 0.8f)) * width;
            float cy = (0.1f + (rnd.nextFloat() * 0.5f)) * height;
            float rx = width * (0.3f + (rnd.nextFloat() * 0.25f));
            float ry = height * (0.2f + (rnd.nextFloat() * 0.15f));
            canvas.save();
            canvas.translate(cx, cy);
            // Scaling the canvas turns the unit circle below into an rx by ry ellipse; restore()
            // undoes the translate and scale before the next cloud.
            canvas.scale(rx, ry);
            paint.setShader(new RadialGradient(0.0f, 0.0f, 1.0f, new int[]{-2130706433, 16777215}, null, Shader.TileMode.CLAMP));
            canvas.drawCircle(0.0f, 0.0f, 1.0f, paint);
            paint.setShader(null);
            canvas.restore();
        }
        switch (type) {
            case RAIN:
            case STORM:
                paint.setColor(-1);
                paint.setStrokeWidth(1.3f * density);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Streak count is the area over 500 dp², kept between 8 and 90. The 34-star banner
                // example above gives 190400 / 2000 = 95, which is cut to 90.
                int strokes = RangesKt.coerceIn((int) ((width * height) / (500.0f * density * density)), 8, 90);
                for (int i = 0; i < strokes; i++) {
                    // Each streak runs down and to the left by a quarter of its length, so start
                    // points reach past the right edge to 1.1×width to keep the right side filled.
                    float x = rnd.nextFloat() * width * 1.1f;
                    float y = rnd.nextFloat() * height;
                    float len = (8 + rnd.nextInt(10)) * density;
                    paint.setAlpha(90 + rnd.nextInt(120));
                    canvas.drawLine(x, y, x - (len * 0.25f), y + len, paint);
                }
                break;
            case SNOW:
                paint.setColor(-1);
                for (int i = 0; i < 40; i++) {
                    paint.setAlpha(150 + rnd.nextInt(100));
                    canvas.drawCircle(rnd.nextFloat() * width, rnd.nextFloat() * height, density * ((rnd.nextFloat() * 1.6f) + 1.0f), paint);
                }
                break;
            case DUST:
                // The dust overlay fades in from 20% of the height down to the bottom and is drawn
                // over the clouds.
                paint.setShader(new LinearGradient(0.0f, height * 0.2f, 0.0f, height, 14068334, -1713984914, Shader.TileMode.CLAMP));
                canvas.drawRect(0.0f, 0.0f, width, height, paint);
                paint.setShader(null);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and posts one notification and returns true only if it was posted. It returns false
     * with nothing posted when the data holds neither wx_title nor title, or when notify throws
     * SecurityException.
     */
    public static boolean postWeatherNotification(FcmService service, Map<String, String> data) {
        // Channels are set up before the builder below refers to one of them by id.
        NotificationChannels.setupNotificationChannels(service);
        String type = data.get("type");
        boolean hasType = (type == null ? "" : type).equals("weather_alert");
        String category = data.get("category");
        // The message counts as an alert when either type or category equals weather_alert; a
        // missing key is treated as an empty string.
        boolean isAlert = hasType || (category == null ? "" : category).equals("weather_alert");

        String title = data.get("wx_title");
        if (title == null) {
            title = data.get("title");
            if (title == null) {
                return false;
            }
        }
        String body = data.get("body");
        if (body == null) {
            body = data.get("message");
            if (body == null) {
                body = "";
            }
        }
        // Any JSON error while reading the wx payload drops the snapshot to null, and the rest of
        // the method then follows the no-payload path.
        String wxRaw = data.get("wx");
        WeatherSnapshot wx = null;
        try {
            if (wxRaw != null) {
                JSONObject j = new JSONObject(wxRaw);
                JSONArray hrArr = j.optJSONArray("hours");
                int length = hrArr != null ? hrArr.length() : 0;
                IntProgression range = RangesKt.until(0, length);
                ArrayList hrList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                IntIterator jprog = range.iterator();
                while (jprog.hasNext()) {
                    int i = jprog.nextInt();
                    JSONObject jsonObject2 = hrArr.getJSONObject(i);
                    String label = jsonObject2.optString("label");
                    // optInt gives 0 for an hour with no temp, so every listed hour gets a number.
                    Integer temp = jsonObject2.optInt("temp");
                    hrList.add(new Pair(label, temp));
                }
                JSONObject t = j.optJSONObject("tomorrow");
                // Defaults: when is morning, icon is clear, is_day is true and head is empty.
                // temp, hi and lo stay null unless their key exists. tmrMax and tmrMin are both
                // set or both null, because both come from the same tomorrow object, where optInt
                // gives 0 and optString gives an empty category for a missing key.
                wx = new WeatherSnapshot(Objects.requireNonNull(j.optString("when", "morning")),
                    j.has("temp") ? j.optInt("temp") : null, Objects.requireNonNull(j.optString("icon", "clear")),
                    j.optBoolean("is_day", true), Objects.requireNonNull(j.optString("head", "")),
                    j.has("hi") ? j.optInt("hi") : null, j.has("lo") ? j.optInt("lo") : null,
                    hrList, t != null ? t.optInt("max") : null, t != null ? t.optInt("min") : null,
                    t != null ? t.optString("cat") : null);
            }
        } catch (Exception ignored) {
            wx = null;
        }
        // With no payload the icon falls back to rain for alerts and clear for digests, which
        // decides the scene drawn on the icon.
        String icon = wx != null && wx.getIcon() != null
                ? (String) wx.getIcon()
                : (isAlert ? "rain" : "clear");
        boolean isDay = wx != null ? wx.isDay() : true;
        WeatherResponse weatherData = new WeatherResponse(icon, isDay);
        // One scene type is used for both the large icon and the banner.
        WeatherView.SceneType scene = WeatherWidget.sceneFor(weatherData);
        String notifId = data.get("notif_id");
        Integer parsedId;
        int notifIdValue;
        // A notif_id that is missing or not an integer becomes 0.
        if (notifId != null && (parsedId = StringsKt.toIntOrNull(notifId)) != null) {
            notifIdValue = parsedId;
        } else {
            notifIdValue = 0;
        }
        Intent launch = new Intent(service, getHomeActivityClass(service))
            .putExtra("PAGE", 0)
            .putExtra("OPEN_WEATHER", true)
            .putExtra("NOTIF_ID", notifIdValue);

        // Intent.putExtra returns the same Intent, so the CANCEL_NOTIF extra and these flags land
        // on launch, the intent wrapped below.
        Intent intent = launch.putExtra("CANCEL_NOTIF", isAlert ? ID_ALERT : ID_DIGEST);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code equals the notification id. FLAG_UPDATE_CURRENT replaces the extras of
        // an earlier PendingIntent with the same code, so a tap always carries the latest
        // NOTIF_ID. FLAG_IMMUTABLE meets the mutability-flag requirement of newer Android
        // releases.
        PendingIntent pending = PendingIntent.getActivity(service, isAlert ? ID_ALERT : ID_DIGEST, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channel;
        // Digests use one channel; alerts go to one channel when level is urgent and to another
        // for any other level or none.
        if (!isAlert) {
            channel = "rs_weather_v2";
        } else {
            channel = Intrinsics.areEqual(data.get("level"), "urgent") ? "rs_weather_alert_v5" : "rs_weather_soon_v2";
        }
        NotificationCompat.Builder nb = new NotificationCompat.Builder(service, channel);
        nb.setContentTitle(title);
        nb.setContentText(body);
        nb.setAutoCancel(true);
        nb.setContentIntent(pending);
        nb.setCategory("recommendation");

        Integer temp = wx != null ? wx.getTemp() : null;

        // Large icon: rounded weather scene with the current temperature.
        float density = service.getResources().getDisplayMetrics().density;
        // Icon bitmap side in pixels. At density 3 that is 144 px, with a 42 px corner radius from
        // the clip below.
        int iconSize = (int) (48 * density);
        Bitmap ic = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ic);

        float rf = iconSize;
        Path iconClip = new Path();
        iconClip.addRoundRect(new RectF(0.0f, 0.0f, rf, rf), 14 * density, 14 * density, Path.Direction.CW);
        // Clipping before drawing keeps the scene and the temperature inside the rounded square.
        canvas.clipPath(iconClip);

        float f = iconSize;
        drawWeatherBackground(canvas, f, f, scene, density);
        if (temp != null) {
            Paint numPaint = ViewHelper.createPaint(1, -1);
            numPaint.setTextSize(15 * density);
            Typeface cairo = null;
            try {
                // Loading the font can throw, and the code then falls back to Typeface.DEFAULT.
                cairo = ResourcesCompat.getFont(service, ResourceIds.FontRes.cairo);
            } catch (Exception ignored2) {
            }
            Typeface nf = cairo != null ? cairo : Typeface.DEFAULT;

            numPaint.setTypeface(Typeface.create(nf, Typeface.BOLD));
            numPaint.setTextAlign(Paint.Align.RIGHT);
            numPaint.setShadowLayer(3 * density, 0.0f, density, 1493172224);
            // Right-aligned, so the temperature's right edge and baseline sit 5 dp from the icon's
            // right and bottom edges.
            canvas.drawText(temp + "°", f - (5 * density), f - (5 * density), numPaint);
        }

        nb.setLargeIcon(ic);
        NotificationChannels.applyNotificationStyle(nb, NotificationChannels.NotificationKind.WEATHER);
        // Only digests with a parsed payload get the custom banner; alerts, and digests whose
        // payload was missing or failed to parse, get BigTextStyle with the body.
        if (!isAlert && wx != null) {
            // Expanded layout with a drawn weather banner.
            RemoteViews rv = new RemoteViews(service.getPackageName(), ResourceIds.LayoutRes.notif_weather_big);
            int wxBanner = ResourceIds.IdRes.wxBanner;
            float bannerDensity = service.getResources().getDisplayMetrics().density;
            // Banner size is 340×140 dp; at density 2 that is 680×280 px.
            int bw = (int) (340 * bannerDensity);
            int bh = (int) (140 * bannerDensity);
            Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas bc = new Canvas(bmp);
            float bwf = bw;
            float bhf = bh;

            Path bannerClip = new Path();
            bannerClip.addRoundRect(new RectF(0.0f, 0.0f, bwf, bhf), 18 * bannerDensity, 18 * bannerDensity, Path.Direction.CW);
            bc.clipPath(bannerClip);
            drawWeatherBackground(bc, bwf, bhf, scene, bannerDensity);

            Typeface cairo2 = null;
            try {
                cairo2 = ResourcesCompat.getFont(service, ResourceIds.FontRes.cairo);
            } catch (Exception ignored3) {
            }
            Typeface cf = cairo2 != null ? cairo2 : Typeface.DEFAULT;
            Typeface bold = Typeface.create(cf, Typeface.BOLD);
            Typeface reg = cf;

            Paint tp = ViewHelper.createPaint(1, -1);
            tp.setShadowLayer(5 * bannerDensity, 0.0f, bannerDensity, 1073741824);
            tp.setTypeface(bold);
            tp.setTextSize(16 * bannerDensity);
            tp.setTextAlign(Paint.Align.RIGHT);
            // The headline is right-aligned 16 dp from the right edge and limited to the width
            // minus 110 dp, which leaves the left side for the large temperature.
            bc.drawText(ellipsize(wx.getHead(), tp, bwf - (110 * bannerDensity)), bwf - (16 * bannerDensity), 32 * bannerDensity, tp);

            tp.setTypeface(reg);
            tp.setTextSize(12.5f * bannerDensity);
            // \u2066 and \u2069 isolate the temperature inside the right-to-left text.
            String sub = Intrinsics.areEqual(wx.getWhen(), "evening")
                    ? "الليلة \u2066" + (wx.getTemp() == null ? "" : wx.getTemp()) + "°\u2069"
                    : CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{
                        wx.getHi() != null ? TextUtil.concat("العليا \u2066", wx.getHi().intValue(), "°\u2069") : null,
                        wx.getLo() != null ? TextUtil.concat("الدنيا \u2066", wx.getLo().intValue(), "°\u2069") : null}),
                    " · ", "", "", -1, "...", null);
            bc.drawText(ellipsize(sub, tp, bwf - (110 * bannerDensity)), bwf - (16 * bannerDensity), 52 * bannerDensity, tp);

            if (wx.getTemp() != null) {
                // On API 28 and above the large number uses TypefaceCompat.weighted; older
                // versions use the plain font.
                tp.setTypeface(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? TypefaceCompat.weighted(cf) : cf);
                tp.setTextSize(42 * bannerDensity);
                tp.setTextAlign(Paint.Align.LEFT);
                // Left-aligned 16 dp from the left edge, so it stays opposite the right-aligned
                // headline and sub line.
                bc.drawText("" + wx.getTemp() + "°", 16 * bannerDensity, 50 * bannerDensity, tp);
            }
            // Evening payloads with tomorrow data get an outlook box; otherwise any hourly entries
            // fill the bottom strip, and with neither the strip stays empty.
            if (Intrinsics.areEqual(wx.getWhen(), "evening") && wx.getTmrMax() != null) {
                // Tomorrow's outlook box.
                float inset = 12 * bannerDensity;
                // The box spans the width minus 12 dp on each side, from 46 dp above the bottom
                // edge to 12 dp above it.
                RectF box = new RectF(inset, bhf - (46 * bannerDensity), bwf - inset, bhf - inset);
                bc.drawRoundRect(box, inset, inset, ViewHelper.createPaint(1, 536870911));

                tp.setTypeface(reg);
                tp.setTextSize(13.5f * bannerDensity);
                tp.setTextAlign(Paint.Align.RIGHT);
                String catName = CAT.get(wx.getTmrCat());
                // The category label sits at the box's right and the max/min pair at its left,
                // both on a baseline 5 dp below the box centre.
                bc.drawText("غداً " + (catName == null ? "" : catName),
                    box.right - inset, box.centerY() + (5 * bannerDensity), tp);

                tp.setTypeface(bold);
                tp.setTextAlign(Paint.Align.LEFT);
                bc.drawText("" + wx.getTmrMax() + "° / " + wx.getTmrMin() + "°", box.left + inset,
                    box.centerY() + (5 * bannerDensity), tp);
            } else if (!wx.getHours().isEmpty()) {
                // Up to five hourly columns, laid out right to left.
                List list = CollectionsKt.take(wx.getHours(), 5);
                // Width per column after 12 dp margins on both sides; dividing is safe because the
                // list was checked to be non-empty.
                float dayColW = (bwf - (24 * bannerDensity)) / list.size();
                tp.setTextAlign(Paint.Align.CENTER);
                int idx = 0;
                Iterator hit = ((Iterable) list).iterator();
                while (hit.hasNext()) {
                    Object hr = hit.next();
                    int hi = idx + 1;
                    // The index only counts up to at most five, so this overflow check never fires
                    // here.
                    if (idx < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String hourLabel = (String) ((Pair) hr).getFirst();
                    int hourTemp = ((Number) ((Pair) hr).getSecond()).intValue();
                    // Column centres run right to left. For a 340-unit width with five hours, a
                    // column is 63.2 wide, so hour 0 is centred at 328 − 31.6 = 296.4 and hour 4
                    // at 328 − 284.4 = 43.6.
                    float key = (bwf - (12 * bannerDensity)) - ((idx + 0.5f) * dayColW);
                    tp.setTypeface(reg);
                    tp.setTextSize(11.5f * bannerDensity);
                    // Labels and temperatures are centred in their column; labels sit 32 dp above
                    // the bottom edge and temperatures 13 dp above it.
                    bc.drawText(hourLabel, key, bhf - (32 * bannerDensity), tp);

                    tp.setTypeface(bold);
                    tp.setTextSize(14 * bannerDensity);
                    bc.drawText(MiscUtils.appendIntAndString(new StringBuilder(), hourTemp, "°"), key, bhf - (13 * bannerDensity), tp);
                    idx = hi;
                }
            }
            rv.setImageViewBitmap(wxBanner, bmp);
            rv.setTextViewText(ResourceIds.IdRes.wxBody, body);
            // DecoratedCustomViewStyle keeps the system header around the custom view; the custom
            // view is used only for the expanded state, and the collapsed state shows the title
            // and text set above.
            nb.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            nb.setCustomBigContentView(rv);
            // The first action reuses the tap PendingIntent, so it opens the weather page just as
            // tapping the notification does; only its label changes for evening.
            nb.addAction(0, Intrinsics.areEqual(wx.getWhen(), "evening") ? "نشرة الأيام الخمسة" : "النشرة الكاملة", pending);
            if (!Intrinsics.areEqual(wx.getWhen(), "evening")) {
                // Morning digests also get a second action that opens page 1 of the home activity
                // with the same NOTIF_ID parsing as the tap intent.
                Intent scheduleIntent = new Intent(service, getHomeActivityClass(service))
                        .putExtra("PAGE", 1)
                        .addFlags(335544320);
                String notifId2 = data.get("notif_id");
                Integer parsedId2;
                int notifIdValue2;
                if (notifId2 != null && (parsedId2 = StringsKt.toIntOrNull(notifId2)) != null) {
                    notifIdValue2 = parsedId2;
                } else {
                    notifIdValue2 = 0;
                }
                Intent extra = scheduleIntent.putExtra("NOTIF_ID", notifIdValue2);

                // Only digests reach this branch, so the digest id is passed for cancelling.
                Intent cancelIntent = extra.putExtra("CANCEL_NOTIF", ID_DIGEST);

                nb.addAction(0, "حصص اليوم",
                        PendingIntent.getActivity(service, 7102, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            nb.setStyle(bigTextStyle);
        }
        boolean ok = false;
        try {
            NotificationManagerCompat m = NotificationManagerCompat.from(service);
            // The id follows the alert flag, so a new alert replaces the shown alert and a new
            // digest replaces the shown digest.
            int id = isAlert ? ID_ALERT : ID_DIGEST;
            // The builder is handed to captureNotification after every setting above and before
            // build().
            NotificationChannelSetup.captureNotification(nb);
            m.notify(id, nb.build());
            ok = true;
        } catch (SecurityException ignored4) {
        }
        return ok;
    }

    /**
     * Picks the home activity for the role stored in AppSession, which defaults to student. Any
     * role other than parent, teacher, family or support opens HomeShellActivity.
     */
    public static Class getHomeActivityClass(FcmService service) {
        SharedPreferences prefs = service.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String role = prefs.getString("USER_ROLE", "student");
        if (role != null) {
            // Matches on the string hash first and then confirms with equals, so a different role
            // with the same hash skips to the default return below, and a null role skips the
            // switch entirely.
            switch (role.hashCode()) {
                case -995424086:
                    if (role.equals("parent")) {
                        return ParentHomeShellActivity.class;
                    }
                    break;
                case -1439577118:
                    if (role.equals("teacher")) {
                        return TeacherHomeShellActivity.class;
                    }
                    break;
                case -1281860764:
                    if (role.equals("family")) {
                        return PersonalContactsActivity.class;
                    }
                    break;
                case -1854767153:
                    if (role.equals("support")) {
                        return SupportHomeActivity.class;
                    }
                    break;
            }
        }
        return HomeShellActivity.class;
    }

    /**
     * Immutable holder for one parsed weather payload. hours holds (label, temperature) pairs in
     * payload order, and every field except when, icon, head and hours may be null.
     */
    public static final class WeatherSnapshot {
        private final String when;
        private final Integer temp;
        private final String icon;
        private final boolean isDay;
        private final String head;
        private final Integer hi;
        private final Integer lo;
        private final List<Pair> hours;
        private final Integer tmrMax;
        private final Integer tmrMin;
        private final String tmrCat;

        public WeatherSnapshot(String when, Integer temp, String icon, boolean isDay, String head,
                               Integer hi, Integer lo, ArrayList<Pair> hours,
                               Integer tmrMax, Integer tmrMin, String tmrCat) {
            this.when = when;
            this.temp = temp;
            this.icon = icon;
            this.isDay = isDay;
            this.head = head;
            this.hi = hi;
            this.lo = lo;
            this.hours = hours;
            this.tmrMax = tmrMax;
            this.tmrMin = tmrMin;
            this.tmrCat = tmrCat;
        }

        public final String getHead() {
            return this.head;
        }

        public final Integer getHi() {
            return this.hi;
        }

        public final List getHours() {
            return this.hours;
        }

        public final String getIcon() {
            return this.icon;
        }

        public final Integer getLo() {
            return this.lo;
        }

        public final Integer getTemp() {
            return this.temp;
        }

        public final String getTmrCat() {
            return this.tmrCat;
        }

        public final Integer getTmrMax() {
            return this.tmrMax;
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with factor 31, counting null Integers and a
            // null tmrCat as 0, so it agrees with equals, which compares the same fields.
            int base = MiscUtils.hashCombineString(
                    ViewHelper.combineHash(MiscUtils.hashCombineString(((this.when.hashCode() * 31) + (this.temp == null ? 0 : this.temp.hashCode())) * 31, 31, this.icon), 31, this.isDay), 31, this.head);
            int result = (base + (this.hi == null ? 0 : this.hi.hashCode())) * 31;
            result = (result + (this.lo == null ? 0 : this.lo.hashCode())) * 31;
            result = (this.hours.hashCode() + result) * 31;
            result = (result + (this.tmrMax == null ? 0 : this.tmrMax.hashCode())) * 31;
            result = (result + (this.tmrMin == null ? 0 : this.tmrMin.hashCode())) * 31;
            return result + (this.tmrCat != null ? this.tmrCat.hashCode() : 0);
        }

        public final Integer getTmrMin() {
            return this.tmrMin;
        }

        public final String getWhen() {
            return this.when;
        }

        public final boolean isDay() {
            return this.isDay;
        }

        @Override
        public String toString() {
            // Produces "Wx(when=…, temp=…, …, tmrCat=…)" with the fields in declaration order and
            // closes with ")".
            return TextUtil.appendAndBuild(this.tmrCat, ")",
                    new StringBuilder("Wx(when=").append(this.when).append(", temp=").append(this.temp)
                    .append(", icon=").append(this.icon).append(", isDay=").append(this.isDay).append(", head=")
                    .append(this.head).append(", hi=").append(this.hi).append(", lo=").append(this.lo)
                    .append(", hours=").append(this.hours).append(", tmrMax=").append(this.tmrMax)
                    .append(", tmrMin=").append(this.tmrMin).append(", tmrCat="));
        }

        @Override
        public boolean equals(Object o) {
            // Compares all eleven fields in declaration order and stops at the first mismatch;
            // hours compare as lists, element by element.
            if (this == o) {
                return true;
            }
            if (!(o instanceof WeatherSnapshot)) {
                return false;
            }
            WeatherSnapshot other = (WeatherSnapshot) o;
            if (!Intrinsics.areEqual(this.when, other.when)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.temp, other.temp)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.icon, other.icon)) {
                return false;
            }
            if (this.isDay != other.isDay) {
                return false;
            }
            if (!Intrinsics.areEqual(this.head, other.head)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hi, other.hi)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.lo, other.lo)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hours, other.hours)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tmrMax, other.tmrMax)) {
                return false;
            }
            if (Intrinsics.areEqual(this.tmrMin, other.tmrMin)) {
                return Intrinsics.areEqual(this.tmrCat, other.tmrCat);
            }
            return false;
        }
    }
}
