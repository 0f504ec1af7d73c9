/*
 * Builds the rows of the notification popup. populateNotifications counts unread items for the
 * header, then adds one row each for the first three items after a time sort. Each row uses
 * categorize for its icon and colour, title for its text, and relativeTime, built on
 * parseTimestamp and startOfDay, for its time label. Read state comes from
 * NotificationFilter.isRead. The only shared state is the constant day and month name tables.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import unnamed.ColorContrastUtils;
import unnamed.InvokeOnClick;
import unnamed.LambdaTask;
import unnamed.NotificationData;
import unnamed.NotificationTimeComparator;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import unnamed.SubjectNames;
import unnamed.UiActionHandler;
import unnamed.ViewHelper;

// مساعدات الإشعارات (تصنيف + تحليل + وقت نسبي + تعبئة القائمة)
public final class NotificationHelper2 {
    /**
     * Singleton holder; every member is static, so the instance carries no state.
     */
    public static final NotificationHelper2 INSTANCE = new NotificationHelper2();
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Sunday (1) maps to index 0.
     */
    private static final String[] dayNames = {"الأحد","الإثنين","الثلاثاء","الأربعاء","الخميس","الجمعة","السبت"};
    /**
     * Indexed directly by Calendar.MONTH, which is zero-based (January = 0).
     */
    private static final String[] months = {"كانون الثاني","شباط","آذار","نيسان","أيار","حزيران","تموز","آب","أيلول","تشرين الأول","تشرين الثاني","كانون الأول"};
    private NotificationHelper2() { }
    /**
     * Resolves the theme's colorPrimary; in dark mode it blends that colour with -1 (opaque white,
     * 0xFFFFFFFF) at ratio 0.45 so it reads on dark surfaces.
     */
    public static int primaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int i = typedValue.data;
        return ActivityLocaleHelper.isDarkMode(context) ? ColorContrastUtils.blendColors(0.45f, i, -1) : i;
    }
    public static TextView emptyLabel(Activity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(13.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
        // 18dp of padding in pixels; for example, a density of 2.0 gives 36px on every side.
        int i = (int) (18 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(i, i, i, i);
        return textView;
    }

    /**
     * Truncates a millisecond time to local midnight in the default time zone. Fields 11 to 14 are
     * HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
     */
    public static long startOfDay(long j) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(j);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }
    /**
     * The order of checks decides ties. A weather type wins first, then fixed section names. Any
     * other non-empty section gives GENERAL, and title keywords are tried only when the section is
     * empty. For example, section "Exams" lowercases to "exams" and gives EXAM.
     */
    public static NoticeCategory categorize(NotificationData notificationData) {
        Locale locale = Locale.US;
        String section = notificationData.getSection();
        // Lowercasing with Locale.US keeps the matching the same on devices whose locale has
        // special case rules.
        String lowerCase = (section == null ? "" : section).toLowerCase(locale);
        String type = notificationData.getType();
        String lowerCase2 = (type == null ? "" : type).toLowerCase(locale);
        String l = notificationData.getTitle();
        String title = l != null ? l : "";
        if (lowerCase2.equals("weather") || lowerCase2.equals("weather_alert")) {
            return NoticeCategory.WEATHER;
        }
        if (lowerCase.equals("update") || lowerCase.equals("app_update") || lowerCase2.equals("update")) {
            return NoticeCategory.UPDATE;
        }
        if (lowerCase.equals("announcement") || lowerCase.equals("announcements")) {
            return NoticeCategory.ANN;
        }
        if (SetsKt.setOf(new String[]{"exams", "quizzes", "exam_history", "self_test", "selftest"}).contains(lowerCase)) {
            return NoticeCategory.EXAM;
        }
        if (lowerCase.equals("attendance")) {
            return NoticeCategory.ATT;
        }
        if (SetsKt.setOf(new String[]{"evaluation", "report", "daily_report"}).contains(lowerCase)) {
            return NoticeCategory.GRADE;
        }
        if (lowerCase.equals("todo") || lowerCase.equals("tasks")) {
            return NoticeCategory.TODO;
        }
        if (lowerCase.equals("statement")) {
            return NoticeCategory.PAY;
        }
        if (lowerCase.equals("calendar") || lowerCase.equals("schedule")) {
            return NoticeCategory.CAL;
        }
        if (lowerCase.equals("lectures")) {
            return NoticeCategory.LECTURE;
        }
        if (SetsKt.setOf(new String[]{"focus", "pomodoro", "study_hours"}).contains(lowerCase)) {
            return NoticeCategory.STUDY;
        }
        if (lowerCase.equals("materials") || lowerCase.equals("subjects")) {
            return NoticeCategory.MATERIAL;
        }
        // Past this point the section is empty. The title is scanned with exam words checked
        // before grade words, so a title holding both "نتيجة" and "امتحان" is classed EXAM.
        if (lowerCase.length() > 0) {
            return NoticeCategory.GENERAL;
        }
        // بلا قسم معروف: التصنيف حسب كلمات العنوان
        if (containsAny(title, "إعلان")) {
            return NoticeCategory.ANN;
        }
        if (containsAny(title, "اختبار", "امتحان", "مذاكرة")) {
            return NoticeCategory.EXAM;
        }
        if (containsAny(title, "حضور", "غياب", "بصمة", "تأخّر", "تأخر")) {
            return NoticeCategory.ATT;
        }
        if (containsAny(title, "علامة", "تقييم", "درجة", "نتيجة")) {
            return NoticeCategory.GRADE;
        }
        if (containsAny(title, "مهمة", "واجب")) {
            return NoticeCategory.TODO;
        }
        if (containsAny(title, "دفعة", "قسط", "رسوم", "كشف الحساب")) {
            return NoticeCategory.PAY;
        }
        if (containsAny(title, "تحديث", "نسخة جديدة")) {
            return NoticeCategory.UPDATE;
        }
        if (containsAny(title, "محاضرة")) {
            return NoticeCategory.LECTURE;
        }
        return NoticeCategory.GENERAL;
    }
    /**
     * Case-sensitive substring test that returns on the first word found; with no words it returns
     * false.
     */
    public static final boolean containsAny(String text, String... words) {
        for (String word : words) {
            if (StringsKt.contains(text, word, false)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Uses createdAt and falls back to date only when createdAt is null, not when it is empty. It
     * trims the text and returns null if blank. It tries "yyyy-MM-dd HH:mm:ss" first, then the
     * first 10 characters as "yyyy-MM-dd". Both are parsed in the default time zone, and any parse
     * failure gives null.
     */
    public static Long parseTimestamp(NotificationData notificationData) {
        String raw = notificationData.getCreatedAt();
        String stamp = raw == null ? notificationData.getDate() : raw;
        String trimmed = stamp != null ? StringsKt.trim(stamp).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() == 0) {
            return null;
        }
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(trimmed);
            if (parse != null) {
                return parse.getTime();
            }
            return null;
        } catch (Exception unused) {
            try {
                // A date-only value makes the first parse throw, so this branch handles it.
                // take(10) drops whatever follows the date part.
                Date parse2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(StringsKt.take(trimmed, 10));
                if (parse2 != null) {
                    return parse2.getTime();
                }
                return null;
            } catch (Exception unused2) {
                return null;
            }
        }
    }
    public static final void populateNotifications(LinearLayout container, TextView txtUnread, TextView txtClear, Activity owner, PopupWindow popup, UiActionHandler onNoticeTap, float scale, List<NotificationData> items) {
        container.removeAllViews();
        int i = 0;
        if (!items.isEmpty()) {
            for (NotificationData notificationData : items) {
                // Counts items not marked read. The kotlin count-overflow guard throws if the int
                // ever wraps negative.
                int c = !NotificationFilter.isRead(owner, notificationData) ? i + 1 : i;
                if (c < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
                i = c;
            }
        }
        // The badge and the clear action appear only when something is unread.
        txtUnread.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        // The unread count covers every item passed in, not just the three rows shown below.
        txtUnread.setText(i + " جديد");
        txtClear.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        // The header is updated before this check, so an empty list hides the badge and the clear
        // action and then shows only the placeholder.
        if (items.isEmpty()) {
            container.addView(emptyLabel(owner, "لا إشعارات بعد"));
            return;
        }
        // أحدث ثلاثة إشعارات فقط
        List<NotificationData> top = (List<NotificationData>) CollectionsKt.take(CollectionsKt.sortedWith(items, new NotificationTimeComparator<>()), 3);
        for (NotificationData notif : top) {
            LambdaTask action = new LambdaTask(popup, onNoticeTap, notif, 13);
            float density = owner.getResources().getDisplayMetrics().density;
            boolean isRead = NotificationFilter.isRead(owner, notif);
            NoticeCategory category = categorize(notif);

            LinearLayout item = new LinearLayout(owner);
            item.setOrientation(LinearLayout.HORIZONTAL);
            // Background tint alpha out of 255 for unread rows: 16 in light mode, raised to 28 in
            // dark mode so the tint stays visible.
            int alpha = 16;
            // The icon sits on the right.
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            int padH = (int) (12.0f * density);
            int padV = (int) (9.0f * density);
            item.setPadding(padH, padV, padH, padV);
            if (!isRead) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius((int) (14.0f * density));
                int color = primaryColor(owner);
                if (ActivityLocaleHelper.isDarkMode(owner)) {
                    alpha = 28;
                }
                background.setColor(ColorContrastUtils.setAlphaComponent(color, alpha));
                item.setBackground(background);
            }
            // The press foreground is set on every row, read or unread; the tinted background is
            // only on unread rows.
            item.setForeground(owner.getDrawable(ResourceIds.DrawableRes.bg_press_primary));
            item.setOnClickListener(new InvokeOnClick(25, action));
            // Screen readers hear an Arabic "unread:" prefix before the title of unread rows.
            item.setContentDescription((!isRead ? "غير مقروء: " : "").concat(title(notif)));

            FrameLayout iconBox = new FrameLayout(owner);
            GradientDrawable circle = ViewHelper.shapeDrawable(1);
            // The icon circle uses the category colour at alpha 36, and the icon itself is tinted
            // with the same colour fully opaque.
            circle.setColor(ColorContrastUtils.setAlphaComponent(category.themedColor(owner), 36));
            iconBox.setBackground(circle);
            ImageView icon = new ImageView(owner);
            icon.setImageResource(category.getIcon());
            icon.setImageTintList(ColorStateList.valueOf(category.themedColor(owner)));
            int iconSize = (int) (17.0f * density);
            iconBox.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            int boxSize = (int) (34.0f * density);
            item.addView(iconBox, new LinearLayout.LayoutParams(boxSize, boxSize));

            LinearLayout texts = new LinearLayout(owner);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(owner);
            titleView.setText(title(notif));
            titleView.setTextSize(13.0f);
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(owner.getColor(ResourceIds.ColorRes.ink));
            // Text alignment follows the row's RTL direction.
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            texts.addView(titleView);

            String subject = notif.getSubjectName();
            String subjectLabel;
            if (subject != null) {
                // A subject is shown only when its id is positive and its name is not blank;
                // otherwise the label stays null.
                if (notif.getSubjectId() <= 0 || StringsKt.isBlank(subject)) {
                    subject = null;
                }
                subjectLabel = subject != null ? SubjectNames.displayName(owner, subject) : null;
            } else {
                subjectLabel = null;
            }
            TextView metaView = new TextView(owner);
            // filterNotNull drops a missing subject label, so the line is "subject · time" or just
            // the time; a limit of -1 means no truncation.
            metaView.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{subjectLabel, relativeTime(notif)}), " · ", "", "", -1, "...", null));
            metaView.setTextSize(10.5f);
            // Unread rows show their meta line in the primary colour; read rows use the faint ink
            // colour.
            metaView.setTextColor(!isRead ? primaryColor(owner) : owner.getColor(ResourceIds.ColorRes.ink_faint));
            metaView.setTypeface(metaView.getTypeface(), Typeface.BOLD);
            metaView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            ViewGroup.MarginLayoutParams textsParams = ViewHelper.addWithWeight(1.0f, 0, -2, texts, metaView);
            textsParams.setMarginStart((int) (10.0f * density));
            item.addView(texts, textsParams);

            // نقطة غير مقروء
            View dot = new View(owner);
            // The dot view is added on every row so read and unread rows line up. Only unread rows
            // give it a gold circle; on read rows it is an empty 7dp spacer.
            if (!isRead) {
                GradientDrawable dotBackground = ViewHelper.shapeDrawable(1);
                dotBackground.setColor(owner.getColor(ResourceIds.ColorRes.gold));
                dot.setBackground(dotBackground);
            }
            int dotSize = (int) (7.0f * density);
            ViewGroup.MarginLayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.setMarginStart((int) (8.0f * density));
            item.addView(dot, dotParams);

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gap between rows is scaled by the caller's scale argument, not by the display
            // density used inside the row.
            itemParams.topMargin = (int) (2.0f * scale);
            container.addView(item, itemParams);
        }
    }
    /**
     * If the timestamp cannot be parsed, the raw createdAt or date text is returned as-is, or ""
     * when both are null.
     */
    public static String relativeTime(NotificationData notificationData) {
        Long timestamp = parseTimestamp(notificationData);
        if (timestamp == null) {
            String raw = notificationData.getCreatedAt();
            if (raw == null) {
                raw = notificationData.getDate();
            }
            return raw != null ? raw : "";
        }
        long millis = timestamp.longValue();
        long ageMillis = System.currentTimeMillis() - millis;
        long todayStart = startOfDay(System.currentTimeMillis());
        // The day gap is measured between local midnights and rounded, so a 23- or 25-hour
        // daylight-saving day still counts as 1. A future time gives 0 or less and a negative age.
        int daysAgo = (int) Math.round((todayStart - startOfDay(millis)) / 86400000.0d);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // The minute tiers apply only on the same calendar day: under 1 minute gives "now", under
        // 60 gives "منذ N د" (45 minutes gives "منذ 45 د"), under 120 one hour, under 180 two
        // hours. A future time has a negative age, so it also shows "now".
        if (daysAgo <= 0 && ageMillis / 60000 < 1) {
            return "الآن";
        }
        if (daysAgo <= 0 && ageMillis / 60000 < 60) {
            return ViewHelper.concatWithLong("منذ ", " د", ageMillis / 60000);
        } else if (daysAgo <= 0 && ageMillis / 60000 < 120) {
            return "منذ ساعة";
        } else {
            if (daysAgo <= 0 && ageMillis / 60000 < 180) {
                return "منذ ساعتين";
            }
            // Both yesterday and today-older-than-three-hours show a 12-hour clock time. Hour 0
            // becomes 12 ص and hour 13 becomes 1 م; for example 9:05 gives "9:05 ص".
            if (daysAgo <= 1) {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(millis);
                int hour = calendar2.get(Calendar.HOUR_OF_DAY);
                int hour12 = hour % 12;
                if (hour12 == 0) {
                    hour12 = 12;
                }
                return String.format(Locale.US, "%d:%02d %s", Arrays.copyOf(new Object[]{Integer.valueOf(hour12), Integer.valueOf(calendar2.get(Calendar.MINUTE)), hour < 12 ? "ص" : "م"}, 3));
            } else if (daysAgo <= 6) {
                // Two to six days back shows the weekday name; field 7 is DAY_OF_WEEK, 1 to 7 from
                // Sunday.
                return dayNames[calendar.get(7) - 1];
            } else {
                // Older dates show the day of month (field 5) and month name (field 2). The year
                // (field 1) is appended only when it differs from the current year.
                if (calendar.get(1) == Calendar.getInstance().get(1)) {
                    return ViewHelper.concatWithInt(calendar.get(5), " ", months[calendar.get(2)]);
                }
                return calendar.get(5) + " " + months[calendar.get(2)] + " " + calendar.get(1);
            }
        }
    }
    /**
     * Falls back to the message when the title is null, blank or the literal text "null", and to
     * the generic "إشعار" when the message is also blank.
     */
    public static String title(NotificationData notificationData) {
        String l = notificationData.getTitle();
        if (l != null && !StringsKt.isBlank(l) && !l.equals("null")) {
            return l;
        }
        String h = notificationData.getMessage();
        return (h == null || StringsKt.isBlank(h)) ? "إشعار" : h;
    }
}
