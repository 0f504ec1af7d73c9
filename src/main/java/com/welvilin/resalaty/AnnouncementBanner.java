/*
 * Drives a page-indicator strip for an announcements RecyclerView and renders an inline load-error
 * message in a TextView. bindAnnouncements finds the count label and the dot container next to the
 * list and builds one rounded dot per item. It then wires a scroll listener and a delayed step
 * that share three Ref holders: the selected index, the running fill animator and a last-scroll
 * holder. selectDot updates the same index and animator that both of them receive. The listener
 * and the step are kept as tags on the RecyclerView, so each later bind can remove the earlier
 * ones.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AnimationUpdateListener;
import unnamed.AnimatorValues;
import unnamed.AutoAdvanceListener;
import unnamed.AutoAdvanceRunnable;
import kotlin.collections.CollectionsKt;
import unnamed.DurationHolder;
import unnamed.ErrorRetryClickListener;
import kotlin.jvm.internal.Ref;
import unnamed.OverviewCallback;
import unnamed.PivotScaleListener;
import unnamed.ScoreComparator2;
import unnamed.ScrollCenterHelper;
import kotlin.jvm.functions.Function0;
import kotlin.collections.IntIterator;
import kotlin.Pair;

public final class AnnouncementBanner {

    private static final long STEP_MS = 8000L;

    public static final AnnouncementBanner INSTANCE = new AnnouncementBanner();

    private AnnouncementBanner() {}

    public static void bindAnnouncements(RecyclerView rv, List list) {
        // Lookups start at the list's parent so that the nearby count and dots views are found.
        // The root view is used only when the parent is not a View.
        ViewParent parent = rv.getParent();
        View searchRoot = null;
        if (parent instanceof View) {
            searchRoot = (View) parent;
        }
        if (searchRoot == null) {
            searchRoot = rv.getRootView();
        }
        View annSection = searchRoot.findViewById(ResourceIds.IdRes.tvAnnCount);
        if (annSection != null) {
            TextView tvCount = (TextView)annSection;
            tvCount.setText(String.valueOf(list.size()));
            // The count is hidden for an empty list.
            tvCount.setVisibility((list.isEmpty()) ? View.GONE : View.VISIBLE);
        }
        View dotsSection = searchRoot.findViewById(ResourceIds.IdRes.annDots);
        if (dotsSection == null) return;
        LinearLayout dots = (LinearLayout)dotsSection;
        float dp = rv.getResources().getDisplayMetrics().density;
        // Dots are rebuilt from scratch on each bind, so calling this again with a new list never
        // stacks old dots on top of new ones.
        dots.removeAllViews();
        int count = list.size();
        // With zero or one item there is nothing to page through. Any step runnable or scroll
        // listener left from an earlier bind is removed through its tag, and the strip is hidden.
        if (!(count >= 2)) {
            // The view ids double as tag keys: annDots holds the pending step runnable and
            // tvAnnCount holds the scroll listener.
            Object oldStep = rv.getTag(ResourceIds.IdRes.annDots);
            if (oldStep instanceof Runnable) rv.removeCallbacks((Runnable)oldStep);
            Object oldScroll = rv.getTag(ResourceIds.IdRes.tvAnnCount);
            if (oldScroll instanceof RecyclerView.OnScrollListener) rv.removeOnScrollListener((RecyclerView.OnScrollListener)oldScroll);
            dots.setVisibility(View.GONE);
            return;
        }
        dots.setVisibility(View.VISIBLE);
        final int inactiveColor = rv.getContext().getColor(ResourceIds.ColorRes.line);
        final TypedValue tv = new TypedValue();
        // With resolveRefs set, tv.data holds the resolved primary color that the fills use below.
        rv.getContext().getTheme().resolveAttribute(R.attr.colorPrimary, tv, true /*resolveRefs*/);
        kotlin.ranges.IntRange indices = CollectionsKt.getIndices(list);
        List<Pair> dotViews = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator dotIterator = indices.iterator();
        while(dotIterator.hasNext()) {
            ((IntIterator)dotIterator).nextInt();
            // Each dot is a rounded track in the inactive color with a full-size fill in the
            // primary color. clipToOutline keeps the scaled fill inside the rounded corners.
            FrameLayout dot = new FrameLayout(rv.getContext());
            GradientDrawable bg = new GradientDrawable();
            float corner = 2f * dp;
            bg.setCornerRadius(corner);
            bg.setColor(inactiveColor);
            dot.setBackground(bg);
            dot.setClipToOutline(true);
            View fill = new View(rv.getContext());
            GradientDrawable fillBg = new GradientDrawable();
            fillBg.setCornerRadius(corner);
            fillBg.setColor(tv.data);
            fill.setBackground(fillBg);
            fill.addOnLayoutChangeListener(new PivotScaleListener(0));
            dot.addView(fill, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // At density 2 a dot is 20 by 8 px with 5 px on each side. selectDot later changes
            // only its width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(10f * dp), (int)(4f * dp));
            int margin = (int)(2.5f * dp);
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            dots.addView(dot, lp);
            // Each pair keeps a dot with its fill, in list order, for selectDot and the listener
            // and step.
            dotViews.add(new Pair(dot, fill));
        }
        Ref.IntRef currentIdx = new Ref.IntRef();
        // Starting at -1 makes the selectDot(…, 0) call below pass its same-index check, so the
        // first dot is highlighted and starts filling.
        currentIdx.element = -1;
        Ref.ObjectRef animHolder = new Ref.ObjectRef();
        RecyclerView.LayoutManager anchor = rv.getLayoutManager();
        // A layout manager that is not a LinearLayoutManager is treated as absent.
        LinearLayoutManager llm = anchor instanceof LinearLayoutManager ? (LinearLayoutManager)anchor : null;
        Object helperTag = rv.getTag(ResourceIds.IdRes.rvAnnouncements);
        // A ScrollCenterHelper stored under the rvAnnouncements tag is optional; null when no such
        // tag is set.
        ScrollCenterHelper helper = helperTag instanceof ScrollCenterHelper ? (ScrollCenterHelper)helperTag : null;
        selectDot(currentIdx, dotViews, animHolder, dp, 0);
        Object prevRunnable = rv.getTag(ResourceIds.IdRes.annDots);
        if (!(prevRunnable instanceof Runnable)) prevRunnable = null;
        // The old step is cancelled before a new one is posted, so two timers never advance the
        // same list.
        if (prevRunnable != null) rv.removeCallbacks((Runnable)prevRunnable);
        Object prevScroll = rv.getTag(ResourceIds.IdRes.tvAnnCount);
        if (!(prevScroll instanceof RecyclerView.OnScrollListener)) prevScroll = null;
        if (prevScroll != null) rv.removeOnScrollListener((RecyclerView.OnScrollListener)prevScroll);
        // The listener and the step receive the same holder, so each can see what the other
        // recorded.
        DurationHolder userScrolledAt = new DurationHolder();
        AutoAdvanceListener scrollListener = new AutoAdvanceListener(userScrolledAt, helper, llm, currentIdx, dotViews, animHolder, dp);
        rv.addOnScrollListener(scrollListener);
        rv.setTag(ResourceIds.IdRes.tvAnnCount, scrollListener);
        AutoAdvanceRunnable step = new AutoAdvanceRunnable(rv, userScrolledAt, helper, llm, currentIdx, dotViews, animHolder, dp);
        rv.setTag(ResourceIds.IdRes.annDots, step);
        // The first step is due after STEP_MS, the same length as the fill animation that
        // selectDot started.
        rv.postDelayed(step, STEP_MS);
    }

    /**
     * Returns the helper's position when a helper is tagged. Otherwise it returns the first
     * completely visible position, or findFirstVisibleItemPosition() when there is none. Without
     * a layout manager it returns 0.
     */
    public static final int getCurrentIndex(ScrollCenterHelper helper, LinearLayoutManager llm) {
        if (helper != null) return helper.getCurrentPosition();
        int idx;
        if (llm != null) {
            int position = llm.findFirstCompletelyVisibleItemPosition();
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
            // laid out, so callers can get -1 here.
            idx = position >= 0 ? position : llm.findFirstVisibleItemPosition();
        } else {
            idx = 0;
        }
        return idx;
    }

    public static final void selectDot(Ref.IntRef currentIdx, List dotViews, Ref.ObjectRef animHolder, float dp, int idx) {
        // A repeat of the current index, or an index outside 0..size-1, changes nothing. With 3
        // dots, idx 3 returns at once.
        if (idx == currentIdx.element || !(idx >= 0) || !(idx < dotViews.size())) return;
        currentIdx.element = idx;
        ValueAnimator old = (ValueAnimator)animHolder.element;
        // Cancelling the old animator means only one fill is ever animating.
        if (old != null) old.cancel();
        int index = 0;
        Iterator dotIterator = dotViews.iterator();
        while(dotIterator.hasNext()) {
            Object item = dotIterator.next();
            int position = index++;
            // Guard against the running counter wrapping to a negative value; throwIndexOverflow
            // throws.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair pair = (Pair)item;
            FrameLayout dot = (FrameLayout)pair.getFirst();
            View fill = (View)pair.getSecond();
            ViewGroup.LayoutParams lp = dot.getLayoutParams();
            // The chosen dot widens to 26 dp and the rest go back to 10 dp; at dp 3 that is 78 px
            // and 30 px. Every fill is reset to empty.
            lp.width = (int)((position == idx ? 26 : 10) * dp);
            dot.setLayoutParams(lp);
            fill.setScaleX(0.0F);
        }
        View activeFill = (View)((Pair)dotViews.get(idx)).getSecond();
        // A linear 0 to 1 run over STEP_MS, fed to the active fill through the update listener. It
        // is kept in animHolder so the next selection can cancel it.
        ValueAnimator fillAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        fillAnim.setDuration(STEP_MS);
        fillAnim.setInterpolator(new LinearInterpolator());
        fillAnim.addUpdateListener(new AnimationUpdateListener(activeFill, 0));
        fillAnim.start();
        animHolder.element = fillAnim;
    }

    public static final void showLoadError(TextView tv, final Function0 retry) {
        Context ctx = tv.getContext();
        float dp = ctx.getResources().getDisplayMetrics().density;
        int badText = ctx.getColor(ResourceIds.ColorRes.exh_bad_text);
        int accent = QuizListAdapter.Companion.getAccentColor(ctx);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The builder holds only the title here, so
        // the color span on the next line covers just that line.
        ssb.append("تعذّر تحميل الإعلانات", new StyleSpan(Typeface.BOLD), 33);
        ssb.setSpan(new ForegroundColorSpan(badText), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("\n");
        int start2 = ssb.length();
        ssb.append("تحقّق من الاتصال ثم أعد المحاولة");
        // Against the 14.5 sp base set below, the hint line comes out at 14.5 × 23/29 = 11.5 sp.
        ssb.setSpan(new RelativeSizeSpan(0.79310346F /*23f/29f*/), start2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ctx.getColor(ResourceIds.ColorRes.ink_muted)), start2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("\n");
        int start3 = ssb.length();
        ssb.append("↻ إعادة المحاولة");
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The retry line comes out at 14.5 × 25/29 = 12.5 sp, bold, in the accent color.
        ssb.setSpan(new RelativeSizeSpan(0.86206895F /*25f/29f*/), start3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(accent), start3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
        tv.setTextSize(14.5F);
        tv.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink));
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv.setLineSpacing(3f * dp, 1.0F);
        int padH = (int)(16f * dp);
        int padV = (int)(14f * dp);
        tv.setPaddingRelative(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(20.0F * dp);
        bg.setColor(ctx.getColor(ResourceIds.ColorRes.exh_bad_bg));
        // The stroke color keeps badText's RGB and sets alpha to 0x73 (115 of 255, about 45%). The
        // dashes are 6 dp long with 4 dp gaps.
        bg.setStroke((int)(1.5F * dp), badText & 0xFFFFFF | 0x73000000, 6f * dp, 4f * dp);
        tv.setBackground(bg);
        int iconSize = (int)(48f * dp);
        Drawable icon = ctx.getDrawable(ResourceIds.DrawableRes.ic_exh_wifi_off);
        // mutate() lets the tint apply to this copy only and not to other users of the same
        // drawable.
        Drawable gl = icon != null ? icon.mutate() : null;
        if (gl != null) {
            gl.setTint(badText);
        }
        GradientDrawable ring = AnimatorValues.createShape(1);
        ring.setColor(ctx.getColor(ResourceIds.ColorRes.surface));
        Drawable originalGl = gl;
        // A transparent placeholder keeps the layer count at two, so setLayerSize and
        // setLayerGravity on layer 1 still have a layer to act on.
        if (gl == null) originalGl = new ColorDrawable(0);
        LayerDrawable layered = new LayerDrawable(new Drawable[]{ring, originalGl});
        layered.setLayerSize(0, iconSize, iconSize);
        int innerSize = (int)(22.0F * dp);
        layered.setLayerSize(1, innerSize, innerSize);
        // A 22 dp glyph centered on a 48 dp ring.
        layered.setLayerGravity(1, Gravity.CENTER);
        // setCompoundDrawablesRelative takes the drawable's current bounds, so they must be set to
        // the 48 dp size first.
        layered.setBounds(0, 0, iconSize, iconSize);
        tv.setCompoundDrawablesRelative(layered, null, null, null);
        tv.setCompoundDrawablePadding((int)(12f * dp));
        // Tapping anywhere on the message goes to the listener built with the retry callback.
        tv.setOnClickListener(new ErrorRetryClickListener(ctx, retry, 0));
        tv.setVisibility(View.VISIBLE);
    }

    public static List distinctByKey(List $this$distinctBy) {
        ScoreComparator2 comparator = new ScoreComparator2<>();
        // sortedWith returns a new list ordered by the wrapped comparator and leaves the input
        // unchanged.
        return CollectionsKt.sortedWith($this$distinctBy, new OverviewCallback<>(comparator));
    }
}
