/*
 * Shows and hides a shield overlay inside the given FrameLayout according to a blocked flag.
 * setBlocked is the entry point: every call re-arms or removes a 20-second watchdog on a
 * main-thread handler. On a change of state it either builds one of two views (a top banner when
 * host is true, a centered clickable card otherwise) and fades it in, or fades the current view
 * out and may invoke onCleared. The view field holds the overlay on screen, and the static label
 * helpers check it, so a label's alpha pulse is only continued while an overlay is present.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.ColorContrastUtils;
import kotlin.collections.CollectionsKt;
import unnamed.FadeEndAction;
import unnamed.LiveRoomActions;
import unnamed.MiscUtils;
import unnamed.RunnableTask;
import unnamed.TaskRunnable;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;

public final class GuardOverlay {
    private final FrameLayout root;
    /**
     * Chooses the layout built in setBlocked: true gives the slim top banner, false gives the
     * centered card.
     */
    private final boolean host;
    private final Function0 onCleared;
    private final Context ctx;
    /**
     * Read once from the root's context; dpToPx and every corner radius and elevation below
     * multiply by it.
     */
    private final float density;

    /**
     * Last state applied by setBlocked; a call with the same value only re-arms the watchdog and
     * changes no views.
     */
    private boolean blocked;
    private View view;
    /**
     * Bound to the main looper, so the watchdog runs on the UI thread whichever thread posted it.
     */
    private final Handler uiHandler;
    /**
     * Removed on every setBlocked call and posted again only when blocked is true, so it runs only
     * after 20 s pass with no further setBlocked call.
     */
    private final Runnable watchdog;

    public GuardOverlay(FrameLayout root, boolean host, LiveRoomActions onCleared) {
        this.root = root;
        this.host = host;
        this.onCleared = onCleared;
        this.ctx = root.getContext();
        this.density = ctx.getResources().getDisplayMetrics().density;
        Handler uiHandler = new Handler(Looper.getMainLooper());
        this.uiHandler = uiHandler;
        this.watchdog = new RunnableTask(12, this);
    }

    public static final void removeOverlayView(GuardOverlay owner, View view) {
        owner.root.removeView(view);
    }

    /**
     * Fades the label to full opacity when shown is true, or down to 0.55 otherwise, over 900 ms,
     * then runs a FadeEndAction built from the same owner, view and flag.
     */
    public static final void animateLabelAlpha(TextView view, GuardOverlay owner, boolean shown) {
        view.animate().alpha(shown ? 1f : 0.55f).setDuration(900L)
                .withEndAction(new FadeEndAction(0, owner, view, shown)).start();
    }

    /**
     * Starts a fade in the opposite direction (alpha true fades down to 0.55, false fades up to
     * 1), but only while owner.view is non-null, so nothing new starts once setBlocked has cleared
     * the overlay.
     */
    public static final void toggleLabelAlpha(TextView view, GuardOverlay owner, boolean alpha) {
        if (owner.view != null) {
            animateLabelAlpha(view, owner, !alpha);
        }
    }

    /**
     * Bit 4 clear makes the text bold; bit 8 set forces alpha to 1 and ignores the argument.
     * Example: styling 8 with alpha 0 gives bold text at alpha 1; styling 4 with alpha 0.92 gives
     * plain text at 0.92.
     */
    public static TextView createLabel(GuardOverlay owner, String text, float size, float alpha, int styling) {
        boolean plain = (styling & 4) == 0;
        int shown = (styling & 8) != 0 ? 1 : 0;
        float f = shown != 0 ? 1.0f : alpha;
        TextView view = new TextView(owner.ctx);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(owner.ctx.getColor(R.color.white));
        view.setGravity(Gravity.CENTER);
        view.setAlpha(f);
        if (plain) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        return view;
    }

    /**
     * Clears the overlay only when currently blocked, passing true as the second argument so
     * onCleared is not invoked.
     */
    public static final void reapplyBlock(GuardOverlay owner) {
        if (owner.blocked) {
            owner.setBlocked(false, true);
        }
    }

    /**
     * The product is truncated, not rounded: with density 2.75, 12 dp gives 33.0 and 5 dp gives
     * 13.75, which becomes 13 px.
     */
    public final int dpToPx(int dp) {
        float f = density;
        return (int) (dp * f);
    }

    /**
     * Drops every pending callback on the handler, including the watchdog, but does not stop view
     * animations already running.
     */
    public final void cancelPending() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    public final void setBlocked(boolean blocked, boolean alpha) {
        // The watchdog is handled before the change check, so repeated setBlocked(true) calls keep
        // pushing its deadline back by 20 s.
        uiHandler.removeCallbacks(watchdog);
        if (blocked) {
            uiHandler.postDelayed(watchdog, 20000L);
        }
        // Views are built or removed only on a real change, so at most one overlay is added per
        // transition to blocked.
        if (blocked != this.blocked) {
            this.blocked = blocked;
            if (blocked) {
                LinearLayout layout;
                LinearLayout layout2;
                if (host) {
                    layout2 = new LinearLayout(ctx);
                    layout2.setOrientation(LinearLayout.HORIZONTAL);
                    layout2.setGravity(Gravity.TOP);
                    GradientDrawable layoutPadding = ViewHelper.setLayoutPadding(layout2, dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
                    layoutPadding.setCornerRadius(16f * density);
                    layoutPadding.setColor(ColorContrastUtils.setAlphaComponent(ctx.getColor(R.color.error_red), 240));
                    layout2.setBackground(layoutPadding);
                    layout2.setElevation(6f * density);

                    TextView textView = new TextView(ctx);
                    textView.setText("🛡");
                    textView.setTextSize(15f);
                    textView.setGravity(Gravity.CENTER);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(10f * density);
                    drawable.setColor(ColorContrastUtils.setAlphaComponent(ctx.getColor(R.color.white), 51));
                    textView.setBackground(drawable);
                    layout2.addView(textView, new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32)));

                    layout = new LinearLayout(ctx);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    TextView textView2 = createLabel(this, "الفيديو محجوب عن الطلاب الآن", 13.5f, 0f, 8);
                    textView2.setGravity(Gravity.START);
                    layout.addView(textView2);

                    TextView textView3 = createLabel(this, "رصد النظام محتوى غير مناسب على شاشتك أو كاميرتك. أزِله فيعود البثّ تلقائياً — الصوت يصلهم.", 11.5f, 0.92f, 4);
                    textView3.setGravity(Gravity.START);
                    textView3.setLineSpacing(0f, 1.2f);
                    layout.addView(textView3);

                    // Zero width with weight 1 lets the text column take all width left after the
                    // 32 dp icon and its 10 dp margin.
                    LinearLayout.LayoutParams createLinearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    createLinearLayoutParams.setMarginStart(dpToPx(10));
                    layout2.addView(layout, createLinearLayoutParams);

                    // The banner spans the root minus 12 dp on each side and sits 92 dp below the
                    // top edge.
                    FrameLayout.LayoutParams createFrameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                    createFrameLayoutParams.leftMargin = dpToPx(12);
                    createFrameLayoutParams.rightMargin = dpToPx(12);
                    createFrameLayoutParams.topMargin = dpToPx(92);
                    layout2.setLayoutParams(createFrameLayoutParams);
                } else {
                    int gold = ctx.getColor(R.color.live_guard_gold);
                    LinearLayout linearLayout = new LinearLayout(ctx);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    GradientDrawable layoutPadding2 = ViewHelper.setLayoutPadding(linearLayout, dpToPx(18), dpToPx(18), dpToPx(18), dpToPx(16));
                    layoutPadding2.setCornerRadius(22f * density);
                    layoutPadding2.setColor(ctx.getColor(R.color.live_guard_glass));
                    layoutPadding2.setStroke(dpToPx(1), ColorContrastUtils.setAlphaComponent(gold, 89));
                    linearLayout.setBackground(layoutPadding2);
                    linearLayout.setElevation(6f * density);
                    // A clickable view consumes touch events, so taps on the card do not reach
                    // views underneath it.
                    linearLayout.setClickable(true);

                    TextView textView4 = new TextView(ctx);
                    textView4.setText("\ud83d\udee1");
                    textView4.setTextSize(24f);
                    textView4.setGravity(Gravity.CENTER);
                    GradientDrawable drawable2 = new GradientDrawable();
                    drawable2.setCornerRadius(18f * density);
                    drawable2.setColor(ColorContrastUtils.setAlphaComponent(gold, 36));
                    textView4.setBackground(drawable2);
                    LinearLayout.LayoutParams createLinearLayoutParams2 = new LinearLayout.LayoutParams(dpToPx(54), dpToPx(54));
                    createLinearLayoutParams2.bottomMargin = dpToPx(10);
                    linearLayout.addView(textView4, createLinearLayoutParams2);

                    // Styling 8 gives a bold title at full alpha.
                    linearLayout.addView(createLabel(this, "أُوقف عرض الفيديو مؤقتاً", 16f, 0f, 8));

                    TextView textView5 = createLabel(this, "رصد نظام الحماية في سحابتي محتوى غير مناسب في البثّ، فأوقف عرضه تلقائياً.", 12.5f, 0.82f, 4);
                    textView5.setLineSpacing(0f, 1.25f);
                    LinearLayout.LayoutParams createLinearLayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    createLinearLayoutParams3.topMargin = dpToPx(6);
                    createLinearLayoutParams3.bottomMargin = dpToPx(10);
                    linearLayout.addView(textView5, createLinearLayoutParams3);

                    List<String> lines = CollectionsKt.listOf("الصوت مستمر", "الدردشة مستمرّة");
                    LinearLayout linearLayout2 = new LinearLayout(ctx);
                    linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout2.setGravity(Gravity.CENTER);

                    int i = 0;
                    for (Object obj : lines) {
                        int i2 = i + 1;
                        // i can only go negative after int overflow; the check mirrors Kotlin's
                        // indexed iteration and never triggers for the two chips here.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String line = (String) obj;
                        TextView createLabel = createLabel(this, MiscUtils.concat("●  ", line), 11.5f, 0f, 8);
                        GradientDrawable stroke = ViewHelper.setViewPadding(createLabel, dpToPx(10), dpToPx(3), dpToPx(10), dpToPx(3));
                        stroke.setCornerRadius(13f * density);
                        stroke.setColor(ColorContrastUtils.setAlphaComponent(ctx.getColor(R.color.white), 20));
                        createLabel.setBackground(stroke);

                        // The span covers only index 0 to 1, the bullet, so just the bullet takes
                        // the live_guard_ok color and the rest stays white.
                        SpannableString spannableString = new SpannableString(MiscUtils.concat("●  ", line));
                        spannableString.setSpan(new ForegroundColorSpan(ctx.getColor(R.color.live_guard_ok)), 0, 1, 0);
                        createLabel.setText(spannableString);

                        LinearLayout.LayoutParams createLinearLayoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only the second and later chips get an 8 dp start margin, so spacing
                        // appears between chips and not before the first.
                        if (i > 0) {
                            createLinearLayoutParams4.setMarginStart(dpToPx(8));
                        }
                        linearLayout2.addView(createLabel, createLinearLayoutParams4);
                        i = i2;
                    }
                    linearLayout.addView(linearLayout2);

                    TextView textView6 = createLabel(this, "يعود الفيديو تلقائياً حين يزول…", 11.5f, 0f, 8);
                    textView6.setTextColor(gold);
                    LinearLayout.LayoutParams createLinearLayoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    createLinearLayoutParams5.topMargin = dpToPx(12);
                    linearLayout.addView(textView6, createLinearLayoutParams5);

                    // Starts the status line's pulse by fading it down to 0.55 first.
                    animateLabelAlpha(textView6, this, false);

                    // Cap the card at 420dp; fall back to MATCH_PARENT while the root has no usable width
                    int maxWidth = Math.min(dpToPx(420), root.getWidth() - dpToPx(44));
                    // Example with density 2: a 1080 px root gives min(840, 992) = 840 px; a root
                    // not yet laid out (width 0) gives -88, so the card falls back to -1,
                    // MATCH_PARENT.
                    Integer num = null;
                    if (maxWidth > 0) {
                        num = maxWidth;
                    }
                    int width = num != null ? num : -1;

                    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    layout2 = linearLayout;
                }
                // The field is set before the view is added, so toggleLabelAlpha sees a live
                // overlay as soon as the pulse's first fade ends.
                view = layout2;
                root.addView(layout2);
                // Starts fully transparent and 8 dp above its place, then fades and slides into
                // position over 320 ms.
                layout2.setAlpha(0f);
                layout2.setTranslationY(-dpToPx(8));
                layout2.animate().alpha(1f).translationY(0f).setDuration(320L).start();
            } else {
                // The field is cleared before the fade-out, so a new setBlocked(true) during the
                // 220 ms fade builds a fresh view and the label pulse stops continuing.
                View view = this.view;
                if (view != null) {
                    this.view = null;
                    view.animate().alpha(0f).setDuration(220L)
                            .withEndAction(new TaskRunnable(this, 10, view)).start();
                    // onCleared runs only when the second argument is false; reapplyBlock passes
                    // true to clear silently.
                    if (!alpha) {
                        onCleared.invoke();
                    }
                }
            }
        }
    }

}
