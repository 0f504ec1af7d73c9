/*
 * Static helpers for Office documents: getting a readable name and a known Office extension from a
 * URL or file name, matching and mapping MIME types, building an options dialog, and opening a
 * viewer. The options dialog stacks a header, two switch rows made by addSwitchRow and an optional
 * deadline row, wires the switches to each other, and gives the switches plus a shared reference
 * to the confirm task. openViewer packs a file's paths and flags into an Intent for the viewer
 * activity. EXT and MIMES are the fixed lists that the lookup helpers read.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.ActionCallback;
import kotlin.jvm.functions.Function2;
import unnamed.ActionClickListener9;
import kotlin.collections.ArraysKt;
import unnamed.CheckedChangeHandler;
import unnamed.CheckedListener;
import unnamed.DialogActionTask;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import unnamed.SwitchToggleListener;
import unnamed.ViewHelper;
import kotlin.collections.SetsKt;

/** Office-document (xls/doc/ppt families) helpers. */
public final class OfficeFiles {

    public static final OfficeFiles INSTANCE = new OfficeFiles();

    /**
     * Lists the lowercase extensions that officeExtension accepts; any other extension gives an
     * empty string.
     */
    private static final Set<String> EXT =
            SetsKt.setOf(new String[]{"xls", "xlsx", "doc", "docx", "ppt", "pptx", "pps", "ppsx"});

    /**
     * Order matters, because mimeForExtension picks entries by position: 0 doc, 1 docx, 2 xls, 3
     * xlsx, 4 ppt/pps, 5 pptx, 6 ppsx.
     */
    private static final String[] MIMES = {
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.openxmlformats-officedocument.presentationml.slideshow"
    };

    private OfficeFiles() {
    }

    public static String displayName(String url) {
        if (url == null) {
            url = "";
        }
        // Keeps only the last path segment, or the whole string when there is no '/'; e.g.
        // "a/b/notes.docx" gives "notes.docx".
        String name = StringsKt.substringAfterLast(url, '/', url);
        // A "---" marker takes priority over the numeric prefix: everything after its first
        // occurrence is returned, e.g. "abc---report.xlsx" gives "report.xlsx".
        if (StringsKt.contains(name, "---", false)) {
            return StringsKt.substringAfter(name, "---", name);
        }
        // Strips a leading numeric upload prefix such as "1700000000_".
        Pattern pattern = Pattern.compile("^\\d{9,}_");
        // The prefix must be at least nine digits at the very start followed by '_'. Only then is
        // the text up to the first underscore dropped, so "12345678_x.doc" (eight digits) stays
        // whole.
        return pattern.matcher(name).find() ? StringsKt.substringAfter(name, '_', name) : name;
    }

    public static String officeExtension(String urlOrName) {
        // Takes the text after the last dot, or an empty string when there is no dot; null input
        // is treated as empty.
        String base = StringsKt.substringAfterLast(urlOrName == null ? "" : urlOrName, '.', "");
        // Lower-casing with Locale.ROOT makes "Report.DOCX" give "docx" whatever the device
        // language is.
        String lower = base.toLowerCase(Locale.ROOT);
        String ext = EXT.contains(lower) ? lower : null;
        // Unknown extensions give an empty string rather than null, which is what lets
        // hasOfficeExtension simply test the length.
        return ext == null ? "" : ext;
    }

    public static String[] mimeTypes() {
        return MIMES;
    }

    public static boolean isOfficeMime(String mime) {
        // An exact match in MIMES is enough. Otherwise the substring checks accept related types
        // that are not in the list, such as any type containing "ms-excel".
        int index = ArraysKt.indexOf(MIMES, mime);
        return index >= 0
                || StringsKt.contains(mime, "officedocument", false)
                || StringsKt.contains(mime, "ms-excel", false)
                || StringsKt.contains(mime, "ms-powerpoint", false)
                || mime.equals("application/msword");
    }

    public static boolean hasOfficeExtension(String name) {
        return officeExtension(name).length() > 0;
    }

    public static void showOfficeOptions(OfficeFiles self, Context ctx, String title, boolean showDeadline,
                                          ActionCallback onLateChange, Function2 extClick, int flags) {
        // flags marks the optional arguments that fall back to their defaults
        boolean allowDownload = (flags & 8) != 0 ? false : showDeadline;
        ActionCallback lateCallback = (flags & 0x10) != 0 ? null : onLateChange;
        // The extension taken from the title decides the dialog's title label at the end.
        String ext = officeExtension(title);
        LinearLayout wrap = ViewHelper.createLayout(1, ctx);

        TextView header = new TextView(ctx);
        header.setText(title);
        UiDialogs uiDialogs = UiDialogs.INSTANCE;
        int inkColour = ResourceIds.ColorRes.ink_muted;
        header.setTextColor(ctx.getColor(inkColour));
        header.setTextSize(13F);
        // A long name is cut in the middle so its extension stays visible.
        header.setGravity(Gravity.CENTER);
        header.setMaxLines(1);
        header.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLp.bottomMargin = UiDialogs.dp(12, ctx);
        wrap.addView(header, headerLp);

        // The two switches are added before the deadline row and the note, so they appear above
        // them.
        SwitchCompat swDl = addSwitchRow(ctx, wrap, "السماح للطالب بتنزيل الملف", "يحفظه في هاتفه — مفيدٌ إن كان وظيفة");
        SwitchCompat swEd = addSwitchRow(ctx, wrap, "السماح للطالب بالتعديل وإعادة الإرسال",
                "يعدّله بتطبيق أوفيس في هاتفه ثم يرسله لك");

        // The same holder goes to the deadline row's click listener and to the confirm task, so
        // both work on one shared reference.
        Ref.ObjectRef statusRef = new Ref.ObjectRef();
        LinearLayout lateRow = null;
        // The deadline row is built only when allowDownload is true, and it starts hidden (GONE);
        // otherwise lateRow stays null.
        if (allowDownload) {
            LinearLayout row = new LinearLayout(ctx);
            lateRow = row;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setVisibility(View.GONE);
            row.setPadding(UiDialogs.dp(14, ctx), UiDialogs.dp(12, ctx), UiDialogs.dp(14, ctx), UiDialogs.dp(12, ctx));
            int altSurfaceRes = ResourceIds.ColorRes.surface_alt;
            row.setBackground(UiDialogs.createRoundedBackground(UiDialogs.dp(14, ctx), ctx.getColor(altSurfaceRes), 0, 0));
            String statusText = "بلا موعد";
            TextView statusView = new TextView(ctx);
            statusView.setText(statusText);
            int primaryRes = UiDialogs.getPrimaryColor(ctx);
            statusView.setTextColor(primaryRes);
            statusView.setTextSize(13.5f);
            statusView.setTypeface(statusView.getTypeface(), Typeface.BOLD);
            LinearLayout col = new LinearLayout(ctx);
            col.setOrientation(LinearLayout.VERTICAL);
            TextView bigLabel = new TextView(ctx);
            bigLabel.setText("موعدٌ أخير (اختياري)");
            bigLabel.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink));
            bigLabel.setTextSize(14.5F);
            bigLabel.setTypeface(bigLabel.getTypeface(), Typeface.BOLD);
            col.addView(bigLabel);
            TextView hintLabel = new TextView(ctx);
            hintLabel.setText("يظهر للطلاب، وما يصل بعده «متأخّر» — لا يُمنع");
            hintLabel.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink_muted));
            hintLabel.setTextSize(12F);
            // Weight 1 with width 0 and height -2 (WRAP_CONTENT) makes the text column fill the
            // space that the status text leaves.
            row.addView(col, ViewHelper.addAndWeightParams(1F, 0, -2, col, hintLabel));
            row.addView(statusView);
            row.setOnClickListener(new ActionClickListener9(statusRef, ctx, statusView, 25));
        }

        LinearLayout finalLateRow = lateRow;
        if (finalLateRow != null) {
            LinearLayout.LayoutParams lateAddLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lateAddLp.bottomMargin = UiDialogs.dp(8, ctx);
            wrap.addView(finalLateRow, lateAddLp);
        }

        // These listeners are set only after both switches and the optional row exist. The edit
        // switch's handler receives the download switch and the deadline row, which is null when
        // the row was not built.
        swEd.setOnCheckedChangeListener(new CheckedChangeHandler(swDl, finalLateRow, 1));
        swDl.setOnCheckedChangeListener(new CheckedListener(3, swEd));

        TextView warn = new TextView(ctx);
        warn.setText("بدونهما يُعرض الملف داخل التطبيق فقط: لا تنزيل ولا مشاركة ولا لقطات شاشة.");
        warn.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink_muted));
        warn.setTextSize(12F);
        LinearLayout.LayoutParams warnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        warnLp.topMargin = UiDialogs.dp(4, ctx);
        wrap.addView(warn, warnLp);

        // The dialog title is a fixed prefix joined with extensionLabel(ext). The confirm task
        // receives the callback, the shared reference, extClick and both switches.
        UiDialogs.showCustomView(ctx, wrap, "متابعة", null,
                "ملف ".concat(extensionLabel(ext)),
                null,
                (kotlin.jvm.functions.Function0) new DialogActionTask(lateCallback, statusRef,
                        extClick,
                        swDl,
                        swEd,
                        4));
    }

    public static SwitchCompat addSwitchRow(Context ctx, LinearLayout wrap, String title, String hint) {
        // The switch's on/off text is cleared and hidden, so only the thumb and track show.
        SwitchCompat sw = new SwitchCompat(ctx, null);
        sw.setShowText(false);
        sw.setTextOn("");
        sw.setTextOff("");

        LinearLayout row = ViewHelper.createAlignedLayout(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        int dp14 = UiDialogs.dp(14, ctx);
        int surfaceAltRes = ResourceIds.ColorRes.surface_alt;
        row.setPadding(dp14, UiDialogs.dp(12, ctx), dp14, UiDialogs.dp(12, ctx));
        row.setBackground(UiDialogs.createRoundedBackground(UiDialogs.dp(14, ctx), ctx.getColor(surfaceAltRes), 0, 0));

        // createLayout(1, ctx) is the same call showOfficeOptions uses for its outer wrapper; 1 is
        // LinearLayout.VERTICAL, so title and hint stack.
        LinearLayout texts = ViewHelper.createLayout(1, ctx);
        TextView tv = new TextView(ctx);
        tv.setText(title);
        tv.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink));
        tv.setTextSize(14.5f);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        texts.addView(tv);
        TextView ht = new TextView(ctx);
        ht.setText(hint);
        ht.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink_muted));
        ht.setTextSize(12f);

        row.addView(texts, ViewHelper.addAndWeightParams(1F, 0, -2, texts, ht));
        row.addView(sw);

        // The whole row is clickable, and its listener is given the switch this row holds.
        row.setOnClickListener(new SwitchToggleListener(sw, 2));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = UiDialogs.dp(8, ctx);
        wrap.addView(row, lp);
        // The switch is returned so the caller can attach listeners to it and read its state.
        return sw;
    }

    public static String mimeForExtension(String ext) {
        String mime = "application/octet-stream";
        // ext must not be null, because a switch on a null String throws NullPointerException. An
        // empty or unknown extension falls through to the generic octet-stream type.
        switch (ext) {
            case "doc":
                return MIMES[0];
            case "docx":
                return MIMES[1];
            case "xls":
                return MIMES[2];
            case "xlsx":
                return MIMES[3];
            case "ppt":
            // pps shares the ppt MIME type, while ppsx has its own slideshow type.
            case "pps":
                return MIMES[4];
            case "pptx":
                return MIMES[5];
            case "ppsx":
                return MIMES[6];
            default:
                return mime;
        }
    }

    public static String extensionLabel(String ext) {
        String superDuperHardcodedString = "بوربوينت";
        // Only the Excel and Word families have their own labels; every other value, including ""
        // and the presentation extensions, gets the default label.
        switch (ext) {
            case "xls":
            case "xlsx":
                return "إكسل";
            case "doc":
            case "docx":
                return "وورد";
            default:
                return superDuperHardcodedString;
        }
    }

    public static boolean isOfficeFile(String urlOrName) {
        String ext = officeExtension(urlOrName);
        // Only Word and Excel extensions count here. So "pptx" passes hasOfficeExtension but is
        // not an Office file for this check.
        return ext.equals("doc") || ext.equals("docx") || ext.equals("xls") || ext.equals("xlsx");
    }

    public static void openViewer(Activity act, String localPath, String origUrl, String previewUrl,
                                  String title, boolean allowDownload, boolean allowEdit,
                                  String backType, int backId, String notesUrl, int hwId) {
        // Extras are written under fixed string keys, with booleans and ints stored as primitive
        // extras.
        Intent i = new Intent(act, OfficeViewerActivity.class);
        i.putExtra("PATH", localPath);
        i.putExtra("ORIG_URL", origUrl);
        i.putExtra("PREVIEW_URL", previewUrl);
        // Without a title the file name is shown.
        if (title == null) {
            // The fallback name is built from localPath, not origUrl, and passes through
            // displayName's prefix stripping.
            title = displayName(localPath);
        }
        i.putExtra("TITLE", title);
        i.putExtra("ALLOW_DOWNLOAD", allowDownload);
        i.putExtra("ALLOW_EDIT", allowEdit);
        i.putExtra("BACK_TYPE", backType);
        i.putExtra("BACK_ID", backId);
        i.putExtra("NOTES_URL", notesUrl);
        i.putExtra("HW_ID", hwId);
        act.startActivity(i);
    }
}
