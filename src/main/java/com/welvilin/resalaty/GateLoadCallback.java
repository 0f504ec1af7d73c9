/*
 * Handles the result of the network call that loads the self-test gate screen and turns it into UI
 * changes on the owning SelfTestGateActivity. Both callbacks stop early if the activity is
 * finishing or destroyed, then hide the progress view. A successful response marks the screen
 * loaded and caches the wallet. It then rebuilds a subscription chip above the resume block,
 * passes the access data to the subscribe wall and decides whether to render the subject list
 * again. A failed or non-success response falls back to an empty-state message. Every view is read
 * through the activity's static accessors, and a null one throws, so they must be set before a
 * callback arrives.
 */
package com.welvilin.resalaty;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import unnamed.AccessStatus;
import unnamed.ActivityClickListener;
import retrofit2.Call;
import unnamed.ColorContrastUtils;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.SelfTestCache;
import unnamed.SelfTestData;
import unnamed.StationMapResponse;
import unnamed.StWallet;
import kotlin.Triple;
import unnamed.TextUtil;
import unnamed.ViewHelper;

/**
 * The class is generic over the body type, but onResponse casts the body to StationMapResponse, so
 * it only fits calls that return that type.
 */
public final class GateLoadCallback<T> implements Callback<T> {

    final SelfTestGateActivity gateActivity;

    public GateLoadCallback(SelfTestGateActivity gateActivity) {
        this.gateActivity = gateActivity;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable error) {
        // The callback can arrive after the screen has closed, so views are not touched once the
        // activity is finishing or destroyed.
        if (this.gateActivity.isFinishing() || this.gateActivity.isDestroyed()) {
            return;
        }

        // A null progress view raises UninitializedPropertyAccessException naming the property,
        // the same way a Kotlin lateinit property does. The throw null after it is never reached.
        View pb = SelfTestGateActivity.getPb(this.gateActivity);

        if (pb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pb");
            throw null;
        }

        pb.setVisibility(View.GONE);

        // A network failure keeps whatever is already on screen. The error message replaces the
        // screen only when nothing has been loaded yet.
        if (SelfTestGateActivity.hasContent(this.gateActivity)) {
            return;
        }

        this.gateActivity.showEmpty("لا اتصال بالخادم — حاول مرة أخرى.");
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // The body is read before the lifecycle check, but nothing is done with it if the activity
        // is closing.
        Object body = response.body();

        if (this.gateActivity.isFinishing() || this.gateActivity.isDestroyed()) {

            return;
        }

        View pb = SelfTestGateActivity.getPb(this.gateActivity);

        if (pb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pb");
            throw null;
        }

        pb.setVisibility(View.GONE);

        // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves resp and data
        // null and sends control to the error branch.
        StationMapResponse resp = (StationMapResponse) body;

        SelfTestData data = null;

        if (resp != null) {
            data = resp.getData();
        }

        // Success needs both the status "success" and a non-null data block. Any other combination
        // shows the server message or the default text.
        if (Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success") && data != null) {

            SelfTestGateActivity.markLoaded(this.gateActivity);
            SelfTestGateActivity gateActivity = this.gateActivity;
            StWallet wallet = data.getWallet();
            // The wallet is cached before any view work, so it is saved even if a later lateinit
            // check throws.
            SelfTestCache.saveWallet(gateActivity, wallet);
            // The chip goes inside the scroll view's first child. If the scroll view is not a
            // ViewGroup, or that child is not a LinearLayout, the chip step is skipped but the
            // rest of the success path still runs.
            View scroll = SelfTestGateActivity.getScroll(this.gateActivity);
            if (scroll == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }

            ViewGroup card = null;

            if (scroll instanceof ViewGroup) {
                card = (ViewGroup) scroll;
            }

            View inner = null;

            if (card != null) {
                inner = card.getChildAt(0);
            }

            LinearLayout innerLay = null;

            if (inner instanceof LinearLayout) {
                innerLay = (LinearLayout) inner;
            }

            if (innerLay != null) {

                LinearLayout resume = SelfTestGateActivity.getLlResume(this.gateActivity);
                if (resume == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llResume");
                    throw null;
                }

                // The chip is inserted at this index, which puts it directly above the resume
                // block.
                int index = innerLay.indexOfChild(resume);

                AccessStatus access = data.getAccess();

                // Drop a chip left over from an earlier load before building a new one
                View oldChip = innerLay.findViewWithTag("st_sub_chip");

                if (oldChip != null) {
                    innerLay.removeView(oldChip);
                    // Removing the old chip can shift the resume block up one place, so its index
                    // is read again.
                    index = innerLay.indexOfChild(resume);
                }

                // Only the states sub and grace get a chip. Any other or missing state leaves the
                // old chip removed and adds no new one.
                if (access != null) {
                    String accessState = access.getState();
                    if (accessState != null && (accessState.equals("sub") || accessState.equals("grace"))) {
                        Integer daysLeftRaw = access.getDaysLeft();
                        // A missing day count becomes 99, which is above the 7-day threshold, so a
                        // subscription with no count is treated as far from expiry.
                        int daysLeft = daysLeftRaw != null ? daysLeftRaw : 99;
                        boolean grace = accessState.equals("grace");
                        // Urgent means grace, or a subscription with 7 days or fewer left. For
                        // example, 5 days is urgent and 30 days is not.
                        boolean urgent;
                        if (!grace && daysLeft > 7) {
                            urgent = false;
                        } else {
                            urgent = true;
                        }

                        int bg = this.gateActivity.getColor(ResourceIds.ColorRes.gold);

                        // The triple holds the title, subtitle and action label. A null action
                        // means the chip gets no action label and no click handler.
                        Triple badge;

                        if (accessState.equals("grace")) {

                            String auth = access.getUntil();

                            String freeUntil = "متاح لك مجاناً حتى ".concat(SelfTestViews.formatArabicDate(auth));

                            badge = new Triple("صار «أختبر نفسي» باشتراك",
                                    freeUntil, "اشترك");

                        } else if (daysLeft <= 7) {

                            // Zero or negative days and exactly one day each get their own
                            // wording. For example, daysLeft 4 builds the title from the prefix,
                            // the number 4 and the days suffix.
                            String title = daysLeft <= 0 ? "ينتهي اشتراكك اليوم"
                                    : daysLeft == 1 ? "ينتهي اشتراكك غداً"
                                    : TextUtil.appendIntAndString("ينتهي اشتراكك بعد ", daysLeft, " أيام");

                            badge = new Triple(title,
                                    "جدّده ليستمرّ تقدّمك", "جدّد");

                        } else {

                            String auth = access.getUntil();

                            String subscribedUntil = "مشترك حتى ".concat(SelfTestViews.formatArabicDate(auth));

                            // A subscription with more than 7 days left shows its end date and the
                            // days remaining, and offers no action.
                            badge = new Triple(subscribedUntil,
                                    TextUtil.appendIntAndString("متبقٍّ ", daysLeft, " يوماً"), null);
                        }

                        String title = (String) badge.getFirst();
                        String subtitle = (String) badge.getSecond();
                        String act = (String) badge.getThird();


                        LinearLayout chip = new LinearLayout(this.gateActivity);
                        chip.setTag("st_sub_chip");
                        chip.setOrientation(LinearLayout.HORIZONTAL);
                        chip.setGravity(Gravity.CENTER_VERTICAL);

                        GradientDrawable g = ViewHelper.createPaddedBackground(chip, SelfTestViews.dpToPx(this.gateActivity, 12),
                                SelfTestViews.dpToPx(this.gateActivity, 10), SelfTestViews.dpToPx(this.gateActivity, 12),
                                SelfTestViews.dpToPx(this.gateActivity, 10));

                        g.setCornerRadius(SelfTestViews.dpToPx(this.gateActivity, 14));

                        // Urgent chips fill with the surface colour blended with the gold accent
                        // at a 0.16 ratio so they stand out. Other chips use the plain surface
                        // colour.
                        g.setColor(urgent ? ColorContrastUtils.blendColors(0.16F, this.gateActivity.getColor(ResourceIds.ColorRes.surface), bg)
                                : this.gateActivity.getColor(ResourceIds.ColorRes.surface));

                        chip.setBackground(g);

                        View dot = new View(this.gateActivity);

                        float r = SelfTestViews.dpToPx(this.gateActivity, 10);

                        // Same corner and size on all four sides makes the dot a rounded square
                        ShapeAppearanceModel shape = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, r).build();

                        MaterialShapeDrawable md = new MaterialShapeDrawable(shape);

                        md.setFillColor(ColorStateList.valueOf(bg));

                        dot.setBackground(md);

                        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(SelfTestViews.dpToPx(this.gateActivity, 34), SelfTestViews.dpToPx(this.gateActivity, 34));

                        dotLp.setMarginEnd(SelfTestViews.dpToPx(this.gateActivity, 10));

                        chip.addView(dot, dotLp);

                        LinearLayout tx = new LinearLayout(this.gateActivity);

                        tx.setOrientation(LinearLayout.VERTICAL);

                        TextView t = new TextView(this.gateActivity);
                        t.setText(title);
                        t.setTextSize(13.5F);
                        t.setTypeface(t.getTypeface(), Typeface.BOLD);
                        t.setTextColor(this.gateActivity.getColor(ResourceIds.ColorRes.ink));

                        tx.addView(t);

                        TextView subtitleTv = new TextView(this.gateActivity);
                        subtitleTv.setText(subtitle);
                        subtitleTv.setTextSize(12.0F);
                        // The subtitle uses a fixed colour literal when urgent and the muted ink
                        // colour otherwise.
                        subtitleTv.setTextColor(urgent ? -7710208 : this.gateActivity.getColor(ResourceIds.ColorRes.ink_muted));

                        tx.addView(subtitleTv);

                        ViewHelper.addChildView(0, -2, 1.0F, chip, tx);

                        if (act != null) {

                            TextView a = new TextView(this.gateActivity);
                            a.setText(act);
                            a.setTextSize(13.0F);
                            a.setTypeface(a.getTypeface(), Typeface.BOLD);
                            // The action label takes the activity's primary colour so it reads as
                            // a tappable link.
                            a.setTextColor(UiDialogs.getPrimaryColor(this.gateActivity));

                            a.setPadding(SelfTestViews.dpToPx(this.gateActivity, 10), SelfTestViews.dpToPx(this.gateActivity, 6),
                                    SelfTestViews.dpToPx(this.gateActivity, 4), SelfTestViews.dpToPx(this.gateActivity, 6));

                            // The action label and, below, the whole chip each get a listener from
                            // the activity with a different code.
                            a.setOnClickListener(new ActivityClickListener(this.gateActivity, 2));

                            chip.addView(a);
                        }
                        // The chip itself becomes clickable only when there is an action, so a
                        // long-running subscription chip is inert.
                        if (act != null) {

                            chip.setOnClickListener(new ActivityClickListener(this.gateActivity, 3));
                        }

                        // If the resume block is not a child of this layout, indexOfChild gives -1
                        // and the clamp puts the chip at position 0, the top.
                        int insertAt = RangesKt.coerceIn(index, 0, innerLay.getChildCount());

                        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        cp.bottomMargin = SelfTestViews.dpToPx(this.gateActivity, 12);

                        innerLay.addView(chip, insertAt, cp);
                    }
                }
            }
            // This runs after every successful load whenever the root view exists, even if no chip
            // was built, so the subscribe wall gets the current access data.
            ViewGroup stRoot = this.gateActivity.findViewById(ResourceIds.IdRes.stRoot);

            if (stRoot != null) {

                SelfTestViews.showSubscribeWall(this.gateActivity, stRoot, data.getAccess());
            }

            // For state "none" the empty-text view is hidden and the method returns without
            // rendering the subject list.
            boolean emptyState = Intrinsics.areEqual(data.getAccess() != null ? data.getAccess().getState() : null, "none");

            if (emptyState) {

                View tvEmpty = SelfTestGateActivity.getTvEmpty(this.gateActivity);

                if (tvEmpty != null) {
                    tvEmpty.setVisibility(View.GONE);

                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
                throw null;

            } else if (SelfTestCache.itemsChanged(this.gateActivity, data.getItems())) {

                // The items differ from the cached copy, so the list is rebuilt.
                this.gateActivity.renderSubjects(data.getItems());

            } else {

                // Unchanged items are rendered only when the list has no adapter yet, for example
                // a fresh activity whose cached items match the response. Otherwise the existing
                // list is kept.
                RecyclerView rv = SelfTestGateActivity.getRv(this.gateActivity);

                if (rv != null) {

                    if (rv.getAdapter() != null) {
                        return;
                    }

                    this.gateActivity.renderSubjects(data.getItems());

                } else {

                    Intrinsics.throwUninitializedPropertyAccessException("rv");
                    throw null;
                }
            }

        } else {

            SelfTestGateActivity params = this.gateActivity;

            // This default text is used when the response is null or carries no message of its
            // own.
            String msg = "تعذّر تحميل المواد";

            if (resp != null) {

                String b = resp.getMessage();
                if (b != null) {

                    msg = b;
                }
            }

            params.showEmpty(msg);

        }
    }
}
