package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AnnouncementItem;
import unnamed.AnimationUpdateListener;
import kotlin.collections.CollectionsKt;
import unnamed.PluralFormatter;
import kotlin.text.StringsKt;
import unnamed.ViewHelper;

/**
 * أدوات عرض مشتركة للإعلانات:
 *  - bindBadge: يعرض شارات الإعلان (★ مثبّت، ● عاجل نابض العتمة، أو شارة مخصصة).
 *  - setHeartCount: يعرض عداد القلوب مع أيقونة قلب في بداية النص.
 *  - formatRelativeDate: يحوّل التاريخ إلى تعبير نسبي مختصر بالعربية (الآن، منذ ...، اليوم، أمس...).
 */
public final class AnnouncementUi {

    /**
     * All members are static; this instance exists only as a single shared reference.
     */
    public static final AnnouncementUi INSTANCE = new AnnouncementUi();

    private AnnouncementUi() {}

    /** يُلوّن الشارات حسب نوعها. يُخفي الـ TextView لو ما في شي ينعرض. */
    public static void bindBadge(TextView tvPin, TextView tvBadge, AnnouncementItem item) {
        // شارة المثبت (أمبر)
        if (item.getPinned() == 1) {
            tvPin.setVisibility(View.VISIBLE);
            tvPin.setText("★ مثبّت");
            tvPin.setTextColor(0xFF1B1E3A);
            applyRoundedBackground(tvPin, 0xF2F7A61B);
        } else {
            tvPin.setVisibility(View.GONE);
        }

        // شارة نوع الإعلان — نوقف أي نبض سابق أولاً حتى لا يتسرّب عند إعادة الربط.
        Object prev = tvBadge.getTag(R.id.tvAnnBadge);
        if (prev instanceof ValueAnimator) ((ValueAnimator) prev).cancel();
        tvBadge.setTag(R.id.tvAnnBadge, null);
        // Cancelling stops the pulse at whatever alpha it had reached, for example 0.7, so full
        // opacity must be restored before any badge type is shown.
        tvBadge.setAlpha(1f);

        String type = item.getBadgeType();
        if ("urgent".equals(type)) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("● عاجل");
            tvBadge.setTextColor(0xFFFFFFFF);
            applyRoundedBackground(tvBadge, 0xF2E5484D);
            // نبضة عتمة بين 1.0 و 0.55 تتكرر بلا نهاية.
            ObjectAnimator pulse = ObjectAnimator.ofFloat(tvBadge, View.ALPHA, 1f, 0.55f);
            pulse.setDuration(700);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.start();
            // Kept under this tag so the next bind, including a recycled view, can cancel it.
            tvBadge.setTag(R.id.tvAnnBadge, pulse);
        } else if ("custom".equals(type)) {
            String badgeText = item.getBadgeText();
            String text = badgeText == null ? "" : StringsKt.trim(badgeText).toString();
            if (text.isEmpty()) {
                tvBadge.setVisibility(View.GONE);
                // Only the type badge is hidden; the pin badge was already set above.
                return;
            }
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(text);
            tvBadge.setTextColor(0xFFFFFFFF);
            // Color.parseColor throws on text it cannot read, so such values fall back to the
            // indigo default.
            int color = parseColorOrDefault(item.getBadgeColor(), 0xFF4C53A4);
            applyRoundedBackground(tvBadge, color);
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    public static void setHeartCount(TextView tvHeart, int count) {
        // Zero and negative counts hide the counter entirely.
        if (count <= 0) {
            tvHeart.setVisibility(View.GONE);
            return;
        }
        tvHeart.setVisibility(View.VISIBLE);
        tvHeart.setText(String.valueOf(count));
        // أيقونة القلب في بداية النص بحجم 11dp.
        android.graphics.drawable.Drawable heart = tvHeart.getContext().getDrawable(R.drawable.ic_ann_heart);
        // mutate() gives this view its own drawable state instead of changing state shared with
        // other loads of the same resource.
        if (heart != null) heart = heart.mutate();
        // Truncates: at density 2.75, 11dp becomes 30px.
        int sizePx = (int) (11 * tvHeart.getResources().getDisplayMetrics().density);
        if (heart != null) heart.setBounds(0, 0, sizePx, sizePx);
        // The relative "start" side puts the heart on the right in right-to-left layouts.
        tvHeart.setCompoundDrawablesRelative(heart, null, null, null);
    }

    /** يطبّق خلفية مستديرة صغيرة بلون محدد. */
    public static void applyRoundedBackground(TextView view, int color) {
        GradientDrawable bg = new GradientDrawable();
        // زوايا 12dp بحسب كثافة الشاشة.
        ViewHelper.setScaledCornerRadius(view.getResources().getDisplayMetrics().density, 12f, bg, color);
        view.setBackground(bg);
    }

    private static final List<String> dateFormats = CollectionsKt.listOf(new String[]{
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"});

    /** يأخذ نص HTML ويعيده نصاً عادياً بمسافات مفردة مع استبدال رموز الكائنات {@code OBJ} بمسافات. */
    public static String stripHtml(String html) {
        // Null is treated as empty, so the result is "".
        if (html == null) html = "";
        CharSequence seq = android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_COMPACT);
        String s = seq.toString();
        // U+FFFC هو محرف الكائن المضمّن (OBJ) الذي يتركه Html؛ نستبدله بمسافة.
        s = s.replace('\uFFFC', ' ');
        // نختزل كل تتابع من المسافات البيضاء إلى مسافة واحدة.
        s = Pattern.compile("\\s+").matcher(s).replaceAll(" ");
        return StringsKt.trim(s).toString();
    }

    /** يحلّل لون الشارة، أو يعيد اللون الافتراضي إن كان فارغاً أو غير صالح. */
    private static int parseColorOrDefault(String color, int defaultColor) {
        if (color == null || StringsKt.isBlank(color)) return defaultColor;
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * يحوّل التاريخ إلى عبارة نسبية عربية، ويعيد النص كما هو إن تعذّر تحليله.
     */
    public static String formatRelativeDate(String isoDate) {
        if (isoDate == null) isoDate = "";
        String clean = StringsKt.trim(isoDate).toString();
        if (clean.isEmpty()) return "";

        // نجرّب الصيغ بالترتيب ونأخذ أول صيغة تنجح.
        Long epochMs = null;
        // Order matters: parse() may stop before the end of the text, so "yyyy-MM-dd" would also
        // accept a full timestamp and drop its time. The date-only format must stay last.
        for (String format : dateFormats) {
            if (epochMs != null) break;
            try {
                // ENGLISH locale keeps ASCII digits in the pattern; the text is read in the
                // device's default time zone.
                java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(format, java.util.Locale.ENGLISH);
                Date parsed = fmt.parse(clean);
                if (parsed != null) epochMs = parsed.getTime();
            } catch (Exception ignored) {
                // نجرّب الصيغة التالية.
            }
        }
        if (epochMs != null) {
            long ts = epochMs;
            // Determine: just now / minutes / hours, today, yesterday, N days, full date.
            boolean hasTime = clean.length() > 10;
            long now = System.currentTimeMillis();
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long todayMs = today.getTimeInMillis();

            // Whole days from the item to today's midnight, plus one for the day it falls in.
            // Example: yesterday 18:00 is 6h before midnight, so 0 + 1 = 1 ("أمس"); 23:00 two days
            // back is 25h before, so 1 + 1 = 2.
            long days = (todayMs - ts - 1) / 86_400_000L;   // 1 day per 24h
            if (ts >= todayMs) days = 0;
            else days = days + 1;

            if (hasTime && days == 0) {
                // تاريخ اليوم مع وقت: نعرض الدقائق أو الساعات المنقضية.
                long mins = Math.max(0, (now - ts) / 60_000);
                if (mins < 1) return "الآن";
                if (mins < 60) return "منذ " + PluralFormatter.format(
                        "دقيقة", (int) mins,
                        "دقيقتين", "دقائق", "دقيقة");
                int hours = (int) (mins / 60);
                return "منذ " + PluralFormatter.format(
                        "ساعة", hours,
                        "ساعتين", "ساعات", "ساعة");
            }
            if (days <= 0)    return "اليوم";
            if (days == 1)    return "أمس";
            if (days < 7)     return "منذ " + PluralFormatter.format("يوم", (int) days, "يومين", "أيام", "يوماً");

            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(
                    "d MMMM", java.util.Locale.forLanguageTag("ar-SY-u-nu-latn"));
            return fmt.format(new java.util.Date(ts));
        }
        // Unparseable input comes back trimmed but otherwise unchanged.
        return clean;
    }

    /** يفعّل أو يعطّل حركة الومضة على العنصر. */
    public static void setShineVisible(View shineOverlay, boolean visible) {
        // نوقف الأنيميشن السابق (لو موجود) لمنع التراكم عند إعادة الربط.
        Object prev = shineOverlay.getTag(R.id.vAnnShine);
        if (prev instanceof ValueAnimator) ((ValueAnimator) prev).cancel();
        shineOverlay.setTag(R.id.vAnnShine, null);
        if (!visible) {
            shineOverlay.setVisibility(View.GONE);
            return;
        }
        shineOverlay.setVisibility(View.VISIBLE);
        // ميلان ثابت بزاوية -18°.
        shineOverlay.setRotation(-18f);
        shineOverlay.setAlpha(0f);

        // احترام إعداد "إزالة الحركات" (animator_duration_scale = 0): لا نشغّل الحلقة.
        float scale = Settings.Global.getFloat(
                shineOverlay.getContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        // When animations are turned off, the overlay stays visible but at alpha 0, and no
        // animator is stored.
        if (scale == 0f) return;

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(5000);
        // The delay applies only to the first run; repeats follow each other with no gap.
        anim.setStartDelay(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.addUpdateListener(new AnimationUpdateListener(shineOverlay, 1));
        anim.start();
        // تخزين الأنيميشن حتى إلغائه عند الإخفاء/إعادة الربط (لا تسرّب).
        shineOverlay.setTag(R.id.vAnnShine, anim);
    }
}
