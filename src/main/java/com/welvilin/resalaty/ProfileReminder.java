/*
 * Builds a bottom-sheet dialog for a ProfileGate that lists its missing labels, a deadline pill, a
 * support button and a skip or logout text, or closes the current sheet when nothing is missing.
 * Static fields tie the calls together: showing holds the sheet on screen so a second show is
 * skipped, last keeps the newest status so onActivityResumed can show a required one again, and
 * supportPending, set by openSupportChat, keeps the sheet hidden in MessagesActivity until its
 * support chat is open. A non-required reminder is limited to one per calendar day by a date
 * string stored in the "AppSession" preferences.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActionClickListener7;
import kotlin.collections.CollectionsKt;
import unnamed.DialogClickListener;
import unnamed.DismissHandler;
import unnamed.KeyEventBlocker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProfileGate;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.text.StringsKt;
import unnamed.ViewHelper;

/**
 * تذكير إكمال البيانات: نافذة سفلية تعرض البيانات الناقصة وتُسهّل إرسالها عبر الدعم الفني.
 * غير الإلزامية تظهر مرة يومياً؛ الإلزامية لا تُغلق إلا بتسجيل الخروج.
 */
public final class ProfileReminder {

    public static final ProfileReminder INSTANCE = new ProfileReminder();

    private ProfileReminder() {}

    /**
     * Preference key holding the yyyy-MM-dd string of the last day a non-required reminder passed
     * the daily check; the required path neither reads nor writes it.
     */
    private static final String K_DAY = "PROFILE_REMIND_DAY";
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so a parsed month field of 03 picks index 2,
     * the third name.
     */
    private static final String[] monthsAr = {"كانون الثاني", "شباط", "آذار", "نيسان", "أيار", "حزيران",
        "تموز", "آب", "أيلول", "تشرين الأول", "تشرين الثاني", "كانون الأول"};

    /**
     * Set just before show and cleared by the empty-status path or by onReminderDismissed when the
     * same sheet closes; the duplicate-show guard reads it.
     */
    private static BottomSheetDialog showing;           // النافذة المعروضة حالياً
    /**
     * Written on every call, even for a null or empty status, so a later clearing status replaces
     * an older required one and onActivityResumed stops re-showing it.
     */
    private static volatile ProfileGate last;         // لإعادة العرض عند الانتقال بين الأنشطة
    /**
     * Set by openSupportChat; consumed once MessagesActivity reports its support chat open, and
     * reset by any show attempt from another activity.
     */
    private static volatile boolean supportPending = false;   // فُتحت محادثة الدعم الفني من النافذة

    /** يعرض النافذة حسب الحالة، أو يغلق المعروضة إن لم يبقَ شيء ناقص. */
    public static void showProfileReminder(Activity act, ProfileGate status) {
        Activity host = act;

        // Stored before any check, so the status that is kept is the newest one passed in, whether
        // or not it is shown.
        last = status;  // احفظ أحدث حالة مسموح إعادة عرضها

        // Clearing path: showing is set to null first, then the old sheet is dismissed only when
        // its decor view is still attached and its activity is not known to be finishing or
        // destroyed.
        if (status == null || status.getMissingLabels() == null || status.getMissingLabels().isEmpty()) {
            BottomSheetDialog shown = showing;
            showing = null;
            // When no owner activity is set, the dialog's context is unwrapped one level, since it
            // can be a wrapper around the activity that created the sheet.
            Activity target = shown == null ? null : shown.getOwnerActivity();
            if (target == null && shown != null) {
                Context showCtx = shown.getContext();
                if (showCtx instanceof ContextWrapper) {
                    Context byshowCtx = ((ContextWrapper) showCtx).getBaseContext();
                    if (byshowCtx instanceof Activity)
                        target = (Activity) byshowCtx;
                }
            }
            // A null target does not block dismissal; only an activity found to be finishing or
            // destroyed does.
            if (shown != null && !(target != null && target.isFinishing()) && !(target != null && target.isDestroyed())) {
                Window wWindow = shown.getWindow();
                if (wWindow != null) {
                    View wDecor = wWindow.getDecorView();
                    if (wDecor != null && wDecor.isAttachedToWindow()) {
                        try {
                            // An IllegalArgumentException from dismiss, raised when the window
                            // manager no longer holds the view, is swallowed so clearing never
                            // throws.
                            shown.dismiss();
                        } catch (IllegalArgumentException ignored) {}
                    }
                }
            }
            return;
        }
        if (host.isFinishing() || host.isDestroyed()) return;

        // لا تُعرض داخل محادثة الدعم الفني، ولا بعد فتحها من النافذة
        if (host instanceof MessagesActivity) {
            // The support chat is now open, so the pending flag has served its purpose and is
            // cleared, and no sheet covers the chat.
            if (((MessagesActivity) host).isSupportChatOpen()) {
                supportPending = false; return;
            }
            // Support chat was requested from the sheet but is not open yet, so the sheet stays
            // hidden in MessagesActivity.
            if (supportPending) return;
        }
        // Any other host clears the flag, so leaving MessagesActivity lets reminders appear again.
        supportPending = false;

        // A sheet already on screen is left as is; the newer status was saved to last but does not
        // update the visible sheet.
        if (showing != null && showing.isShowing()) return;

        // تذكير مرة يومياً لغير الإلزامي
        if (!status.isRequired()) {
            // Locale.ENGLISH keeps the digits ASCII so the stored string compares equal across
            // days. If the stored key equals today the call returns; otherwise today is written
            // before the sheet is built, so this counts as the day's reminder even if showing
            // fails later.
            String today = ViewHelper.formatNow(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
            SharedPreferences prefsC = host.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            if (Intrinsics.areEqual(prefsC.getString(K_DAY, ""), today)) return;
            prefsC.edit().putString(K_DAY, today).apply();
        }

        int ink      = host.getColor(R.color.ink);
        int inkMuted = host.getColor(R.color.ink_muted);
        int surface  = host.getColor(R.color.surface);
        int line     = host.getColor(R.color.line);

        boolean required = status.isRequired();
        boolean isChild  = Intrinsics.areEqual(status.getAccountType(), "child");
        String fullName = status.getName();
        String trimmedName = fullName != null ? StringsKt.trim(fullName).toString() : null;
        // The first name is the first space-separated token of the trimmed name; a null name
        // becomes "", and splitting "" yields one empty token, so firstName ends up "".
        String firstName = CollectionsKt.firstOrNull(StringsKt.split(trimmedName == null ? "" : trimmedName, new String[]{" "}, false, 0));
        if (firstName == null) firstName = "";

        // For a required sheet, cancel, touch-outside and hiding are all turned off and a key
        // listener is installed, so the skip text (logout) is the remaining way out of it.
        final BottomSheetDialog sheet = new BottomSheetDialog(host);
        if (required) {
            sheet.setCancelable(false);
            sheet.setCanceledOnTouchOutside(false);
            sheet.getBehavior().setHideable(false);
            sheet.setOnKeyListener(new KeyEventBlocker(1));
        }
        sheet.setOnDismissListener(new DismissHandler(6, sheet));

        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackground(host.getDrawable(R.drawable.bg_sheet));
        int pv14 = dpToPx(host, 14), pv22 = dpToPx(host, 22), ph20 = dpToPx(host, 20), pb24 = dpToPx(host, 24);
        // A required sheet has no drag handle, so it gets the larger top padding instead.
        root.setPadding(ph20, required ? pv22 : pv14, ph20, pb24);

        // —— مقبض السحب للنافذة القابلة للإلغاء ——
        if (!required) {
            View handle = new View(host);
            GradientDrawable h = new GradientDrawable();
            h.setCornerRadius(dpToPx(host, 3));
            h.setColor(0x33888888);
            handle.setBackground(h);
            LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(dpToPx(host, 44), dpToPx(host, 5));
            hp.gravity = Gravity.CENTER_HORIZONTAL; hp.bottomMargin = dpToPx(host, 14);
            handle.setLayoutParams(hp);
            root.addView(handle);
        }

        int badgeDp = 56;
        FrameLayout badge = new FrameLayout(host);
        GradientDrawable bg = ViewHelper.shapeDrawable(1);
        // The mask keeps the accent colour's RGB bits and the OR puts 0x29 in the alpha byte,
        // giving a translucent tint of the same colour used for the icon.
        bg.setColor((required ? 0xFFE5484D : 0xFFF7A61B) & 0x00FFFFFF | 0x29000000); // 0x29 alpha
        badge.setBackground(bg);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(dpToPx(host, badgeDp), dpToPx(host, badgeDp));
        blp.gravity = Gravity.CENTER_HORIZONTAL; blp.bottomMargin = dpToPx(host, 10);
        badge.setLayoutParams(blp);
        ImageView ico = new ImageView(host);
        ico.setImageResource(required ? R.drawable.ic_profile_lock : R.drawable.ic_profile_id);
        ico.setColorFilter(required ? 0xFFE5484D : 0xFFF7A61B);
        FrameLayout.LayoutParams ip = new FrameLayout.LayoutParams(dpToPx(host, 28), dpToPx(host, 28), Gravity.CENTER);
        badge.addView(ico, ip);
        root.addView(badge);

        TextView title = new TextView(host);
        // A required sheet always has the fixed title; otherwise a child account with a non-empty
        // first name gets that name in the title, and every other case uses the generic text.
        title.setText(required ? "حسابك موقوف حتى تكتمل البيانات"
                : (isChild && firstName.length() > 0 ? "أكمل بيانات " + firstName : "أكمل بياناتك"));
        title.setTextColor(ink);
        title.setTextSize(19);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView sub = new TextView(host);
        // For a child account with no first name, a generic word stands in for the name.
        String subjectForSub = isChild ? "بيانات "+(firstName.length()==0?"ابنك":firstName) : "بعض بياناتك";
        sub.setText(required
                ? "انتهت مهلة استكمال البيانات. أرسل ما ينقص للدعم الفني، ويُفتح الحساب وحده فور إدخالها."
                : subjectForSub + " ناقصة في سجلّات المعهد. أرسلها للدعم الفني ليبقى الحساب مفتوحاً.");
        sub.setTextColor(inkMuted);
        sub.setTextSize(13.5f);
        sub.setGravity(Gravity.CENTER);
        sub.setLineSpacing(0, 1.15f);
        sub.setPadding(0, dpToPx(host, 6), 0, dpToPx(host, 14));
        root.addView(sub);

        // —— بطاقة قائمة البيانات الناقصة ——
        LinearLayout card = new LinearLayout(host);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable card_d = new GradientDrawable();
        card_d.setCornerRadius(dpToPx(host, 14));
        card_d.setColor(surface);
        card_d.setStroke(dpToPx(host, 1), line);
        card.setBackground(card_d);
        Iterable<String> lbls = status.getMissingLabels();
        int idx = 0;
        for (String lbl : lbls != null ? lbls : (Iterable<String>) (Iterable<?>) CollectionsKt.emptyList()) {
            // A divider goes before every row except the first, so n labels give n − 1 dividers.
            if (idx > 0) {
                View div = new View(host);
                div.setBackgroundColor(line);
                card.addView(div, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(host, 1)));
            }
            idx++;
            LinearLayout row = new LinearLayout(host);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dpToPx(host, 14), 0, dpToPx(host, 14), 0);
            View dot = new View(host);
            GradientDrawable dd = new GradientDrawable();
            dd.setShape(GradientDrawable.OVAL);
            dd.setColor(0xFFF7A61B);
            dot.setBackground(dd);
            LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(dpToPx(host, 8), dpToPx(host, 8));
            dp.setMarginEnd(dpToPx(host, 10));
            row.addView(dot, dp);
            TextView name = new TextView(host);
            name.setText(lbl);
            name.setTextColor(ink);
            name.setTextSize(14.5f);
            name.setTypeface(name.getTypeface(), Typeface.BOLD);
            // Zero width with weight 1 makes the label take the remaining width, which pushes the
            // "ناقص" tag to the end of the row.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView miss = new TextView(host);
            miss.setText("ناقص");
            miss.setTextColor(0xFFC98A12);
            miss.setTextSize(12);
            miss.setTypeface(miss.getTypeface(), Typeface.BOLD);
            row.addView(miss);
            card.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(host, 48)));
        }
        root.addView(card);

        // —— شريط الحد الزمني ——
        TextView deadline = new TextView(host);
        String deadlineDate = status.getDeadlineDate();
        String dllText;
        if (required) {
            dllText = "انتهت المهلة في " + formatArabicDate(deadlineDate);
        } else {
            int n;
            try {
                Date target = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .parse(deadlineDate == null ? "" : deadlineDate);
                // The deadline is parsed as local midnight and one day is added, so the count runs
                // to the end of that day, and integer division truncates. Example: deadline
                // tomorrow and now noon today gives a 36-hour diff, so n = 1; deadline today gives
                // 12 hours, so n = 0. A past deadline is clamped to 0, and a null or unparseable
                // date also gives 0.
                long diff = target.getTime() + 86_400_000L - System.currentTimeMillis();
                n = (int) (diff / 86_400_000L);
                if (n < 0) n = 0;
            } catch (Exception ignored) {
                n = 0;
            }
            // The phrase changes with the count: 0 or less, 1, 2, 3 to 10, and 11 or more each use
            // a different form.
            String daysLeft = n <= 0 ? "اليوم آخر يوم"
                    : n == 1 ? "باقٍ يوم"
                    : n == 2 ? "باقٍ يومان"
                    : "باقٍ " + n + (n <= 10 ? " أيام" : " يوماً");
            dllText = daysLeft + " · حتى " + formatArabicDate(status.getDeadlineDate());
        }
        deadline.setText(dllText);
        int dlColor = required ? 0xFFE5484D : 0xFFF7A61B;
        deadline.setTextColor(required ? 0xFFC8373C : 0xFFB87A0C);
        deadline.setTextSize(12.5f);
        deadline.setTypeface(deadline.getTypeface(), Typeface.BOLD);
        deadline.setGravity(Gravity.CENTER);
        GradientDrawable pillR = ViewHelper.paddedBackground(deadline, dpToPx(host, 14), 0, dpToPx(host, 14), 0);
        pillR.setCornerRadius(dpToPx(host, 15));
        // Same alpha masking as the badge, with 0x14 alpha for a lighter fill behind an opaque
        // stroke of the same colour.
        pillR.setColor(dlColor & 0x00FFFFFF | 0x14000000); // 0x14 alpha
        // The stroke is 1dp converted and truncated, plus one pixel.
        pillR.setStroke(dpToPx(host, 1) + 1, dlColor);
        deadline.setBackground(pillR);
        LinearLayout.LayoutParams ds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(host, 30));
        ds.gravity = Gravity.CENTER_HORIZONTAL;
        ds.topMargin = dpToPx(host, 14);
        ds.bottomMargin = dpToPx(host, 12);
        deadline.setLayoutParams(ds);
        root.addView(deadline);

        // —— زر رئيسي: أرسلها عبر الدعم الفني ——
        LinearLayout cta = new LinearLayout(host);
        cta.setOrientation(LinearLayout.HORIZONTAL);
        cta.setGravity(Gravity.CENTER);
        cta.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable ctaBg = new GradientDrawable();
        ctaBg.setCornerRadius(dpToPx(host, 14));
        TypedValue tv = new TypedValue();
        // The button fill is taken from the theme's colorPrimary; tv.data holds the colour once
        // the attribute is resolved with references followed.
        host.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        ctaBg.setColor(tv.data);
        cta.setBackground(ctaBg);
        cta.setClickable(true);
        cta.setOnClickListener(new ActionClickListener7(sheet, host, status, firstName));
        // This overrides the RTL set above, so the label comes first and the icon, with its left
        // margin, sits to its right.
        cta.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        TextView ctaLbl = new TextView(host);
        ctaLbl.setText("أرسلها عبر الدعم الفني");
        ctaLbl.setTextColor(0xFFFFFFFF);
        ctaLbl.setTextSize(16);
        ctaLbl.setTypeface(ctaLbl.getTypeface(), Typeface.BOLD);
        cta.addView(ctaLbl);
        ImageView ctaIco = new ImageView(host);
        ctaIco.setImageResource(R.drawable.ic_call_chat);
        LinearLayout.LayoutParams cleft = new LinearLayout.LayoutParams(dpToPx(host, 18), dpToPx(host, 18));
        cleft.leftMargin = dpToPx(host, 8);
        cta.addView(ctaIco, cleft);
        root.addView(cta, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(host, 52)));

        // —— لاحقاً، أو تسجيل الخروج في الحالة الإلزامية ——
        TextView skip = new TextView(host);
        skip.setText(required ? "تسجيل الخروج" : "لاحقاً");
        skip.setTextColor(required ? 0xFFC8373C : inkMuted);
        skip.setTextSize(14);
        skip.setTypeface(skip.getTypeface(), Typeface.BOLD);
        skip.setGravity(Gravity.CENTER);
        skip.setPadding(0, dpToPx(host, 12), 0, dpToPx(host, 4));
        skip.setClickable(true);
        skip.setOnClickListener(new DialogClickListener(sheet, required, host, 2));
        root.addView(skip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        sheet.setContentView(root);
        // After setContentView, root's parent is the container that BottomSheetDialog wraps around
        // the content; making it transparent lets bg_sheet's own shape show.
        View backdrop = root.getParent() instanceof View ? (View) root.getParent() : null;
        if (backdrop != null) backdrop.setBackgroundColor(Color.TRANSPARENT);
        // Recorded before show so the duplicate check above sees this sheet on the next call.
        ProfileReminder.showing = sheet;
        sheet.show();
        return;
    }

    /**
     * Turns a yyyy-MM-dd string into "day monthName", for example month field 12 with day 5 gives
     * "5 " plus the last name in monthsAr. On null, empty or unparseable input, the input itself
     * is returned, or "" for null.
     */
    public static String formatArabicDate(String iso) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(iso == null ? "" : iso));
            return c.get(Calendar.DAY_OF_MONTH) + " " + monthsAr[c.get(Calendar.MONTH)];
        } catch (Exception e) {
            return iso == null ? "" : iso;
        }
    }

    public static int dpToPx(Activity a, int dp) {
        // The result is truncated toward zero: 14dp at density 2.75 gives 38.5, which becomes 38
        // pixels.
        return (int) (dp * a.getResources().getDisplayMetrics().density);
    }

    /** يعيد عرض آخر نافذة إلزامية. */
    public static void onActivityResumed(BaseActivity a) {
        ProfileGate s = last;
        if (s == null || !s.isRequired()) return;
        showProfileReminder(a, s);
    }

    /**
     * Dismisses the sheet before setting supportPending, so the MessagesActivity started here will
     * not show the sheet again until its support chat is open. The draft text is a greeting line,
     * then one "label: …" line per missing label, joined with newlines and passed in
     * CALL_REPLY_TEXT with CALL_REPLY_SEND false.
     */
    public static final void openSupportChat(BottomSheetDialog sheet, Activity a,
                                         ProfileGate status, String firstName) {
        sheet.dismiss();
        supportPending = true;

        boolean isChild = Intrinsics.areEqual(status.getAccountType(), "child");
        String head = isChild
                ? "مرحباً، أريد استكمال بيانات ابني"+(firstName.length()>0?" "+firstName:"")+":"
                : "مرحباً، أريد استكمال بيانات حسابي:";
        List<String> lines = CollectionsKt.listOf(head);
        Iterable<String> items = status.getMissingLabels();
        if (items == null) items = (Iterable<String>) (Iterable<?>) CollectionsKt.emptyList();
        // The capacity is the collection's size, or 10 when items is not a Collection.
        List<String> bullets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (String it : items) bullets.add(it + ": …");
        // A limit of −1 means no truncation, so the "..." marker never appears and every label
        // line is kept.
        String replyText = CollectionsKt.joinToString(CollectionsKt.plus(lines, bullets), "\n", "", "", -1, "...", null);

        Intent i = new Intent(a, MessagesActivity.class);
        i.putExtra("OPEN_CHAT_ID", 3);
        i.putExtra("OPEN_CHAT_TYPE", "staff");
        i.putExtra("OPEN_CHAT_NAME", "الدعم الفني للتطبيق");
        i.putExtra("DIRECT_ONLY", true);
        i.putExtra("CALL_REPLY_TEXT", replyText);
        i.putExtra("CALL_REPLY_SEND", false);
        a.startActivity(i);
    }

    public static final void onReminderDismissed(BottomSheetDialog sheet) {
        // Reference comparison means a late dismissal of an older sheet cannot clear a newer sheet
        // that is already recorded.
        if (showing == sheet) showing = null;
    }
}
