/*
 * Builds the archive settings sheet and the pull gestures on the chat list. showArchiveSettings
 * opens a sheet with a header, creates an empty vertical container and lets populate fill it.
 * populate reads two flags from the "ChatListPrefs" preferences: arch_return_new, which defaults
 * to true, and arch_hide_row, which defaults to false. It then builds two option rows and a switch
 * row, passing clicks to ArchiveReturnClickListener and ActionCallback together with the caller's
 * listener. PullRevealTouchListener is separate: it tracks vertical drags on a RecyclerView, moves
 * the list with the finger and calls the reveal or hide callbacks.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.ArchiveReturnClickListener;
import kotlin.collections.CollectionsKt;
import unnamed.ColorContrastUtils;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;

/**
 * Archive settings sheet.
 *
 * Two settings here:
 *  • arch_return_new — 2-option picker: whether an archived conversation
 *    returns to the main list when a new message arrives (default) or
 *    stays in the archive.
 *  • hide the archive row — switch; the row then shows only via the pull
 *    gesture at the top of the list.
 */
public final class ArchiveSettings {

    public static final ArchiveSettings INSTANCE = new ArchiveSettings();

    private ArchiveSettings() {}

    /** Open the archive-settings sheet. */
    public static void showArchiveSettings(final Context context, final Function0 listener) {
        // Density converts the dp sizes below to pixels; at density 2.0 the 14dp top margin
        // becomes 28px.
        final float density = context.getResources().getDisplayMetrics().density;
        UiDialogs.SheetHolder sheetHolder = UiDialogs.createSheet(context, true);
        UiDialogs.addSheetHeader(context, sheetHolder.getRoot(), ResourceIds.DrawableRes.ic_sel_archive, UiDialogs.getPrimaryColor(context), "إعدادات الأرشيف", "ماذا يحدث لمحادثةٍ مؤرشفة حين تصلها رسالة جديدة؟", true);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The container is filled before it is attached to the sheet, so the sheet opens with its
        // rows already in place.
        populate(linearLayout, context, density, listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (density * 14.0f);
        sheetHolder.getRoot().addView(linearLayout, layoutParams);
        // The dialog is shown only after all content is added.
        sheetHolder.getDialog().show();
    }

    /** Rebuild the picker rows in place (saved choice = filled radio) and the hide-row switch. */
    public static final void populate(final LinearLayout picker, final Context context, final float dp, final Function0 listener) {
        // Clearing first means a second call on the same container redraws the rows instead of
        // adding a second set.
        picker.removeAllViews();
        // A missing key reads as true, so on a fresh install the "return to inbox" option is the
        // one shown as selected.
        boolean on = context.getSharedPreferences("ChatListPrefs", Context.MODE_PRIVATE).getBoolean("arch_return_new", true);
        // Each option is a Triple of the value it stands for, a title and a subtitle, always in
        // this order: TRUE first, then FALSE.
        for (Triple option : (List<Triple>) CollectionsKt.listOf(new Triple[]{new Triple(Boolean.TRUE, "تعود إلى صندوق المحادثات", "تخرج من الأرشيف وتظهر في القائمة مع إشعارها كالمعتاد"), new Triple(Boolean.FALSE, "تبقى في الأرشيف", "بعدّادٍ رماديّ داخل الأرشيف — لا تزاحم القائمة")})) {
            final boolean returnNew = (Boolean) option.getFirst();
            CharSequence title = (String) option.getSecond();
            String subtitle = (String) option.getThird();
            // The two options hold opposite values and the saved flag matches exactly one of them,
            // so exactly one row is drawn as selected.
            boolean selected = returnNew == on;
            LinearLayout row = ViewHelper.createGravityLinearLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (56.0f * dp));
            int padH = (int) (14.0f * dp);
            int padV = (int) (10.0f * dp);
            final GradientDrawable background = ViewHelper.setLayoutPadding(row, padH, padV, padH, padV);
            // The corner radius reuses the horizontal padding, which is 14dp.
            background.setCornerRadius(padH);
            if (selected) {
                // The selected row is filled with the primary colour passed through
                // setAlphaComponent with 31. Unselected rows instead get the surface colour plus a
                // 1dp outline in the line colour.
                background.setColor(ColorContrastUtils.setAlphaComponent(UiDialogs.getPrimaryColor(context), 31));
            } else {
                background.setColor(context.getColor(ResourceIds.ColorRes.surface));
                background.setStroke((int) (1.0f * dp), context.getColor(ResourceIds.ColorRes.line));
            }
            row.setBackground(background);
            View radio = new View(context);
            GradientDrawable gradientDrawableCreateColoredShape = ViewHelper.createColoredShape(1, 0);
            // The radio's look comes only from its stroke width. A 6dp ring on the 20dp view
            // leaves an 8dp centre (20 − 2×6), so it reads as filled; unselected rows get a thin
            // 2dp ring in the faint ink colour.
            int i = (int) ((selected ? 6 : 2) * dp);
            int ringColor = selected ? UiDialogs.getPrimaryColor(context) : context.getColor(ResourceIds.ColorRes.ink_faint);
            gradientDrawableCreateColoredShape.setStroke(i, ringColor);
            radio.setBackground(gradientDrawableCreateColoredShape);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (20.0f * dp), (int) (20.0f * dp));
            layoutParams.setMarginEnd((int) (12.0f * dp));
            row.addView(radio, layoutParams);
            LinearLayout texts = ViewHelper.createLinearLayout(1, context);
            TextView titleView = new TextView(context);
            // Only the TRUE option gets the trailing "default" tag, which matches the true default
            // used when the flag is read.
            if (returnNew) {
                SpannableStringBuilder builder = new SpannableStringBuilder(title).append("  ");
                // length is measured after the title and two spaces, so both spans cover only the
                // tag. For a 10-character title the tag runs from index 12 to 19.
                int length = builder.length();
                builder.append("افتراضي");
                builder.setSpan(new ForegroundColorSpan(UiDialogs.getPrimaryColor(context)), length, builder.length(), 0);
                builder.setSpan(new RelativeSizeSpan(0.78f), length, builder.length(), 0);
                title = builder;
            }
            titleView.setText(title);
            titleView.setTextColor(context.getColor(ResourceIds.ColorRes.ink));
            titleView.setTextSize(14.5f);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
            texts.addView(titleView);
            TextView subtitleView = new TextView(context);
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(context.getColor(ResourceIds.ColorRes.ink_muted));
            subtitleView.setTextSize(12.0f);
            // -2 is the value of WRAP_CONTENT. The switch row below uses the same arguments for
            // its text column.
            row.addView(texts, ViewHelper.addViewAndCreateParams(1.0f, 0, -2, texts, subtitleView));
            // Each row's listener gets that row's value together with the same picker, dp and
            // listener that populate received.
            row.setOnClickListener(new ArchiveReturnClickListener(context, returnNew, listener, picker, dp));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An 8dp gap separates the option rows.
            layoutParams2.bottomMargin = (int) (8.0f * dp);
            picker.addView(row, layoutParams2);
        }
        // The switch row is added after both options, so it is always the last child of the
        // container.
        LinearLayout switchRow = ViewHelper.createGravityLinearLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        int pad = (int) (4.0f * dp);
        switchRow.setPadding(pad, (int) (12.0f * dp), pad, pad);
        LinearLayout switchTexts = ViewHelper.createLinearLayout(1, context);
        TextView switchTitle = new TextView(context);
        switchTitle.setText("إخفاء صفّ الأرشيف");
        switchTitle.setTextColor(context.getColor(ResourceIds.ColorRes.ink));
        switchTitle.setTextSize(14.5f);
        switchTitle.setTypeface(switchTitle.getTypeface(), Typeface.BOLD);
        switchTexts.addView(switchTitle);
        TextView switchSubtitle = new TextView(context);
        switchSubtitle.setText("يظهر فقط بالسحب من أعلى القائمة");
        switchSubtitle.setTextColor(context.getColor(ResourceIds.ColorRes.ink_muted));
        switchSubtitle.setTextSize(12.0f);
        switchRow.addView(switchTexts, ViewHelper.addViewAndCreateParams(1.0f, 0, -2, switchTexts, switchSubtitle));
        SwitchCompat switchCompat = new SwitchMaterial(context, null);
        // The switch starts from arch_hide_row, which reads as false when absent, so the archive
        // row stays visible until the user turns this on.
        switchCompat.setChecked(context.getSharedPreferences("ChatListPrefs", Context.MODE_PRIVATE).getBoolean("arch_hide_row", false));
        switchRow.addView(switchCompat);
        // The switch and its whole row are bound together with an ActionCallback built from the
        // context, the number 6 and the listener.
        UiDialogs.bindSwitchRow(switchCompat, switchRow, new ActionCallback(context, 6, listener));
        picker.addView(switchRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Pull gestures on the chat list. While the list can't scroll up and
     * canReveal allows it, a downward drag translates the list with the finger;
     * releasing past the threshold calls onReveal. An upward drag while the
     * list can't scroll down and canHide allows it calls onHide.
     */
    public static final class PullRevealTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * True while the current pull is at or past the threshold. Only if it is still true at
         * ACTION_UP does releasing call onReveal.
         */
        private boolean armed;
        private float downX;
        /**
         * downY is moved to the current point when a pull or hide starts, so later distances are
         * measured from there rather than from the first touch.
         */
        private float downY;
        /**
         * Set once a downward pull has been intercepted. It stops the reveal and hide checks from
         * running again in the same gesture, and is cleared on down, up or cancel.
         */
        private boolean pulling;
        private final RecyclerView recyclerView;
        private final Function0 canReveal;
        private final Function0 onReveal;
        private final Function0 canHide;
        private final Function0 onHide;
        /**
         * The platform touch slop in pixels; a drag must move farther than this before it counts.
         */
        private final int slop;
        /**
         * 64dp in pixels, for example 192px at density 3.0.
         */
        private final float threshold;

        public PullRevealTouchListener(RecyclerView recyclerView, Function0 canReveal, Function0 onReveal, Function0 canHide, Function0 onHide) {
            this.recyclerView = recyclerView;
            this.canReveal = canReveal;
            this.onReveal = onReveal;
            this.canHide = canHide;
            this.onHide = onHide;
            this.slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            this.threshold = 64.0f * recyclerView.getResources().getDisplayMetrics().density;
        }

        @Override // RecyclerView.OnItemTouchListener
        public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            int action = event.getActionMasked();
            // 0 is ACTION_DOWN, which resets all gesture state and never intercepts.
            if (action == 0) {
                this.downX = event.getX();
                this.downY = event.getY();
                this.pulling = false;
                this.armed = false;
                return false;
            }
            // 2 is ACTION_MOVE; every other action passes through without being intercepted.
            if (action != 2) {
                return false;
            }
            float dy = event.getY() - this.downY;
            float dx = event.getX() - this.downX;
            // The drag must go down by more than the slop and be mostly vertical. With dx 20 and
            // dy 40 it passes, since 40 > 30, provided the slop is under 40; with dx 30 and dy 40
            // it fails, since 40 < 45.
            if (!this.pulling && dy > this.slop && dy > Math.abs(dx) * 1.5f) {
                // canScrollVertically(-1) is false only when the list is already at its top, so an
                // ordinary scroll is not treated as a pull.
                if (!recyclerView.canScrollVertically(-1) && ((Boolean) this.canReveal.invoke()).booleanValue()) {
                    this.pulling = true;
                    // Re-basing downY here makes the translation start at zero instead of jumping
                    // by the slop distance.
                    this.downY = event.getY();
                    ViewParent parent = recyclerView.getParent();
                    if (parent != null) {
                        // This stops parent views from taking over the gesture while the list is
                        // being pulled.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning true intercepts the gesture, so the following move and up events
                    // go to onTouchEvent.
                    return true;
                }
            }
            // Mirror of the pull check for an upward drag at the bottom of the list. Here the
            // gesture is not intercepted; onHide runs straight away on the move.
            if (!this.pulling && (-dy) > this.slop && (-dy) > Math.abs(dx) * 1.5f && !recyclerView.canScrollVertically(1) && ((Boolean) this.canHide.invoke()).booleanValue()) {
                // Moving downY to the current point means a further onHide call needs another
                // upward move longer than the slop, measured from here.
                this.downY = event.getY();
                this.onHide.invoke();
                return false;
            }
            return false;
        }

        @Override // RecyclerView.OnItemTouchListener
        public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            switch (event.getActionMasked()) {
                // 1 is ACTION_UP and 3 is ACTION_CANCEL. Both slide the list back over 180ms, but
                // only an UP while armed reveals.
                case 1:
                case 3:
                    recyclerView.animate().translationY(0.0f).setDuration(180L).start();
                    if (this.armed && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        this.onReveal.invoke();
                    }
                    this.pulling = false;
                    this.armed = false;
                    return;
                case 2:
                    float yRaw = event.getY() - this.downY;
                    // Negative distances are clamped, so dragging back above the start point
                    // cannot pull the list upward.
                    if (yRaw < 0.0f) {
                        yRaw = 0.0f;
                    }
                    // The list moves at 0.45 of the finger's distance, so at the 64dp threshold it
                    // has moved about 28.8dp.
                    recyclerView.setTranslationY(yRaw * 0.45f);
                    boolean reached = yRaw >= this.threshold;
                    // Haptic feedback fires only at the moment the drag crosses the threshold.
                    // Going back below it clears armed, so releasing there does nothing.
                    if (reached && !this.armed) {
                        recyclerView.performHapticFeedback(1);
                    }
                    this.armed = reached;
                    return;
                default:
                    return;
            }
        }

        @Override // RecyclerView.OnItemTouchListener
        public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
