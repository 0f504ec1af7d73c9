/*
 * Collects a plain-text diagnostic report on the device, app build, memory, network, session, any
 * unsent crash file and recent logcat output, masks secrets in it, and uploads it with an optional
 * PNG of the current window. A shake calls maybeShowReport, which checks the shake toggle in the
 * AppSession preferences and a static 10-second throttle before it captures the window and opens
 * showReportDialog. That sheet gives ActionTask2 a sending flag, the description field, the
 * checkbox, the screenshot and a holder for the dialog, which are the values sendReport takes.
 * sendReport builds the text, enqueues the multipart call, then closes or unlocks the sheet based
 * on the reply.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;
import com.example.studntapp.ServerStatus;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import kotlin.text.Regex;
import kotlin.io.TextStreamsKt;
import unnamed.FocusRegistry;
import unnamed.HashUtils;
import unnamed.NetworkStatus;
import unnamed.FileCallback;
import unnamed.MiscUtils;
import unnamed.CheckedListener;
import unnamed.ActionTask2;
import com.welvilin.resalaty.BlurUtils;
import unnamed.OptionalCallback;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import unnamed.ViewHelper;
import kotlin.collections.ArraysKt;
import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import androidx.core.content.pm.PackageInfoCompat;

/**
 * التقرير عن مشكلة من داخل التطبيق. ماذا يُجمَع:
 *   • هوية الجهاز والنظام (موديل، أندرويد، ذاكرة، شاشة).
 *   • حالة التطبيق (المستخدم، الدور، الثيم، حالة الشبكة والسيرفر).
 *   • كراش سابق لم يُرسَل إن وُجد ملفه.
 *   • آخر سجلات logcat.
 * النص يمرّ على `redactSecrets` (يحجب التوكنات/كلمات المرور/الأرقام إن ظهرت في لوق).
 */
public final class BugReport {
    /**
     * Single shared instance; every member is static, so the instance carries no state of its own.
     */
    public static final BugReport INSTANCE = new BugReport();

    private BugReport() {}

    /** ملف كراش سابق لم يُرسَل — يُدرَج في التقرير إن وُجد. */
    private static final String CRASH_FILE = "pending_crash_report.txt";
    // مفتاح تفعيل فتح الإبلاغ بهزّ الجهاز
    private static final String K_SHAKE = "SHAKE_REPORT";

    /** أقل فاصل بين عرضين متتاليين للإبلاغ بالهزّ. */
    private static final long T_SHAKE_MS = 10_000L;

    /**
     * Uptime in milliseconds of the last shake that opened, or began opening, the sheet. Because
     * it is static, every activity in the process shares the 10-second throttle, and the value
     * starts again from zero when the process restarts.
     */
    private static long lastShakePrompt = 0L;

    /**
     * Each pair is a pattern and its replacement; $1 puts back the first captured group (the
     * bearer prefix, or the key with its separator), so only the value is masked. Minimum lengths
     * keep short values visible: bearer values need 12 characters, key/value secrets 6, URL
     * parameters 4. For example, password=hunter22 becomes password= followed by the mask,
     * 0912345678 matches the phone rule, and a standalone 32-character hex digest is replaced
     * whole.
     */
    private static final List<Pair> SECRETS = CollectionsKt.listOf(new Pair[]{
        // ترويسة/قيمة Bearer التوكن داخل لوق
        new Pair(new Regex("(?i)(bearer\\s+)[A-Za-z0-9._-]{12,}"), "$1[محجوب]"),
        // مفاتيح/أسرار بصيغة مفتاح: قيمة أو مفتاح=قيمة (JSON أو نص)
        new Pair(new Regex("(?i)(\"?(?:token|fcm_token|auth|authorization|api[_-]?key|session|secret|password|app_pass|parent_pass)\"?\\s*[:=]\\s*\"?)([^\"\\s,;&]{6,})"), "$1[محجوب]"),
        // أي قيمة بعد token=/key=/session=/pass= داخل رابط
        new Pair(new Regex("(?i)([?&](?:token|key|session|pass)=)([^&\\s]{4,})"), "$1[محجوب]"),
        // أرقام الهواتف السورية
        new Pair(new Regex("\\b(?:\\+?963|0)9\\d{8}\\b"), "[رقم محجوب]"),
        // سلاسل ست عشرية طويلة (بصمات/مفاتيح)
        new Pair(new Regex("\\b[A-Fa-f0-9]{32,}\\b"), "[بصمة محجوبة]")
    });

    /**
     * Despite its name it parses nothing: it wraps the string unchanged as a body labelled
     * application/json with UTF-8. sendReport uses it for every text field of the multipart call,
     * including plain values such as the action name and user id.
     */
    public static final RequestBody decodeJson(String s) { return RequestBody.create(s, MediaType.parse("application/json; charset=utf-8")); }

    // -================= توليد التقرير =================

    public static String buildReportText(Context ctx, String description) throws IOException {
        // Sections are appended in a fixed order: description, app, device, memory, network,
        // session, optional unsent crash, then logcat. The checked IOException can only come from
        // reading the crash file, which sits outside any try; sendReport catches it and sends a
        // one-line fallback instead.
        StringBuilder b = new StringBuilder();
        b.append("======= تقرير أخطاء — تطبيق نجمة =======\n");
        // Locale.ENGLISH keeps ASCII digits in the timestamp whatever the device language.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        b.append("التاريخ والوقت: ".concat(f.format(new Date())));
        b.append("\n\n--- وصف الحادثة ---\n");
        String stat = description;
        // A null, empty or whitespace-only description is replaced by the placeholder text.
        if (!(stat != null && !StringsKt.isBlank(stat)) || stat == null) stat = "(لم يُدخل وصف)";
        b.append(stat);

        b.append("\n\n--- التطبيق ---\n");
        b.append("الحزمة: " + ctx.getPackageName()).append('\n');
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // getLongVersionCode gives the full long code on every SDK level; any lookup failure
            // only prints the unknown-version line.
            b.append("الإصدار: " + pi.versionName + " (" + PackageInfoCompat.getLongVersionCode(pi) + ")").append('\n');
        } catch (Exception e) { b.append("الإصدار: غير معروف\n"); }

        b.append("\n--- الجهاز ---\n");
        String manufacturer = Build.MANUFACTURER; String model = Build.MODEL; String device = Build.DEVICE;
        b.append(MiscUtils.newBuilder5Strings("الشركة/الموديل: ", manufacturer, " ", model, " (").append(device).append(")").toString()).append('\n');
        b.append("أندرويد: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")").append('\n');
        b.append("نسخة النظام/الرُوم: " + Build.DISPLAY).append('\n');
        String[] abis = Build.SUPPORTED_ABIS;
        // Lists every supported ABI separated by commas; the limit of -1 means no truncation, so
        // the ellipsis argument is never used.
        b.append("المعالج: ".concat(ArraysKt.joinToString(abis, ", ", "", "", -1, "...", null))).append('\n');
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int w = dm.widthPixels; int h = dm.heightPixels; int dpi = dm.densityDpi;
        b.append(MiscUtils.newBuilder5("الشاشة: ", w, "x", h, " @").append(dpi).append("dpi").toString());

        b.append("\n\n--- الذاكرة ---\n");
        Runtime rt = Runtime.getRuntime();
        // Integer division by 1048576 gives whole MB rounded down: 52,953,088 bytes used prints
        // 50.
        long used = (rt.totalMemory() - rt.freeMemory()) / 1048576L;
        long max = rt.maxMemory() / 1048576L;
        b.append(new StringBuilder("Heap: ").append(used).append("/").append(max).append(" MB").toString()).append('\n');
        try {
            // The service lookup, cast and query share one try, so any failure only drops the
            // device-memory line.
            Object os = ctx.getSystemService("activity");
            ActivityManager am = (ActivityManager) os;
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            b.append("ذاكرة الجهاز المتاحة: " + mi.availMem / 1048576L + "/" + mi.totalMem / 1048576L + " MB (منخفضة: " + mi.lowMemory + ")").append('\n');
        } catch (Exception ignored) {}

        b.append("\n--- الشبكة ---\n");
        boolean hasNet = NetworkStatus.hasInternet(NetworkStatus.getCapabilities(ctx));
        NetworkCapabilities caps = NetworkStatus.getCapabilities(ctx);
        // validated is false whenever getCapabilities returns null.
        boolean validated = caps != null && caps.hasCapability(16);
        b.append("شبكة إنترنت: " + hasNet + " — موثّقة من النظام: " + validated).append('\n');
        b.append("حالة السيرفر: ".concat(ServerStatus.INSTANCE.isDown() ? "منقطع" : "متصل"));

        b.append("\n\n--- الجلسة ---\n");
        // These AppSession preferences also hold the shake toggle and the role and device id sent
        // by sendReport. A missing user id prints 0 and a missing role prints a question mark.
        SharedPreferences sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        b.append("معرّف المستخدم: " + sp.getInt("USER_ID", 0) + " — الدور: " + sp.getString("USER_ROLE", "؟")).append('\n');
        b.append("الثيم: " + ActivityLocaleHelper.getSavedThemeMode(ctx) + " / " + ActivityLocaleHelper.getLanguage(ctx)).append('\n');

        // The crash file lives in the app's internal files directory. When it exists, its whole
        // text is read as UTF-8 and masked; otherwise the section is left out entirely.
        File crash = new File(ctx.getFilesDir(), CRASH_FILE); if (!crash.exists()) crash = null;
        String crashText = crash != null ? FilesKt.readText(crash, Charsets.UTF_8) : null;
        if (crashText != null) {
            b.append("\n--- انهيار سابق غير مُرسَل ---\n");
            b.append(BugReport.redactSecrets(crashText)).append('\n');
        }

        b.append("\n--- آخر سجلات التطبيق (logcat) ---\n");
        String logText;
        try {
            // -d dumps the current buffer and exits instead of streaming, -t 250 limits it to the
            // last 250 lines, and -v time prefixes each line with a timestamp, so readText below
            // reaches end of stream.
            Process proc = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "250", "-v", "time"});
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                try {
                    String raw = TextStreamsKt.readText(br);
                    // Keeps at most the last 30,000 characters, so a long dump is cut from its
                    // start and the newest lines survive.
                    logText = StringsKt.takeLast(raw, 30000);
                } finally { br.close(); }
            } finally { proc.destroy(); }
        } catch (Exception e) { logText = HashUtils.concatThreeStrings("(تعذّر قراءة السجلات: ", e.getMessage(), ")"); }
        // Both the log text and the error fallback pass through redaction before being appended.
        b.append(BugReport.redactSecrets(logText)).append('\n');
        return b.toString();
    }

    // -================= لقطة الشاشة =================

    public static File captureScreenshot(Activity act) {
        // Draws the window's decor view into an ARGB_8888 bitmap of the same size and saves it as
        // bug_screenshot.png in the cache directory, overwriting any earlier file. It returns null
        // when the view has no size yet or any Exception occurs.
        try {
            View root = act.getWindow().getDecorView();
            // A zero width or height means the view has no layout yet, and createBitmap would
            // throw for it.
            if (root.getWidth() <= 0 || root.getHeight() <= 0) return null;
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File f = new File(act.getCacheDir(), "bug_screenshot.png");
            FileOutputStream fos = new FileOutputStream(f);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            } catch (Throwable oe) {
                // Closes the stream with the write failure kept as the primary exception, then
                // rethrows it.
                CloseableKt.closeFinally(fos, oe);
                throw oe;
            }
            fos.close();
            // Frees the pixel memory once the PNG is written; only the file is returned.
            bmp.recycle();
            return f;
        } catch (Exception e) {
            return null;
        }
    }

    /** تُستدعى عند هزّ الجهاز: تعرض ورقة الإبلاغ إن كان الفتح بالهزّ مفعّلاً ولم تُعرَض خلال الفاصل الأدنى. */
    public static void maybeShowReport(Activity a) {
        // The shake toggle defaults to on, matching the switch in showReportDialog.
        if (!a.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean(K_SHAKE, true)) return;
        long now = SystemClock.uptimeMillis();
        // If the last prompt was at 20,000 ms, a shake at 25,000 ms is ignored (5,000 < 10,000). A
        // shake at 31,000 ms opens the sheet and becomes the new mark.
        if (now - lastShakePrompt >= T_SHAKE_MS) {
            // The mark is set before branching, so the secure-window path is throttled the same
            // way.
            lastShakePrompt = now;
            // نافذة محمية (FLAG_SECURE): يتولّى BlurUtils متابعة العرض
            if (((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0)) {
                BlurUtils.runUnsecured(a, new FileCallback(a, 0));
                return;
            }
            // captureScreenshot may return null, in which case the sheet disables the screenshot
            // option; no completion callback is passed.
            showReportDialog(a, captureScreenshot(a), null);
        }
    }

    // -================= واجهة الإبلاغ =================

    /**
     * ورقة الإبلاغ: وصف اختياري، تضمين لقطة الشاشة إن توفّرت، وتبديل الفتح بهزّ الجهاز.
     */
    public static void showReportDialog(Activity act, File shot, Function0 onDone) {
        // Every size below is a dp value multiplied by this density; for example, the 48 dp halo
        // is 132 px at density 2.75.
        float d = act.getResources().getDisplayMetrics().density;
        TypedValue tv = new TypedValue();
        act.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        // With resolveRefs true, data holds the resolved colorPrimary colour, which tints the icon
        // and the halo.
        int accent = tv.data;
        // محتوى مُنسّق: بطاقة تعريف بأيقونة بهالة لونية + وصف التقرير + حقل وصف بحد وخلفية خفيفة
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        // RTL matches the Arabic text.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setPadding((int) (4 * d), (int) (4 * d), (int) (4 * d), 0);
        // سطر الهوية: أيقونة داخل هالة لونية دائرية + العنوان والوصف جنباً إلى جنب (RTL طبيعي)
        LinearLayout hdr = new LinearLayout(act);
        hdr.setOrientation(LinearLayout.HORIZONTAL);
        hdr.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout hoRa = new FrameLayout(act);
        android.graphics.drawable.GradientDrawable halo = ViewHelper.createShape(1);
        // Keeps the accent's RGB and forces alpha to 0x1f (31 of 255, about 12% opacity): an
        // accent of 0xFF6200EE gives 0x1F6200EE.
        halo.setColor((0x1f << 24) | (accent & 0x00ffffff));
        hoRa.setBackground(halo);
        ImageView ic = new ImageView(act);
        ic.setImageResource(ResourceIds.DrawableRes.ic_act2_bug);
        ic.setImageTintList(android.content.res.ColorStateList.valueOf(accent));
        int icon = (int) (24 * d);
        hoRa.addView(ic, new FrameLayout.LayoutParams(icon, icon, Gravity.CENTER));
        int hd = (int) (48 * d);
        hoRa.setLayoutParams(new LinearLayout.LayoutParams(hd, hd));
        hdr.addView(hoRa);
        LinearLayout hoRaF = new LinearLayout(act);
        hoRaF.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the title column take all the width left after the halo,
        // so long text wraps instead of pushing the icon out.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        tp.setMarginStart((int) (12 * d));
        hoRaF.setLayoutParams(tp);
        TextView t = new TextView(act);
        t.setText("الإبلاغ عن مشكلة");
        t.setTextColor(act.getColor(ResourceIds.ColorRes.ink));
        t.setTextSize(17f);
        t.setTypeface(null, Typeface.BOLD);
        hoRaF.addView(t);
        TextView sub = new TextView(act);
        sub.setText("تقرير حالة كامل يُرسل إلى فريق التطوير");
        sub.setTextColor(act.getColor(ResourceIds.ColorRes.ink_muted));
        sub.setTextSize(12.5f);
        hoRaF.addView(sub);
        hdr.addView(hoRaF);
        root.addView(hdr);
        EditText input = new EditText(act);
        FocusRegistry.register(input);
        input.setHint("صف المشكلة التي واجهتها (اختياري)…");
        input.setHintTextColor(act.getColor(ResourceIds.ColorRes.ink_faint));
        input.setTextColor(act.getColor(ResourceIds.ColorRes.ink));
        input.setTextSize(14f);
        input.setMinLines(3);
        // Text starts at the top-start corner of the multi-line field.
        input.setGravity(Gravity.START | Gravity.TOP);
        android.graphics.drawable.GradientDrawable ibg = new android.graphics.drawable.GradientDrawable();
        int pad = (int) (14 * d);
        ibg.setCornerRadius(pad);
        ibg.setColor(act.getColor(ResourceIds.ColorRes.surface_alt));
        input.setBackground(ibg);
        input.setPadding(pad, (int) (12 * d), pad, (int) (12 * d));
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ip.topMargin = (int) (16 * d);
        root.addView(input, ip);
        MaterialCheckBox cb = new MaterialCheckBox(act, null);
        // Without a screenshot the option is shown unchecked and disabled, so sendReport, which
        // reads isChecked, sends no file in that case.
        cb.setText(shot != null ? "تضمين لقطة شاشة للوضع الحالي" : "لقطة الشاشة غير متاحة");
        cb.setChecked(shot != null);
        cb.setEnabled(shot != null);
        cb.setTextColor(act.getColor(ResourceIds.ColorRes.ink));
        cb.setTextSize(13.5f);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cp.topMargin = (int) (6 * d);
        root.addView(cb, cp);
        // تبديل فتح الإبلاغ بهزّ الجهاز
        LinearLayout shakeRow = new LinearLayout(act);
        shakeRow.setOrientation(LinearLayout.HORIZONTAL);
        shakeRow.setGravity(Gravity.CENTER_VERTICAL);
        int srP = (int) (8 * d);
        android.graphics.drawable.GradientDrawable srBg = ViewHelper.setLayoutPadding(shakeRow, pad, srP, (int) (10 * d), srP);
        srBg.setCornerRadius(pad);
        srBg.setColor(act.getColor(ResourceIds.ColorRes.surface_alt));
        shakeRow.setBackground(srBg);
        LinearLayout srTxt = new LinearLayout(act);
        srTxt.setOrientation(LinearLayout.VERTICAL);
        TextView shakeTitle = new TextView(act);
        shakeTitle.setText("فتح هذه الورقة بهزّ الجهاز");
        shakeTitle.setTextColor(act.getColor(ResourceIds.ColorRes.ink));
        shakeTitle.setTextSize(13.5f);
        shakeTitle.setTypeface(null, Typeface.BOLD);
        srTxt.addView(shakeTitle);
        TextView shakeHint = new TextView(act);
        shakeHint.setText("إن أطفأته يبقى الإبلاغ من الإعدادات، وتعيده من هناك");
        shakeHint.setTextColor(act.getColor(ResourceIds.ColorRes.ink_muted));
        shakeHint.setTextSize(11.5f);
        shakeRow.addView(srTxt, ViewHelper.addViewAndCreateParams(1f, 0, -2, srTxt, shakeHint));
        SwitchMaterial sw = new SwitchMaterial(act, null);
        // Reads the same key and default as maybeShowReport, so the switch shows the state that
        // controls shaking.
        boolean shakeEnabled = act.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean(K_SHAKE, true); sw.setChecked(shakeEnabled);
        sw.setContentDescription("فتح الإبلاغ بهزّ الجهاز");
        sw.setOnCheckedChangeListener(new CheckedListener(0, act));
        shakeRow.addView(sw);
        LinearLayout.LayoutParams srp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); srp.topMargin = srP;
        root.addView(shakeRow, srp);
        // done starts false and is the sending guard that sendReport checks; ActionTask2 holds the
        // same object, so repeated taps see one flag.
        Ref.BooleanRef done = new Ref.BooleanRef();
        Ref.ObjectRef actionListener = new Ref.ObjectRef(); // يُملأ بالحوار بعد إنشائه
        // The returned value fills the holder that sendReport's reply callback later casts to
        // android.app.Dialog.
        actionListener.element = UiDialogs.showCustomView(act, root,
            "إرسال التقرير", "إلغاء", null,
            new OptionalCallback(1, onDone),
            new ActionTask2(done, input, act, cb, shot, actionListener, 0));
    }

    /**
     * «إرسال التقرير»: يبني نص التقرير ويرفعه مع لقطة الشاشة (إن اختيرت) بالإجراء bug_report.
     * Shared with ActionTask2 kind 0. sending blocks repeated taps until the reply; the dialog
     * (actionListener.element) is dismissed on success, and the field unlocks again on failure.
     */
    public static void sendReport(Ref.BooleanRef sending, EditText input, Activity act, MaterialCheckBox cb, File shot, Ref.ObjectRef actionListener) {
        if (sending.element) return;
        sending.element = true;
        // The field is locked before its text is read, so the description cannot change while the
        // request is in flight.
        input.setEnabled(false);
        String description = input.getText().toString();
        // The screenshot is sent only if the box is still checked when the send action runs.
        File screenshot = cb.isChecked() ? shot : null;
        String report;
        try {
            // Any failure while building the report, including reading the crash file, becomes a
            // one-line fallback, so the upload still goes out.
            report = buildReportText(act, description);
        } catch (Exception ex) {
            report = "(تعذّر بناء التقرير: " + ex.getMessage() + ")";
        }
        SharedPreferences sp = act.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // build stays empty when package info cannot be read.
        String build = "";
        try {
            PackageInfo pi = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            build = pi.versionName + " (" + PackageInfoCompat.getLongVersionCode(pi) + ")";
        } catch (Exception ignored) {}
        // A missing or empty screenshot file is not uploaded.
        okhttp3.MultipartBody.Part shotPart = null;
        if (screenshot != null && screenshot.exists() && screenshot.length() > 0L) {
            shotPart = okhttp3.MultipartBody.Part.createFormData("screenshot", "screenshot.png",
                RequestBody.create(screenshot, MediaType.parse("image/png")));
        }
        // A missing role or device id is sent as an empty string; the null checks in the call also
        // turn a null into an empty string.
        String role = sp.getString("USER_ROLE", "");
        String deviceId = sp.getString("DEVICE_ID", "");
        // Passed to ReportSendCallback2. On true, it dismisses the sheet if it is still showing.
        // On false, it clears the guard and re-enables the field, so the user can retry from the
        // same sheet.
        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onDone = ok -> {
            // Read when the reply arrives, since the holder is filled only after showCustomView
            // returns; a null dialog just skips the dismiss.
            android.app.Dialog dialog = (android.app.Dialog) actionListener.element;
            if (ok) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            } else {
                sending.element = false;
                input.setEnabled(true);
            }
            // Lifts the secure-window overlay (BlurUtils) once the sheet is gone.
            if (ok || dialog == null || !dialog.isShowing()) BlurUtils.end(act);
            return kotlin.Unit.INSTANCE;
        };
        // Parts in order: action name, user id as text, role, device id, build, a device line
        // (manufacturer, model, Android release), the trimmed description, the full report, then
        // the optional screenshot part. The report itself carries the untrimmed description. The
        // callback receives the application context as well as the activity.
        ApiClient.getApiService().bugReport(decodeJson("bug_report"),
            decodeJson(String.valueOf(sp.getInt("USER_ID", 0))),
            decodeJson(role != null ? role : ""), decodeJson(deviceId != null ? deviceId : ""),
            decodeJson(build), decodeJson(Build.MANUFACTURER + " " + Build.MODEL + " · Android " + Build.VERSION.RELEASE),
            decodeJson(description.trim()), decodeJson(report), shotPart)
            .enqueue(new ReportSendCallback2(act.getApplicationContext(), act, onDone));
    }

    // -================= حجب الأسرار =================

    public static String redactSecrets(String s) {
        // Patterns run in list order, each on the previous output, so later rules see text already
        // masked. For example, a 40-character hex value after bearer is masked by the first rule
        // before the hex rule runs.
        for (Pair pair : SECRETS) {
            Regex pattern = (Regex) pair.getFirst();
            String replacement = (String) pair.getSecond();
            s = pattern.replace(s, replacement);
        }
        return s;
    }
}
