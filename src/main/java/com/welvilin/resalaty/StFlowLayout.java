/*
 * Lays out children in wrapped rows that fill from the right in RTL and from the left otherwise,
 * and can draw ruled lines under the rows. onMeasure walks the visible children and wraps a row
 * when the next child would overflow the padded width. Each MATCH_PARENT child gets a row of its
 * own. onMeasure records each row's bottom y in rowBottoms, then adds blank rows of emptyRowHeight
 * until underlineRows rows exist. onLayout repeats the same wrap decisions to place the children,
 * and dispatchDraw reads rowBottoms to draw the underlines, so a measure must come before a draw
 * and both passes must keep identical wrap rules.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.DispatchRunnable4;

/** ===== FlowLayout مخصص (RTL حقيقي) ===== */
public final class StFlowLayout extends ViewGroup {
    /**
     * Static holder whose only member posts one view's screen location to another view.
     */
    public static final FlowLayoutCompanion Companion = new FlowLayoutCompanion(0);
    /**
     * Reused across draws; dispatchDraw sets its color and a 2 dp stroke each time, so a new
     * underline color needs no new paint.
     */
    private final Paint linePaint;
    /**
     * Bottom y of each row in pixels, in row order; each onMeasure rebuilds it and dispatchDraw
     * reads it, and it stays empty until the first measure.
     */
    private final ArrayList<Integer> rowBottoms;
    /**
     * Both gaps are truncated to int wherever they are used, so 10 dp at density 2.625 (26.25 px)
     * counts as 26.
     */
    private float hGap;
    private float vGap;
    private int underlineColor;
    /**
     * Number of rows to underline; 0 or less draws none, and onMeasure grows the layout with blank
     * rows until this many rows exist.
     */
    private int underlineRows;
    private float emptyRowHeight;

    public final float getHGap() {
        return this.hGap;
    }

    /**
     * Like the other setters, it only stores the value; nothing here calls requestLayout or
     * invalidate, so the change shows at the next measure or draw pass.
     */
    public final void setHGap(float f) {
        this.hGap = f;
    }

    public final float getVGap() {
        return this.vGap;
    }

    public final void setVGap(float f) {
        this.vGap = f;
    }

    public final int getUnderlineColor() {
        return this.underlineColor;
    }

    public final void setUnderlineColor(int i) {
        this.underlineColor = i;
    }

    public final int getUnderlineRows() {
        return this.underlineRows;
    }

    public final void setUnderlineRows(int i) {
        this.underlineRows = i;
    }

    public final float getEmptyRowHeight() {
        return this.emptyRowHeight;
    }

    public final void setEmptyRowHeight(float f) {
        this.emptyRowHeight = f;
    }

    public StFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Defaults are converted from dp once, at construction, using the density of that moment.
        this.hGap = dpToPx(8.0f);
        this.vGap = dpToPx(10.0f);
        this.underlineColor = 864585864;
        this.emptyRowHeight = dpToPx(52.0f);
        this.linePaint = new Paint(1);
        this.rowBottoms = new ArrayList<>();
    }

    public final float dpToPx(float f) {
        // Scales by display density with no rounding, e.g. 2 dp at density 3.0 gives 6.0 px.
        return f * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (this.underlineRows > 0) {
            this.linePaint.setColor(this.underlineColor);
            this.linePaint.setStrokeWidth(dpToPx(2.0f));
            // Capped at the recorded rows; because onMeasure pads rowBottoms up to underlineRows,
            // both are normally equal after a measure with the current count.
            int min = Math.min(this.underlineRows, this.rowBottoms.size());
            for (int i = 0; i < min; i++) {
                // The line sits 2 dp above the recorded bottom, so for a closed row it falls
                // inside the vGap; bottom 50 at density 2 draws at y 46.
                float intValue = this.rowBottoms.get(i).intValue() - dpToPx(2.0f);
                canvas.drawLine(getPaddingLeft(), intValue, (getWidth() - getPaddingRight()), intValue, this.linePaint);
            }
        }
        // Lines are drawn before the children, so the children paint over them.
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for content; the height spec is passed unchanged to every child.
        int availableWidth = (View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight();
        // The running height starts from the top padding, so each recorded bottom is that plus
        // the rows so far, including the vGap after each closed row.
        int height = getPaddingTop();
        // Cleared so that repeated measures do not stack stale rows.
        this.rowBottoms.clear();
        int childCount = getChildCount();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                // -1 is MATCH_PARENT, so such a child never shares a row.
                if (layoutParams != null && layoutParams.width == -1) {
                    // عنصر بعرض كامل: نقفل السطر الحالي أولاً
                    if (rowWidth > 0) {
                        // Closes the pending row before the full-width child by adding that row's
                        // height plus vGap.
                        height += rowHeight + ((int) this.vGap);
                        this.rowBottoms.add(Integer.valueOf(height));
                        rowWidth = 0;
                        rowHeight = 0;
                    }
                    // Measured EXACTLY at the padded width, so its measured width equals
                    // availableWidth.
                    measureChild(childAt, View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
                    // vGap is always added after a full-width row, even when it is the last child.
                    height += childAt.getMeasuredHeight() + ((int) this.vGap);
                    this.rowBottoms.add(Integer.valueOf(height));
                } else {
                    // AT_MOST availableWidth asks the child not to measure wider than a whole row.
                    measureChild(childAt, View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST), heightMeasureSpec);
                    // Row width if this child joins; hGap goes only between items. With
                    // availableWidth 300 and hGap 8, a row at 200 plus a 100-wide child gives 308,
                    // which wraps.
                    int newRowWidth = childAt.getMeasuredWidth() + (rowWidth == 0 ? 0 : (int) this.hGap) + rowWidth;
                    // The rowWidth > 0 test means the first item of a row is never wrapped, so no
                    // row is left empty.
                    if (newRowWidth > availableWidth && rowWidth > 0) {
                        height += rowHeight + ((int) this.vGap);
                        this.rowBottoms.add(Integer.valueOf(height));
                        // The wrapped child opens the new row with its own width and height.
                        rowWidth = childAt.getMeasuredWidth();
                        rowHeight = childAt.getMeasuredHeight();
                    } else {
                        rowHeight = Math.max(rowHeight, childAt.getMeasuredHeight());
                        rowWidth = newRowWidth;
                    }
                }
            }
        }
        // The last row gets no trailing vGap: paddingTop 0, vGap 10 px and rows 40 and 30 tall
        // give bottoms 50 and 80.
        if (rowWidth > 0) {
            height += rowHeight;
            this.rowBottoms.add(Integer.valueOf(height));
        }
        // سطور فارغة إضافية حتى يكتمل عدد السطور المسطّرة
        while (this.rowBottoms.size() < this.underlineRows) {
            // Continuing the example, underlineRows 4 with emptyRowHeight 52 adds bottoms 132 and
            // 184.
            height += (int) this.emptyRowHeight;
            this.rowBottoms.add(Integer.valueOf(height));
        }
        // Width always takes the spec size; height is the content plus bottom padding, at least
        // the suggested minimum, and is then resolved against the height spec.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.resolveSize(Math.max(height + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // 1 is LAYOUT_DIRECTION_RTL; in RTL each row fills leftward from the right padding edge.
        boolean isRtl = getLayoutDirection() == 1;
        int width = r - l;
        int availableWidth = (width - getPaddingLeft()) - getPaddingRight();
        int top = getPaddingTop();
        int childCount = getChildCount();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                // The wrap logic here must match onMeasure step for step, or the children and the
                // underlines drift apart.
                if (layoutParams != null && layoutParams.width == -1) {
                    if (rowWidth > 0) {
                        top += rowHeight + ((int) this.vGap);
                        rowWidth = 0;
                        rowHeight = 0;
                    }
                    int paddingLeft = getPaddingLeft();
                    // Full-width children start at the left padding in either direction, since
                    // they span the whole row.
                    childAt.layout(paddingLeft, top, childAt.getMeasuredWidth() + paddingLeft, top + childAt.getMeasuredHeight());
                    top += childAt.getMeasuredHeight() + ((int) this.vGap);
                } else {
                    // Same overflow test as onMeasure's newRowWidth check.
                    if (childAt.getMeasuredWidth() + (rowWidth == 0 ? 0 : (int) this.hGap) + rowWidth > availableWidth && rowWidth > 0) {
                        top += rowHeight + ((int) this.vGap);
                        rowWidth = 0;
                        rowHeight = 0;
                    }
                    // Distance from the row's start edge to this child.
                    int offset = rowWidth + (rowWidth == 0 ? 0 : (int) this.hGap);
                    int left;
                    if (isRtl) {
                        // Mirrored from the right padding edge: width 320, paddingRight 10, offset
                        // 0 and a 100-wide child give left 210; the next 100-wide child with hGap
                        // 8 has offset 108 and left 102.
                        left = (width - getPaddingRight()) - offset - childAt.getMeasuredWidth();
                    } else {
                        left = getPaddingLeft() + offset;
                    }
                    childAt.layout(left, top, childAt.getMeasuredWidth() + left, top + childAt.getMeasuredHeight());
                    // Equals onMeasure's newRowWidth for the same child.
                    rowWidth = offset + childAt.getMeasuredWidth();
                    rowHeight = Math.max(rowHeight, childAt.getMeasuredHeight());
                }
            }
        }
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Layout params read from XML come back as MarginLayoutParams; the default params are
        // WRAP_CONTENT both ways.
        return new ViewGroup.MarginLayoutParams(getContext(), attributeSet);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Accepts any non-null params, so params of other types are kept as given.
        return layoutParams != null;
    }

    public static final class FlowLayoutCompanion {
        /**
         * The int is ignored; it delegates to the private no-arg constructor.
         */
        public FlowLayoutCompanion(int i) {
            this();
        }

        // يقرأ موقع source على الشاشة ويمرّره إلى target عبر post
        public static void postLocationOf(FlowLayoutCompanion companion, View source, View target) {
            // getLocationOnScreen fills x then y at call time; the runnable runs later on target's
            // queue, so it sees this snapshot rather than the position at run time.
            int[] location = new int[2];
            source.getLocationOnScreen(location);
            target.post(new DispatchRunnable4(target, 19, location));
        }

        private FlowLayoutCompanion() {
        }
    }
}
