/*
 * Presents an app update in two forms: a bottom sheet shown over any BaseActivity, and a full
 * screen that downloads, checks and installs the new APK. UpdateUi.buildIntent packs a
 * VersionResponse into extras, and onCreate reads them back and reattaches to any download
 * ApkUpdateDownloader still reports. The screen moves between states by calling resetViews and
 * then showProgress, showError, showReady or the permission-steps branch of onVerifyFinished, and
 * setUpdateButton rebinds the main button for each state. startPolling and stopPolling own the
 * handler callback and the completion receiver, and verifyDownload starts the background file
 * check whose outcome onVerifyFinished takes. downloadId is the shared key: a value of 0 or below
 * means no download, and several entry points return early on it.
 */
package com.welvilin.resalaty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApkUpdateDownloader;
import unnamed.MatchDelayRunner;
import unnamed.ButtonClickListener2;
import kotlin.collections.CollectionsKt;
import unnamed.DialogTask;
import unnamed.DismissClickListener;
import unnamed.DownloadCompleteReceiver;
import unnamed.ExitClickListener;
import unnamed.MultiTask;
import unnamed.CountdownTask;
import unnamed.ShimmerView;
import kotlin.text.StringsKt;
import unnamed.UpdateActionTask;
import unnamed.UpdateBackCallback;
import kotlin.jvm.functions.Function0;
import unnamed.VerifyDownloadTask;
import unnamed.VersionResponse;
import unnamed.ViewHelper;
import unnamed.WindowInsetsHelper;
import kotlin.Pair;

public final class UpdateActivity extends BaseActivity {

    /**
     * Shared instance of the helper class below; every helper in that class is static, so the
     * instance holds no state.
     */
    public static final UpdateUi Companion = new UpdateUi(0);

    /**
     * Static builders for the update sheet, its bulleted news rows and the intent that opens this
     * screen; the int constructor ignores its argument and only delegates to the private one.
     */
    public static final class UpdateUi {
        public UpdateUi(int marker) {
            this();
        }

        private UpdateUi() {}

        /**
         * Builds one bulleted line. In the RTL row the dot sits on the right of the
         * Arabic text. The text gets width 0 with weight 1, so it fills the rest of the row and
         * long items wrap instead of pushing the dot out.
         */
        public static LinearLayout createNewsRow(BaseActivity ctx, String text, int txtColor, int dotColor) {
            LinearLayout row = new LinearLayout(ctx);
            float density = ctx.getResources().getDisplayMetrics().density;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            View dot = new View(ctx);
            GradientDrawable dotBackground = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, so the dot is a filled circle dotSize across.
            dotBackground.setShape(1);
            dotBackground.setColor(dotColor);
            dot.setBackground(dotBackground);
            int dotSize = (int) (6.0F * density);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            // At density 3.0 the dot is 18px square, sits 30px below the row's top edge and is
            // kept 24px from the text by the end margin.
            dotParams.topMargin = (int) (10.0F * density);
            dotParams.setMarginEnd((int) (8.0F * density));
            row.addView(dot, dotParams);
            TextView txt = new TextView(ctx);
            txt.setText(text);
            txt.setTextSize(13.0F);
            txt.setTextColor(txtColor);
            txt.setLineSpacing(0.0F, 1.15F);
            row.addView(txt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = (int) (4.0F * density);
            row.setLayoutParams(rowParams);
            return row;
        }

        /**
         * Fills the sheet from top to bottom: logo, optional version chip, title, message,
         * optional news box, the primary update button and the later button, then shows the
         * dialog. The sheet's root receives views in that order, so changing the order of these
         * steps changes the layout.
         */
        public static void showUpdateDialog(BaseActivity ctx, VersionResponse info) {
            float density = ctx.getResources().getDisplayMetrics().density;
            UiDialogs.SheetHolder sheet = UiDialogs.createSheet(ctx, true);
            ViewGroup root = sheet.getRoot();
            ImageView v = new ImageView(ctx);
            v.setImageResource(ResourceIds.DrawableRes.logo2);
            int logoPadding = (int) (10.0F * density);
            GradientDrawable gr = ViewHelper.paddedImageBackground(v, logoPadding, logoPadding, logoPadding, logoPadding);
            gr.setCornerRadius((int) (20.0F * density));
            gr.setColor(-1);
            int stroke = (int) (1.0F * density);
            gr.setStroke(stroke, ctx.getColor(ResourceIds.ColorRes.line));
            v.setBackground(gr);
            // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative
            // logo.
            v.setImportantForAccessibility(2);
            int logoSize = (int) (64.0F * density);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(v, logoParams);
            String latestVersionName = info.getLatestVersionName();
            // A null or whitespace-only version name adds no chip, and the title then follows the
            // logo directly.
            if (latestVersionName != null && !StringsKt.isBlank(latestVersionName)) {
                ViewGroup chipParent = sheet.getRoot();
                TextView chipView = new TextView(ctx);
                chipView.setText("النسخة ".concat(latestVersionName));
                chipView.setTextSize(12.5F);
                chipView.setTypeface(chipView.getTypeface(), Typeface.BOLD);
                chipView.setTextColor(ctx.getColor(ResourceIds.ColorRes.upd_on_gold));
                int chipPadding = (int) (12.0F * density);
                // The vertical padding reuses stroke (1dp), so the chip is a thin pill, and the
                // 99dp radius is more than half its height, which fully rounds both ends.
                GradientDrawable chipBackground = ViewHelper.paddedTextBackground(chipView, chipPadding, stroke, chipPadding, stroke);
                chipBackground.setCornerRadius((int) (99.0F * density));
                chipBackground.setColor(ctx.getColor(ResourceIds.ColorRes.gold));
                chipView.setBackground(chipBackground);
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.gravity = Gravity.CENTER_HORIZONTAL;
                chipParams.topMargin = chipPadding;
                chipParent.addView(chipView, chipParams);
            }
            ViewGroup titleParent = sheet.getRoot();
            TextView titleView = new TextView(ctx);
            titleView.setText("نسخة أحدث متاحة");
            titleView.setTextSize(18.0F);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) (6.0F * density);
            titleParent.addView(titleView, titleParams);
            ViewGroup messageParent = sheet.getRoot();
            TextView messageView = new TextView(ctx);
            messageView.setText("ننصح بالتحديث، ويمكنك المتابعة بنسختك الحالية.");
            messageView.setTextSize(13.5F);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink_muted));
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageParams.topMargin = (int) (4.0F * density);
            messageParent.addView(messageView, messageParams);
            List<String> arrayList = info.getWhatsNew();
            // A null list becomes empty so the loop below runs zero times, and blank entries are
            // dropped.
            List<String> newsItems = arrayList == null ? CollectionsKt.emptyList() : arrayList;
            List<String> items = new ArrayList<>();
            for (String element : newsItems) {
                if (!StringsKt.isBlank(element)) {
                    items.add(element);
                }
            }
            // Without a news list, fall back to the "•" bullet lines of the message.
            if (items.isEmpty()) {
                String message = info.getMessage();
                // Example: the message "Fixes\n • Faster sync\n•  \n• Dark mode" trims to four
                // lines. Three of them start with "•", and removing the prefix and trimming gives
                // "Faster sync", "" and "Dark mode". The blank one is dropped, which leaves two
                // items. Lines without a leading bullet, such as "Fixes", never appear, and a null
                // message yields no items.
                List<String> lines = StringsKt.lines(message == null ? "" : message);
                ArrayList<String> trimmedLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));
                for (String line : lines) {
                    trimmedLines.add(StringsKt.trim(line).toString());
                }
                ArrayList<String> result = new ArrayList<>();
                for (String line : trimmedLines) {
                    if (StringsKt.startsWith(line, "•", false)) {
                        result.add(line);
                    }
                }
                ArrayList<String> bulletTexts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(result, 10));
                for (String bullet : result) {
                    bulletTexts.add(StringsKt.trim(StringsKt.removePrefix(bullet, "•")).toString());
                }
                items = new ArrayList<>();
                for (String text : bulletTexts) {
                    if (!StringsKt.isBlank(text)) {
                        items.add(text);
                    }
                }
            }
            // With no items from either source, the whole box, including its heading, is left out.
            // The sheet adds every item, unlike onCreate, which caps rows at six.
            if (!items.isEmpty()) {
                ViewGroup newsParent = sheet.getRoot();
                LinearLayout newsBox = new LinearLayout(ctx);
                newsBox.setOrientation(LinearLayout.VERTICAL);
                int boxPaddingH = (int) (14.0F * density);
                int boxPaddingV = (int) (12.0F * density);
                GradientDrawable boxBackground = ViewHelper.paddedLayoutBackground(newsBox, boxPaddingH, boxPaddingV, boxPaddingH, boxPaddingV);
                boxBackground.setCornerRadius((int) (16.0F * density));
                boxBackground.setColor(ctx.getColor(ResourceIds.ColorRes.surface_alt));
                newsBox.setBackground(boxBackground);
                TextView txtWn = new TextView(ctx);
                txtWn.setText("ما الجديد");
                txtWn.setTextSize(12.0F);
                txtWn.setTypeface(txtWn.getTypeface(), Typeface.BOLD);
                txtWn.setTextColor(ctx.getColor(ResourceIds.ColorRes.st_warn));
                newsBox.addView(txtWn);
                for (String item : items) {
                    newsBox.addView(createNewsRow(ctx, item, ctx.getColor(ResourceIds.ColorRes.ink), ctx.getColor(ResourceIds.ColorRes.gold)));
                }
                LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top margin reuses the 14dp horizontal padding value.
                boxParams.topMargin = boxPaddingH;
                newsParent.addView(newsBox, boxParams);
            }
            ViewGroup buttonParent = sheet.getRoot();
            // UiDialogs.createButton builds the primary button with a DialogTask bound to the
            // sheet, this context and the version info; the label here is replaced below if the
            // icon loads.
            TextView textView = UiDialogs.createButton(
                    UiDialogs.getPrimaryColor(ctx), new DialogTask(sheet, ctx, info, 23), ctx, "تحديث الآن");
            // If the drawable is missing, the button keeps the plain label set by createButton.
            // mutate keeps the white tint from reaching other users of the same resource.
            Drawable drawable = ctx.getDrawable(ResourceIds.DrawableRes.ic_upd_download);
            if (drawable != null) {
                Drawable mutableDrawable = drawable.mutate();
                if (mutableDrawable != null) {
                    mutableDrawable.setTint(-1);
                    int size = (int) (19.0f * density);
                    mutableDrawable.setBounds(0, 0, size, size);
                    // The first character, a thin space, is drawn as the icon by IconSpan, and the
                    // plain space after it separates the icon from the label.
                    SpannableStringBuilder sb = new SpannableStringBuilder("\u2009 ").append("تحديث الآن");
                    sb.setSpan(new UpdateActivity.IconSpan(mutableDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(sb);
                }
            }
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = (int) (16.0F * density);
            buttonParent.addView(textView, buttonParams);
            ViewGroup laterParent = sheet.getRoot();
            TextView laterButton = new TextView(ctx);
            laterButton.setText("لاحقاً");
            laterButton.setTextSize(14.5F);
            laterButton.setTypeface(laterButton.getTypeface(), Typeface.BOLD);
            laterButton.setGravity(Gravity.CENTER);
            laterButton.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink_muted));
            laterButton.setMinHeight((int) (46.0f * density));
            // The later button only dismisses the sheet; nothing about the version is stored here.
            laterButton.setOnClickListener(new DismissClickListener(sheet, 6));
            LinearLayout.LayoutParams laterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            laterParams.topMargin = (int) (2.0F * density);
            laterParent.addView(laterButton, laterParams);
            sheet.getDialog().show();
        }

        public static Intent buildIntent(Context ctx, VersionResponse response, boolean isOptional) {
            // The keys are the literal values of the EXTRA_* constants below, and onCreate reads
            // them back under the same names.
            Intent intent = new Intent(ctx, UpdateActivity.class)
                    .putExtra("extra_update_url", response.getUpdateUrl())
                    .putExtra("extra_update_message", response.getMessage())
                    .putExtra("extra_update_code", response.getLatestVersionCode())
                    .putExtra("extra_update_name", response.getLatestVersionName())
                    .putExtra("extra_update_sha256", response.getApkSha256())
                    .putExtra("extra_update_optional", isOptional);

            List<String> whatsNew = response.getWhatsNew();
            if (whatsNew == null) {
                whatsNew = CollectionsKt.emptyList();
            }
            // putStringArrayListExtra requires an ArrayList, so the list is copied into one, and a
            // null list is sent as an empty one.
            ArrayList<String> news = new ArrayList<>(whatsNew);
            return intent.putStringArrayListExtra("extra_update_news", news);
        }
    }

    /**
     * Draws a drawable in place of the spanned characters; its width comes from the drawable's
     * bounds, so setBounds must be called before the span is measured.
     */
    public static final class IconSpan extends ReplacementSpan {
        private final Drawable drawable;

        public IconSpan(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centre the icon on the text line.
            int translateY = y + (int) ((fm.descent + fm.ascent) / 2f) - drawable.getBounds().height() / 2;
            canvas.save();
            canvas.translate(x, translateY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Only the width is reported and fm is left untouched, so the icon never changes the
            // line height; an icon taller than the text can reach past the line.
            return drawable.getBounds().right;
        }
    }
    /**
     * Holds the address returned by ApkUpdateDownloader.resolveAbiUrl, not the raw extra.
     */
    private String url;
    private int versionCode;
    private String versionName;
    private String apkSha256;
    private boolean optional;
    /**
     * Holds the message from the intent, or a fallback chosen by the optional flag; it is kept for
     * the initial state.
     */
    private String baseMessage = "";
    /**
     * -1 means no download is tracked; onDownloadFailed and a failed check both reset it to this
     * value.
     */
    private long downloadId = -1L;
    /**
     * Bound to the main looper so polling callbacks posted here run on the UI thread.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * Non-null only between startPolling and stopPolling, and onResume reads it to tell whether
     * polling is active.
     */
    private Runnable polling;
    private BroadcastReceiver completeReceiver;
    private View logo;
    private UpdateRingView ring;
    private ImageView done;
    private TextView chip;
    private TextView tvTitle;
    private TextView tvBig;
    private TextView tvMessage;
    private LinearLayout news;
    private TextView hint;
    private LinearLayout steps;
    private LinearLayout err;
    private TextView btnUpdate;
    private TextView btnExit;

    public static final String EXTRA_URL = "extra_update_url";
    public static final String EXTRA_MESSAGE = "extra_update_message";
    public static final String EXTRA_CODE = "extra_update_code";
    public static final String EXTRA_NAME = "extra_update_name";
    public static final String EXTRA_SHA256 = "extra_update_sha256";
    public static final String EXTRA_OPTIONAL = "extra_update_optional";
    public static final String EXTRA_NEWS = "extra_update_news";
    /**
     * True while a background file check runs; it blocks a second check and keeps onResume from
     * acting.
     */
    private boolean verifying;

    /* Accessors for the helper callbacks. */
    public static final long getDownloadId(UpdateActivity activity) {
        return activity.downloadId;
    }

    public static final boolean isOptional(UpdateActivity activity) {
        return activity.optional;
    }

    public static final Handler getUiHandler(UpdateActivity activity) {
        return activity.ui;
    }

    /**
     * An optional update closes only this screen; a required one calls finishAffinity, which also
     * finishes the activities below it in the task.
     */
    public static final void closeUpdate(UpdateActivity activity) {
        if (activity.optional) {
            activity.finish();
            return;
        }
        activity.finishAffinity();
    }

    /* Result of the background file check; error is null when the file is fine. */
    public static final void onVerifyFinished(UpdateActivity activity, long id, String error) {
        activity.verifying = false;
        // A result is applied only when the activity is still alive and the id it checked is still
        // the current download, so a late result for a cancelled or replaced download is dropped.
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.downloadId == id) {
            if (error != null) {
                // A failed check discards the download and clears the id, so the retry button
                // starts a fresh one through startUpdate.
                ApkUpdateDownloader.cancelDownload(activity);
                activity.downloadId = -1L;
                activity.showError("تعذّر التحقّق من الملف",
                        error.concat(" — أعِد المحاولة أو حدّث من المتصفّح."));
                return;
            }
            // Without install permission, the screen shows a gold full ring and two numbered step
            // rows instead of installing. onResume later switches to the ready state once
            // permission is granted.
            if (!ApkUpdateDownloader.canInstallPackages(activity)) {
                activity.resetViews();
                activity.chip.setVisibility(View.GONE);
                activity.tvTitle.setText("اكتمل التنزيل");
                activity.tvMessage.setText("بقيت خطوة واحدة قبل التثبيت");
                activity.ring.setProgress(1.0F, activity.getColor(ResourceIds.ColorRes.gold), true);
                activity.steps.removeAllViews();
                List<String> labels = CollectionsKt.listOf(new String[]{"اضغط «السماح بالتثبيت» أدناه",
                        "فعّل «السماح من هذا المصدر» ثم ارجع"});
                // number is index + 1, so the two rows get the badges 1 and 2.
                int index = 0;
                for (String label : labels) {
                    int number = index + 1;
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    GradientDrawable rowBackground = ViewHelper.paddedLayoutBackground(row, activity.dp(12), activity.dp(10),
                            activity.dp(12), activity.dp(10));
                    rowBackground.setCornerRadius(activity.dp(14));
                    rowBackground.setColor(activity.getColor(ResourceIds.ColorRes.upd_glass));
                    row.setBackground(rowBackground);
                    TextView badge = new TextView(activity);
                    badge.setText(String.valueOf(number));
                    badge.setGravity(Gravity.CENTER);
                    badge.setTextSize(12.0F);
                    badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
                    badge.setTextColor(activity.getColor(ResourceIds.ColorRes.upd_on_gold));
                    GradientDrawable badgeBackground = new GradientDrawable();
                    badgeBackground.setShape(1);
                    badgeBackground.setColor(activity.getColor(ResourceIds.ColorRes.gold));
                    badge.setBackground(badgeBackground);
                    LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(activity.dp(24), activity.dp(24));
                    badgeParams.setMarginEnd(activity.dp(10));
                    row.addView(badge, badgeParams);
                    TextView labelView = new TextView(activity);
                    labelView.setText(label);
                    labelView.setTextSize(13.0F);
                    labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);
                    labelView.setTextColor(-1);
                    row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowParams.bottomMargin = activity.dp(8);
                    row.setLayoutParams(rowParams);
                    activity.steps.addView(row);
                    index = number;
                }
                activity.steps.setVisibility(View.VISIBLE);
                // Icon resource 0 gives a text-only button; the action task gets selector 0.
                activity.setUpdateButton("السماح بالتثبيت",
                        activity.getColor(ResourceIds.ColorRes.gold), activity.getColor(ResourceIds.ColorRes.upd_on_gold), 0,
                        new UpdateActionTask(activity, 0));
                return;
            }
            // With permission already granted, the ready state is shown and the installer is
            // opened right away.
            activity.showReady();
            activity.installApk();
        }
    }

    /**
     * Follows the same rule as closeUpdate: finish for an optional update, finishAffinity
     * otherwise.
     */
    public static final void dismissUpdate(UpdateActivity activity) {
        if (activity.optional) {
            activity.finish();
            return;
        }
        activity.finishAffinity();
    }

    public static final void performDoneHaptic(UpdateActivity activity) {
        // API level R and above use feedback constant 16, and older levels use 1.
        activity.done.performHapticFeedback(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 16 : 1);
    }

    /**
     * Must run with downloadId already set. It shows the current percentage at once, then
     * registers a receiver for DownloadManager's completion broadcast and posts the first poll.
     * Both are kept in fields so stopPolling can remove them.
     */
    public final void startPolling() {
        showProgress(ApkUpdateDownloader.getDownloadPercent(this, downloadId), ApkUpdateDownloader.getDownloadProgress(this, downloadId));
        completeReceiver = new DownloadCompleteReceiver(this);
        ContextCompat.registerReceiver(this, completeReceiver,
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), ContextCompat.RECEIVER_EXPORTED);
        CountdownTask poller = new CountdownTask(this);
        polling = poller;
        ui.post(poller);
    }


    @Override
    public final void attachBaseContext(final Context context) {
        // Every resource lookup in this activity resolves through the context that
        // ActivityLocaleHelper.wrap returns.
        super.attachBaseContext(ActivityLocaleHelper.wrap(context));
    }

    /**
     * Rebinds the single main button for the current state. iconRes 0 means text only; otherwise
     * the tinted icon is drawn through IconSpan before the label, in the same way as the sheet's
     * button.
     */
    public final void setUpdateButton(String label, int backgroundColor, int textColor, int iconRes, Function0 action) {
        TextView btnUpdate = this.btnUpdate;
        btnUpdate.setText(label);
        btnUpdate.setTextColor(textColor);
        /* Setting the background color of the button. */
        GradientDrawable background = new GradientDrawable();
        // A fresh GradientDrawable is made on each call, so state colours never share one
        // background object.
        ViewHelper.applyRoundedBackground(background, dp(14), backgroundColor, btnUpdate, background);
        if (iconRes != 0) {
            Drawable drawable = getDrawable(iconRes);
            if (drawable != null) {
                Drawable drawableObj = drawable.mutate();
                if (drawableObj != null) {
                    // The icon takes the text colour, so it matches the label on every background.
                    drawableObj.setTint(textColor);
                    drawableObj.setBounds(0, 0, dp(19), dp(19));
                    SpannableStringBuilder sb = new SpannableStringBuilder("\u2009 ").append(label);
                    UpdateActivity.IconSpan iconSpan = new UpdateActivity.IconSpan(drawableObj);
                    sb.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.btnUpdate.setText(sb);
                }
            }
        }
        // Each call replaces the previous listener, so only the latest action runs.
        this.btnUpdate.setOnClickListener(new ButtonClickListener2(20, action));
    }

    /**
     * Truncates rather than rounds: dp(14) at density 2.75 is 38.5, which becomes 38px.
     */
    public final int dp(int value) {
        return (int) ((float) value * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Stops polling first so no further tick or broadcast redraws progress over the error. It then
     * cancels the download and clears the id.
     */
    public final void onDownloadFailed() {
        stopPolling();
        ApkUpdateDownloader.cancelDownload(this);
        downloadId = -1L;
        showError("تعذّر إكمال التنزيل", "تحقّق من الاتصال وأعِد المحاولة.");
    }

    /**
     * Returns at once when no download exists or a check is already running, so repeated
     * completion signals start at most one check.
     */
    public final void verifyDownload() {
        if (downloadId <= 0L || verifying) return;
        // Polling and the receiver are removed before the check starts. With polling null and
        // verifying true, onResume does nothing during the check.
        stopPolling();
        verifying = true;
        long id = downloadId;
        Context app = getApplicationContext();
        // The id is captured here; onVerifyFinished compares it with downloadId when the result
        // arrives. The application context is handed to the thread rather than the activity.
        new Thread(new VerifyDownloadTask(app, id, this)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes.activity_update);
        String rawUrl = getIntent().getStringExtra("extra_update_url");
        url = ApkUpdateDownloader.resolveAbiUrl(rawUrl);
        versionCode = getIntent().getIntExtra("extra_update_code", 0);
        versionName = getIntent().getStringExtra("extra_update_name");
        apkSha256 = getIntent().getStringExtra("extra_update_sha256");
        optional = getIntent().getBooleanExtra("extra_update_optional", false);

        FrameLayout root = findViewById(ResourceIds.IdRes.updRoot);
        // Index 0 places the shimmer first among the root's children, so it draws behind
        // everything else in the root.
        root.addView(
                new ShimmerView(this, 20, 34),
                0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        View foot = findViewById(ResourceIds.IdRes.updFoot);
        View content = findViewById(ResourceIds.IdRes.updContent);
        ViewCompat.setOnApplyWindowInsetsListener(root, new MultiTask(foot, this, content, 17));

        View logo = findViewById(ResourceIds.IdRes.cvUpdateLogo);
        this.logo = logo;
        View ring = findViewById(ResourceIds.IdRes.updRing);
        this.ring = (UpdateRingView) ring;
        View done = findViewById(ResourceIds.IdRes.updDone);
        this.done = (ImageView) done;
        View chip = findViewById(ResourceIds.IdRes.updChip);
        this.chip = (TextView) chip;
        View tvUpdateTitle = findViewById(ResourceIds.IdRes.tvUpdateTitle);
        this.tvTitle = (TextView) tvUpdateTitle;
        View updBig = findViewById(ResourceIds.IdRes.updBig);
        this.tvBig = (TextView) updBig;
        View tvUpdateMessage = findViewById(ResourceIds.IdRes.tvUpdateMessage);
        this.tvMessage = (TextView) tvUpdateMessage;
        View news = findViewById(ResourceIds.IdRes.updNews);
        this.news = (LinearLayout) news;
        View hint = findViewById(ResourceIds.IdRes.updHint);
        this.hint = (TextView) hint;
        View steps = findViewById(ResourceIds.IdRes.updSteps);
        this.steps = (LinearLayout) steps;
        View updErr = findViewById(ResourceIds.IdRes.updErr);
        this.err = (LinearLayout) updErr;
        View btnUpdateNow = findViewById(ResourceIds.IdRes.btnUpdateNow);
        this.btnUpdate = (TextView) btnUpdateNow;
        View btnUpdateExit = findViewById(ResourceIds.IdRes.btnUpdateExit);
        this.btnExit = (TextView) btnUpdateExit;

        String vName = versionName;
        if (vName != null) {
            String version = StringsKt.isBlank(vName) ? null : vName;
            if (version != null) {
                this.chip.setText("النسخة ".concat(version));
                this.chip.setVisibility(View.VISIBLE);
            }
        }
        String info = getIntent().getStringExtra("extra_update_message");
        if (info == null || StringsKt.isBlank(info)) {
            // An empty or missing message falls back to one of two fixed texts, chosen by whether
            // the update is optional.
            info = optional ? "ننصح بالتحديث، ويمكنك المتابعة بنسختك الحالية." : "هذه النسخة لم تعد مدعومة، حدّث التطبيق لتتابع.";
        }
        baseMessage = info;

        List<String> whatsNew = getIntent().getStringArrayListExtra(EXTRA_NEWS);
        if (whatsNew == null) whatsNew = CollectionsKt.emptyList();
        ArrayList<String> items = new ArrayList<>();
        for (String element : whatsNew) {
            if (!StringsKt.isBlank(element)) {
                items.add(element);
            }
        }
        // At most six non-blank entries become rows; blank ones are skipped before the cap is
        // applied.
        for (String the : (List<String>) CollectionsKt.take(items, 6)) {
            int accent = getColor(ResourceIds.ColorRes.gold);
            this.news.addView(UpdateUi.createNewsRow(this, the, -1, accent));
        }

        Drawable infoIcon = getDrawable(ResourceIds.DrawableRes.ic_ui_info);
        if (infoIcon != null) {
            Drawable d = infoIcon.mutate();
            if (d != null) {
                int goldSoft = getColor(ResourceIds.ColorRes.upd_gold_soft);
                d.setTint(goldSoft);
                d.setBounds(0, 0, dp(18), dp(18));
                this.hint.setCompoundDrawablesRelative(d, null, null, null);
            }
        }
        // Logo entrance animation
        this.logo.setAlpha(0.0f);
        this.logo.setScaleX(0.6f);
        this.logo.setScaleY(0.6f);
        this.logo.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                .setDuration(600)
                .setInterpolator(new OvershootInterpolator(1.4f))
                .start();

        btnExit.setText(optional ? "لاحقاً" : "خروج");
        btnExit.setOnClickListener(new ExitClickListener(this, 1));
        getOnBackPressedDispatcher().addCallback(this, new UpdateBackCallback(this));
        // resetViews does not touch the chip, so its visibility is set again from its text just
        // below.
        resetViews();
        CharSequence chipText = this.chip.getText();
        this.chip.setVisibility(chipText != null && !StringsKt.isBlank(chipText) ? View.VISIBLE : View.GONE);
        tvTitle.setText("نسخة جديدة من رسالتي");
        tvMessage.setText(baseMessage);
        // resetViews hid the news container, and it is shown again only when it holds more than
        // one child view.
        if (this.news.getChildCount() > 1) {
            this.news.setVisibility(View.VISIBLE);
        }
        // The ring starts empty; the main button starts the download through an UpdateActionTask
        // with selector 3.
        this.ring.setProgress(0.0f, getColor(ResourceIds.ColorRes.gold), false);
        setUpdateButton("تحديث الآن", -1, getColor(ResourceIds.ColorRes.upd_bg_mid), ResourceIds.DrawableRes.ic_upd_download, new UpdateActionTask(this, 3));

        // Pick up a download that is still running or already finished.
        long activeId = ApkUpdateDownloader.getDownloadId(this);
        if (activeId > 0L) {
            int status = ApkUpdateDownloader.getDownloadStatus(this, activeId);
            // Status values 1, 2 and 4 resume polling of that download, and 8 goes straight to the
            // file check. Any other status leaves the screen in its initial state with no tracked
            // id.
            if (status == 1 || status == 2 || status == 4) {
                downloadId = activeId;
                startPolling();
            } else if (status == 8) {
                downloadId = activeId;
                verifyDownload();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Polling is stopped before super.onDestroy so neither the posted callback nor the
        // receiver outlives the activity.
        stopPolling();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Show the install step once the user comes back with the permission granted.
        if (downloadId <= 0L || verifying || polling != null) {
            return;
        }
        // This covers a return from the unknown-sources settings after onVerifyFinished showed the
        // permission steps: once permission exists and the download is still at status 8, the
        // ready state replaces the steps.
        if (ApkUpdateDownloader.canInstallPackages(this)
                && ApkUpdateDownloader.getDownloadStatus(this, downloadId) == 8) {
            showReady();
        }
    }

    /**
     * Does nothing while a download is tracked, so a second tap cannot start a parallel download.
     * The exit button is rebound first, with selector 0.
     */
    public final void startUpdate() {
        if (downloadId > 0L) return;
        TextView btnExit = this.btnExit;
        btnExit.setText(optional ? "لاحقاً" : "خروج");
        btnExit.setTextColor(getColor(ResourceIds.ColorRes.upd_ghost));
        btnExit.setOnClickListener(new ExitClickListener(this, 0));

        // An address that ApkUpdateDownloader does not accept as an APK is opened externally
        // instead of being downloaded.
        if (!ApkUpdateDownloader.isApkUrl(url)) {
            openStore();
            return;
        }
        long id = ApkUpdateDownloader.startDownload(versionCode, this, url, versionName, apkSha256);
        // An id of 0 or below means the download could not be queued; the user gets a toast and
        // the address opens in a browser.
        if (id <= 0L) {
            AppToast.makeText(this, "تعذّر بدء التنزيل — سنفتح الرابط في المتصفّح", Toast.LENGTH_LONG).show();
            openStore();
            return;
        }
        downloadId = id;
        startPolling();
    }

    public final void openStore() {
        try {
            // A null or empty url falls back to the store listing for this package. Any exception
            // from startActivity, such as having no app to handle the link, becomes a short toast.
            String uriString = url != null && url.length() != 0 ? url : "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
            startActivity(intent);
        } catch (Exception e) {
            AppToast.makeText(this, "تعذّر فتح رابط التحديث", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is the common base of every state: it hides the six state-specific views, shows the
     * title, message and main button, restores full logo opacity and clears any compound
     * drawables. It leaves the chip and the exit button untouched.
     */
    public final void resetViews() {
        for (View view : new View[]{tvBig, news, hint, steps, err, done}) {
            view.setVisibility(View.GONE);
        }
        tvTitle.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        logo.setAlpha(1.0f);

        TextView btnUpdate = this.btnUpdate;
        btnUpdate.setVisibility(View.VISIBLE);
        btnUpdate.setEnabled(true);
        btnUpdate.setCompoundDrawablesRelative(null, null, null, null);
    }

    /**
     * Does the full reset only on the first tick, when the big percentage is still hidden; later
     * ticks only update the text and the ring.
     */
    public final void showProgress(int pct, Pair sizes) {
        if (tvBig.getVisibility() != View.VISIBLE) {
            resetViews();
            chip.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvBig.setVisibility(View.VISIBLE);
            hint.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
        }
        // A negative percentage shows an ellipsis and an empty ring.
        String pctTxt = pct >= 0 ? pct + "%" : "…";
        tvBig.setText(pctTxt);
        String msg;
        if (sizes != null) {
            // The pair holds byte counts, and dividing by 1048576 gives MiB. For example, 5242880
            // of 20971520 reads "5.0 من 20.0 م.ب". Locale.ENGLISH keeps the decimal point and
            // Latin digits whatever the locale in effect.
            double mbDone = ((Number) sizes.getFirst()).longValue() / 1048576.0;
            double mbTotal = ((Number) sizes.getSecond()).longValue() / 1048576.0;
            msg = String.format(Locale.ENGLISH, "%.1f", mbDone) + " من " + String.format(Locale.ENGLISH, "%.1f", mbTotal) + " م.ب";
        } else {
            msg = "جارٍ التنزيل…";
        }
        tvMessage.setText(msg);
        // Example: pct 37 gives progress 0.37.
        float progress = pct >= 0 ? pct / 100.0f : 0.0f;
        ring.setProgress(progress, getColor(ResourceIds.ColorRes.gold), true);
    }

    /**
     * Replaces every other state with the error panel; the main button retries through
     * UpdateActionTask with selector 2, and the exit button switches to a browser action with
     * selector 2.
     */
    public final void showError(String title, String text) {
        resetViews();
        chip.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        // The logo is dimmed to 75% opacity, and the next resetViews restores it to full.
        logo.setAlpha(0.75f);
        ring.setProgress(0.0f, getColor(ResourceIds.ColorRes.gold), false);

        ((TextView) findViewById(ResourceIds.IdRes.updErrTitle)).setText(title);
        ((TextView) findViewById(ResourceIds.IdRes.updErrBody)).setText(text);
        err.setVisibility(View.VISIBLE);

        String btnLabel = "أعِد المحاولة";
        int btnBg = -1;
        int btnTextColor = getColor(ResourceIds.ColorRes.upd_bg_mid);
        setUpdateButton(btnLabel, btnBg, btnTextColor, 0, new UpdateActionTask(this, 2));
        btnExit.setText("حدّث من المتصفّح");
        btnExit.setTextColor(getColor(ResourceIds.ColorRes.upd_gold_soft));
        btnExit.setOnClickListener(new ExitClickListener(this, 2));
    }

    public final void showReady() {
        // Read before resetViews, which hides done; otherwise every call would look like the first
        // and replay the animation.
        boolean first = done.getVisibility() != View.VISIBLE;
        resetViews();
        CharSequence chipText = chip.getText();
        chip.setVisibility(chipText != null && !StringsKt.isBlank(chipText) ? View.VISIBLE : View.GONE);
        tvTitle.setText("التحديث جاهز");
        tvMessage.setText("يُغلق التطبيق لحظة التثبيت،\nوتبقى بياناتك وحسابك كما هي.");
        ring.setProgress(1.0f, getColor(ResourceIds.ColorRes.upd_ok), true);
        done.setVisibility(View.VISIBLE);

        if (first) {
            done.setScaleX(0.0f);
            done.setScaleY(0.0f);
            done.animate()
                    .scaleX(1.0f).scaleY(1.0f)
                    .setStartDelay(250)
                    .setDuration(380)
                    .setInterpolator(new OvershootInterpolator(2.0f))
                    .start();
            // Runs only on the first display, 400ms after posting, just after the 250ms delay plus
            // 380ms scale has mostly played.
            done.postDelayed(new MatchDelayRunner(16, this), 400);
        }
        String btnLabel = "تثبيت التحديث";
        int btnBg = getColor(ResourceIds.ColorRes.upd_ok);
        int btnTextColor = -1;
        // A green button with white text opens the installer through an UpdateActionTask with
        // selector 1.
        setUpdateButton(btnLabel, btnBg, btnTextColor, 0, new UpdateActionTask(this, 1));
    }

    /**
     * Safe to call repeatedly: it removes the posted callback and the receiver if present, then
     * nulls both fields.
     */
    public final void stopPolling() {
        Runnable callback = polling;
        if (callback != null) {
            ui.removeCallbacks(callback);
        }
        polling = null;
        BroadcastReceiver receiver = completeReceiver;
        if (receiver != null) {
            // unregisterReceiver throws for a receiver that is not registered, and that exception
            // is ignored so teardown always completes.
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {}
        }
        completeReceiver = null;
    }

    /**
     * Without install permission this opens the unknown-sources settings and returns; onResume
     * picks up from there.
     */
    public final void installApk() {
        if (downloadId <= 0L) return;
        if (!ApkUpdateDownloader.canInstallPackages(this)) {
            ApkUpdateDownloader.openUnknownSourcesSettings(this);
            return;
        }
        File file = ApkUpdateDownloader.getDownloadFile(this, downloadId);
        File fileToLaunch = null;
        // Only a regular file with length above zero is passed to the installer; any other file
        // falls through to the toast.
        if (file.isFile() && file.length() > 0L) {
            fileToLaunch = file;
        }
        if (fileToLaunch != null) {
            try {
                // FileProvider resolves the authority only when it matches a provider declared for
                // this package, and a mismatch throws, which also ends in the toast.
                String authority = getPackageName() + ".fileprovider";
                Uri uri = FileProvider.getUriForFile(this, authority, fileToLaunch);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI, and NEW_TASK starts it
                // outside this activity's task.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } catch (Exception e) {}
        }
        // Reached when the file is unusable or launching the installer threw.
        AppToast.makeText(this, "تعذّر فتح شاشة التثبيت", Toast.LENGTH_LONG).show();
    }

}
