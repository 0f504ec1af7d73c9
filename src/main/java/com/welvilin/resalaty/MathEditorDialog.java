/*
 * Shows a LaTeX equation editor in a bottom sheet that hosts a WebView loading a page from the app
 * assets. The subject, dark flag, theme primary colour, OK label and any current LaTeX travel in
 * the page URL query. The page answers through a JavaScript interface that holds the dialog, a
 * main-thread Handler and the caller's callback. The latest WebView stays in a static field for
 * getWebView until destroyWebView clears it, and the sheet's dismiss listener receives the same
 * WebView.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.core.view.ViewCompat;

import java.util.Arrays;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Ref;
import unnamed.DismissHandler;
import unnamed.EquationBridge;
import unnamed.EquationWebViewClient;
import unnamed.InsetsListener;
import unnamed.NavigateAction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SheetShowListener;
import unnamed.StringBuilderUtils;
import unnamed.TextUtil;

public final class MathEditorDialog {
    /**
     * Only one reference is kept, so opening another editor replaces it.
     */
    private static WebView webRef;
    public static final MathEditorDialog INSTANCE = new MathEditorDialog();

    private MathEditorDialog() {
    }

    public static final WebView getWebView() {
        return webRef;
    }

    /**
     * Shows the bundled equation editor page in a dialog. `subject`, the optional
     * `currentLatex` and `okLabel` are passed to the page; its JavaScript bridge
     * reports back through `cb`.
     */
    public static void showEquationEditor(Activity act, String subject, String currentLatex, String okLabel,
            NavigateAction cb) {
        BottomSheetDialog dialog = new BottomSheetDialog(act);
        // JavaScript interface calls arrive on a WebView background thread, so the bridge gets a
        // main-looper Handler for UI work.
        Handler handler = new Handler(Looper.getMainLooper());
        WebView webView = new WebView(act);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.setBackgroundColor(act.getColor(R.color.surface));
        webView.setWebViewClient(new EquationWebViewClient());
        // The page reaches the bridge under the name ResalatyEq.
        webView.addJavascriptInterface(new EquationBridge(handler, dialog, cb), "ResalatyEq");
        webRef = webView;
        String subjectParam = Uri.encode(subject);
        // uiMode & 0x30 isolates the night-mode bits, and 32 is UI_MODE_NIGHT_YES, so dark=1 only
        // in night mode.
        String darkParam = (act.getResources().getConfiguration().uiMode & 0x30) == 32 ? "1" : "0";
        // Masking with 0xffffff drops alpha, so 0xFF1E88E5 becomes "#1E88E5", which Uri.encode
        // turns into "%231E88E5".
        String primaryParam = Uri.encode(String.format("#%06X",
                Arrays.copyOf(new Object[]{Integer.valueOf(UiDialogs.getPrimaryColor(act) & 0xffffff)}, 1)));
        String okParam = Uri.encode(okLabel);
        // The latex parameter is omitted entirely when the current formula is null or empty.
        String latexParam = currentLatex != null && currentLatex.length() != 0
                ? StringBuilderUtils.concat("&latex=", Uri.encode(currentLatex)) : "";
        webView.loadUrl(TextUtil.appendAndBuild(StringBuilderUtils.builderOf("file:///android_asset/mathed/editor.html?subject=",
                subjectParam, "&dark=", darkParam, "&primary="), primaryParam, "&ok=", okParam, latexParam));
        int maxHeight = (int) (act.getResources().getDisplayMetrics().heightPixels * 0.9F);
        FrameLayout container = new FrameLayout(act);
        // rounded top corners only
        float radius = 26.0F * act.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
        background.setColor(act.getColor(R.color.surface));
        container.setBackground(background);
        // Clipping to the outline keeps the WebView content inside the rounded corners.
        container.setClipToOutline(true);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Ref.BooleanRef flag = new Ref.BooleanRef();
        InsetsListener insetsListener = new InsetsListener(flag, 13, webView);
        ViewCompat.setOnApplyWindowInsetsListener(container, insetsListener);
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (maxHeight < 0) {
            return;
        }
        dialog.setOnShowListener(new SheetShowListener(8, dialog));
        Window window = dialog.getWindow();
        if (window != null) {
            // 16 is SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the sheet instead of
            // covering the editor.
            window.setSoftInputMode(16);
        }
        dialog.setOnDismissListener(new DismissHandler(5, webView));
        dialog.show();
    }

    public static final void destroyWebView(WebView view) {
        // The static reference is cleared before destroying, and any exception from destroy is
        // swallowed.
        webRef = null;
        try {
            view.destroy();
        } catch (Exception ignored) {
        }
    }
}
