/*
 * Shows a piece of text either in a plain TextView or, when ParenthesisHelper.startsWithOpenParen
 * accepts the text, through a WebView that loads a bundled render page. setContent stores the
 * text, size, color and weight, shows one of the two views and hides the other. The WebView is
 * created the first time it is needed and kept for later calls. render() pushes the stored values
 * into the page as a JavaScript call, but only after markReady has set the ready flag. Touches
 * never reach either child.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import unnamed.ParenthesisHelper;
import unnamed.UrlBlockingWebViewClient;
import unnamed.WebViewJsBridge;
import unnamed.WebViewTouchListener;

public final class MathView extends FrameLayout {
    public static final int ZERO = 0;

    /**
     * The plain-text path; it is added in the constructor, so it is always the first child.
     */
    private final TextView textView;
    /**
     * Null until the first text that needs the page; after that it is created once and reused.
     */
    private WebView webView;
    private float sizeSp;
    private int color;
    private boolean bold;
    /**
     * Set only through markReady; while it is false, render() sends nothing.
     */
    private boolean ready;
    private String text;
    private String pending;
    private final Handler uiHandler;

    public MathView(Context ctx) {
        super(ctx, null);
        this.textView = new TextView(ctx);
        this.sizeSp = 15f;
        this.color = ctx.getColor(ResourceIds.ColorRes.ink);
        this.text = "";
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Static accessors that give outside code the handler and the ready flag of a given view.
     */
    public static final Handler getUiHandler(MathView view) {
        return view.uiHandler;
    }

    public static final void markReady(MathView view) {
        view.ready = true;
    }

    // Pushes the current text and style into the loaded render page
    public final void render() {
        WebView w = this.webView;
        if (w != null) {
            if (this.ready) {
                // Builds a call such as ResalatyRender.set("x","#1A2B3C",15.0,'400'). The mask
                // drops the alpha byte, so color 0xFF1A2B3C becomes "#1A2B3C", and bold maps to
                // weight '700' instead of '400'.
                String js = new StringBuilder("ResalatyRender.set(")
                        .append(JSONObject.quote(this.text))
                        .append(",").append(JSONObject.quote(
                                String.format("#%06X", 0xFFFFFF & this.color)
                        )).append(",")
                        .append(this.sizeSp)
                        .append(",").append(this.bold ? "'700'" : "'400'")
                        .append(")")
                        .toString();
                w.evaluateJavascript(js, null);
            }
        }
    }

    public final void setContent(String content, float size, int textColor, boolean isBold) {
        String text;
        // A null content is stored as "", so the checks below never see null.
        if (content == null) {
            content = "";
        }
        this.text = content;
        this.sizeSp = size;
        this.color = textColor;
        this.bold = isBold;
        // Text the helper rejects goes to the TextView, with emoji spans applied in a
        // SpannableStringBuilder.
        if (!ParenthesisHelper.startsWithOpenParen(this.text)) {
            WebView w = this.webView; 
            if (w != null) {
                w.setVisibility(View.GONE);
            }
            this.textView.setVisibility(View.VISIBLE);
            TextView label = this.textView; 
            text = this.text;
            EmojiUtils emoji = EmojiUtils.INSTANCE;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            emoji.getClass();
            EmojiUtils.applyEmojiSpans(builder);
            label.setText(builder);
            // setTextSize(float) takes sp, the same unit the WebView height below is derived from.
            this.textView.setTextSize(size);
            this.textView.setTextColor(textColor);

            // Direction follows the first strong character.
            this.textView.setTypeface(this.textView.getTypeface(), isBold ? Typeface.BOLD : Typeface.NORMAL);
            this.textView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        } else {
            this.textView.setVisibility(View.GONE);
            WebView web = this.webView;

            if (web == null) {
                web = new WebView(this.getContext());

                WebSettings settings = web.getSettings();

                // JavaScript is needed for the render page and the ResalatyEq bridge. File access
                // is on for the bundled asset URL, and content access is off.
                settings.setJavaScriptEnabled(true);
                settings.setAllowFileAccess(true);
                settings.setAllowContentAccess(false);
                // Color 0 is fully transparent, so the parent's background shows through; the page
                // also takes no focus, clicks or scroll bars.
                web.setBackgroundColor(0);
                web.setVerticalScrollBarEnabled(false);
                web.setHorizontalScrollBarEnabled(false);
                web.setFocusable(false);
                web.setClickable(false);
                web.setOnTouchListener(new WebViewTouchListener(1));
                web.setWebViewClient(new UrlBlockingWebViewClient());

                // The bridge is registered before loadUrl, so it already exists when the page
                // loads.
                web.addJavascriptInterface(new WebViewJsBridge(this, web), "ResalatyEq");
                web.loadUrl("file:///android_asset/mathed/render.html");
                // The height is twice the size, in dp: size 15 at density 2 gives 15 * 2 * 2 = 60
                // px. It is fixed at creation and does not follow later size changes.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) ((this.sizeSp * 2f) * web.getResources().getDisplayMetrics().density));
                this.addView(web, params);
                this.webView = web;
            }

            web.setVisibility(View.VISIBLE);

            // On a freshly created WebView the ready flag is still false, so this call sends
            // nothing; the values stay stored for a later render.
            render();
        }
    }

    public final void setColor(int color) {
        // Only a real change re-runs setContent, with the other stored values.
        if (color != this.color) {
            this.setContent(this.text, this.sizeSp, color, this.bold);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps touches away from both children. onTouchEvent then
        // returns false, so this view does not consume the event and it goes back up to the
        // parent.
        return true;
    }

    @Override 
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
