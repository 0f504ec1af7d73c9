/*
 * Draws a vertical day schedule with hour labels and grid lines, one rounded block per scheduled
 * item, and on the current day a red line at the present time, then reports taps on blocks.
 * getHourRange picks the shown hours, and onMeasure, onDraw and getInitialScroll all place things
 * through minuteToY with that range, so the view height and block positions stay in step.
 * setBlocks forces a new layout and redraw. Each onDraw rebuilds the rectangle-to-event list that
 * onTouchEvent searches, so taps match what was drawn last. When the layout direction is
 * right-to-left, every horizontal position is mirrored.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ColorContrastUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ScheduleData;
import kotlin.Pair;

// لوحة زمنية عمودية لليوم: بترسم الساعات والبلوكات وخط الوقت الحالي، وبتحفظ مستطيل كل بلوك عشان اللمس يلاقيه
public final class DayTimelineView extends View {

    public DayTimelineView(Context context) {

        super(context);
        // density converts dp to pixels, and every size in this view is a dp value multiplied by
        // it.
        this.density = getResources().getDisplayMetrics().density;

        // hourH is the pixel height of one hour row; labelW is the width kept for the hour-label
        // column beside the grid.
        this.hourH = 64f * density;
        this.labelW = 48f * density;

        TypedValue primaryValue = new TypedValue();

        // The primary color is taken from data, so the theme attribute must resolve to a plain
        // color value.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, primaryValue, true);

        this.primary = primaryValue.data;

        this.ink = context.getColor(ResourceIds.ColorRes.ink);
        this.muted = context.getColor(ResourceIds.ColorRes.ink_muted);
        this.line = context.getColor(ResourceIds.ColorRes.line);
        // Used only for the current-time line and its dot.
        this.red = 0xFFe5484d;

        // One Paint serves grid lines, block fills and the time line; onDraw sets style and color
        // before each use because they carry over.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // One TextPaint serves hour labels, titles and subtitles; size, color and alignment are
        // reset before every drawText.
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        this.rects = new ArrayList<>();
    }

    /**
     * One schedule item in minutes since midnight, its two text lines, and the ScheduleData passed
     * to the click callback; equality and hash use all five fields.
     */
    public static final class Block {

        private final int startMin;
        private final int endMin;
        private final String title;
        private final String sub;
        private final ScheduleData event;

        public Block(int startMin, int endMin, String title, String sub, ScheduleData event) {

            this.startMin = startMin;
            this.endMin = endMin;
            this.title = title;
            this.sub = sub;
            this.event = event;
        }

        public final int getEndMin() {

            return endMin;
        }

        public final ScheduleData getEvent() {

            return event;
        }

        public final int getStartMin() {

            return startMin;
        }

        public final String getSub() {

            return sub;
        }

        public final String getTitle() {

            return title;
        }

        @Override
        public final int hashCode() {

            int result;

            // Calls hashCode on title, sub and event directly, so those must be non-null here,
            // while equals compares them through null-tolerant Intrinsics.areEqual.
            result = Integer.hashCode(startMin);
            result = ((result * 31) + Integer.hashCode(endMin));
            result = ((result * 31) + title.hashCode());
            result = ((result * 31) + sub.hashCode());
            result = ((result * 31) + event.hashCode());

            return result;
        }

        @Override
        public final String toString() {

            return "Block(startMin=" + startMin + ", endMin=" + endMin + ", title=" + title + ", sub=" + sub + ", ev=" + event + ")";
        }

        @Override
        public final boolean equals(Object obj) {

            if (this == obj) {

                return true;
            }

            if (!(obj instanceof Block)) {

                return false;
            }

            Block block;
            block = ((Block)obj);

            if (startMin != block.startMin) {

                return false;
            }

            if (endMin != block.endMin) {

                return false;
            }

            if (!(Intrinsics.areEqual(title, block.title))) {

                return false;
            }

            if (!(Intrinsics.areEqual(sub, block.sub))) {

                return false;
            }

            if (!(Intrinsics.areEqual(event, block.event))) {

                return false;
            }

            return true;
        }
    }

    private final float density;
    private final float hourH;
    private final float labelW;

    private final int primary;
    private final int ink;
    private final int muted;
    private final int line;
    private final int red;

    private final Paint paint;
    private final TextPaint textPaint;

    // مستطيل كل بلوك مرسوم مع الحدث بتاعه، عشان نلاقي البلوك اللي اتلمس
    private final ArrayList<Pair> rects;

    // لو اليوم هو النهارده بنعلّم البلوكات اللي فاتت والحالي وبنرسم خط الوقت، غير كده التمرير بيبدأ من أول بلوك
    private boolean isToday;

    // مدى الساعات المعروض: من 8 لـ 20 على الأقل، وبيتوسع حسب البلوكات لحد 24
    public final Pair getHourRange() {

        int first;
        int last;

        // The default range applies when there are no blocks or all blocks fit inside it.
        first = 8;
        last = 20;

        for (Block b : blocks) {

            // The start hour rounds down, e.g. startMin 450 (7:30) gives 7.
            first = Math.min(first, b.getStartMin() / 60);
            // The end rounds up, e.g. endMin 1230 (20:30) gives (1230+59)/60 = 21, so the whole
            // hour stays visible.
            last = Math.max(last, (b.getEndMin() + 59) / 60);
        }

        // Only the end is clamped; an endMin of 1450 gives 25, which becomes 24.
        last = (last > 24) ? 24 : last;

        // Values are boxed, and every caller casts them back through Number.
        return new Pair(Integer.valueOf(first), Integer.valueOf(last));
    }

    // موضع التمرير الأولي: الوقت الحالي لو النهارده، وإلا أول بلوك (أو أول ساعة لو مفيش بلوكات)
    public final int getInitialScroll() {

        Pair range;
        range = getHourRange();
        int firstHour;
        firstHour = ((Number) range.getFirst()).intValue();

        Calendar now;
        now = Calendar.getInstance();

        int nowMin;
        // Minutes since local midnight, e.g. 14:35 gives 875.
        nowMin = (now.get(Calendar.HOUR_OF_DAY) * 60) + now.get(Calendar.MINUTE);

        int targetMin;

        if (isToday) {

            targetMin = nowMin;

        } else {

            // earliest stays null only when there are no blocks; otherwise the loop keeps the
            // smallest start minute.
            Integer earliest;
            earliest = null;

            for (Block b : blocks) {

                Integer startMin;
                startMin = Integer.valueOf(b.getStartMin());

                if (earliest == null) {

                    earliest = startMin;

                } else {

                    if (earliest.compareTo(startMin) > 0) {

                        earliest = startMin;
                    }
                }
            }

            if (earliest != null) {

                targetMin = earliest.intValue();

            } else {

                // With no blocks the target is the first shown hour, whose y is the 10dp top
                // padding.
                targetMin = (firstHour * 60);
            }
        }

        float y;
        y = minuteToY(targetMin, firstHour);

        float scroll;
        // Subtracting 80dp leaves space above the target; at density 2, firstHour 8 and target 570
        // (9:30), y = 20 + 1.5×128 = 212, so scroll = 212 − 160 = 52.
        scroll = (y - (80f * density));

        int result;
        result = (int)scroll;

        // Targets near the top give a negative offset, which is clamped to 0.
        result = Math.max(result, 0);

        return result;
    }

    // بنحوّل الدقايق لإحداثي رأسي بالبكسل، بالنسبة لأول ساعة معروضة
    public final float minuteToY(int min, int firstHour) {

        float topPadding;
        topPadding = (10f * density);

        float result;
        // The 10dp top padding is part of the 20dp extra height that onMeasure adds. For example,
        // minute 570 with firstHour 8 at hourH 128px gives 20 + 1.5×128 = 212.
        result = topPadding + (((float)(min - (firstHour * 60))) / 60f) * hourH;

        return result;
    }

    public final List<Block> getBlocks() {

        return blocks;
    }

    public final Function1 getOnBlockClick() {

        return onBlockClick;
    }

    // حط البلوكات، وبلغها ترسم نفسها مرة تانية
    public final void setBlocks(List<Block> blocks) {

        this.blocks = blocks;

        // requestLayout is needed because new blocks can widen the hour range and so change the
        // measured height.
        requestLayout();

        invalidate();
    }

    public final void setOnBlockClick(Function1 onBlockClick) {

        this.onBlockClick = onBlockClick;
    }

    public final void setToday(boolean isToday) {

        this.isToday = isToday;

        // The hour range does not depend on isToday, so a redraw is enough and no new layout is
        // needed.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        Pair range;
        range = getHourRange();
        int firstHour;
        firstHour = ((Number) range.getFirst()).intValue();
        int lastHour;
        lastHour = ((Number) range.getSecond()).intValue();

        int viewDir;

        // 1 means right-to-left; each later branch on viewDir mirrors x positions.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {

            viewDir = 1;

        } else {

            viewDir = 0;
        }

        int width;
        width = getWidth();

        textPaint.setTextSize((10.5f * density));
        textPaint.setColor(muted);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorContrastUtils.setAlphaComponent(line, 204));
        paint.setStrokeWidth(1f);

        // The loop is inclusive, so the range 8 to 20 draws 13 lines and labels, the last one at
        // the bottom edge of the final hour.
        for (int i = firstHour; i <= lastHour; i++) {

            float y;
            y = minuteToY((i * 60), firstHour);

            int hour12;
            // Converts to 12-hour form; 0, 12 and 24 all become 12, and 13 becomes 1.
            hour12 = (i % 12);

            hour12 = (hour12 == 0) ? 12 : hour12;

            String suffix;

            // Hours before 12 and hour 24, the closing midnight, take the same suffix; hours 12 to
            // 23 take the other.
            if (i < 12) {

                suffix = "ص";

            } else {

                if (i == 24) {

                    suffix = "ص";

                } else {

                    suffix = "م";
                }
            }

            String label;
            label = (Integer.valueOf(hour12) + " " + suffix);

            int labelAlign;

            // The label sits against the outer edge, 4dp in: right-aligned at the right edge in
            // right-to-left, left-aligned at the left edge otherwise.
            if (viewDir != 0) {

                labelAlign = Paint.Align.RIGHT.ordinal();

            } else {

                labelAlign = Paint.Align.LEFT.ordinal();
            }

            Paint.Align align;
            align = Paint.Align.values()[labelAlign];

            textPaint.setTextAlign(align);

            float x;
            x = (4f * density);

            if (viewDir != 0) {

                x = (((float)width) - x);
            }

            // The baseline sits 4dp below the hour line.
            canvas.drawText(label, x, (y + (4f * density)), textPaint);

            float left;
            float right;

            // The grid line covers every part of the width except the label column, which is on
            // the right in right-to-left.
            if (viewDir != 0) {

                left = 0f;
                right = (((float)width) - labelW);

                canvas.drawLine(left, y, right, y, paint);

            } else {

                left = labelW;
                right = (float)width;

                canvas.drawLine(left, y, right, y, paint);
            }
        }

        // Rebuilt every frame in block order so hit-testing matches the current blocks and layout.
        rects.clear();

        Calendar now;
        now = Calendar.getInstance();

        int nowMin;
        // Read once per frame so past and current marking and the time line all use the same
        // minute.
        nowMin = (now.get(Calendar.HOUR_OF_DAY) * 60) + now.get(Calendar.MINUTE);

        for (Block ev : blocks) {

            float top;
            top = minuteToY(ev.getStartMin(), firstHour);

            // Insetting top and bottom by 1dp leaves a 2dp gap between back-to-back blocks.
            top = top + (1f * density);

            float bottom;
            bottom = minuteToY(ev.getEndMin(), firstHour);

            bottom = bottom - (1f * density);

            float minHeight;
            minHeight = top + (44f * density);

            // Short blocks are stretched to 44dp: a 15-minute block at density 2 would be 32 − 4 =
            // 28px and becomes 88px, so it can run over the following slot.
            bottom = Math.max(bottom, minHeight);

            RectF rect;

            // The block spans from 4dp off the outer edge to 6dp off the label column.
            if (viewDir != 0) {

                float f;
                f = (4f * density);

                float right;
                right = ((((float)width) - labelW) - (6f * density));

                rect = new RectF(f, top, right, bottom);

            } else {

                float left;
                left = labelW + (6f * density);

                float right;
                right = ((float)width) - (4f * density);

                rect = new RectF(left, top, right, bottom);
            }

            boolean isPast;

            // Past means ending at or before now, and current means start ≤ now < end, so a block
            // ending exactly now is past and not current. Neither state applies on other days.
            if (isToday) {

                if (ev.getEndMin() <= nowMin) {

                    isPast = true;

                } else {

                    isPast = false;
                }

            } else {

                isPast = false;
            }

            boolean isCurrent;

            if (isToday) {

                boolean insideTime;

                if (nowMin < ev.getEndMin()) {

                    if (ev.getStartMin() <= nowMin) {

                        insideTime = true;

                    } else {

                        insideTime = false;
                    }

                } else {

                    insideTime = false;
                }

                isCurrent = insideTime;

            } else {

                isCurrent = false;
            }

            paint.setStyle(Paint.Style.FILL);

            int fillColor;

            // The current block gets solid primary, upcoming blocks a light tint of it (alpha 38),
            // and past blocks a lighter one (alpha 20).
            if (isCurrent) {

                fillColor = primary;

            } else {

                int alpha;

                if (isPast) {

                    alpha = 20;

                } else {

                    alpha = 38;
                }

                fillColor = ColorContrastUtils.setAlphaComponent(primary, alpha);
            }

            paint.setColor(fillColor);

            float cornerRadius;
            cornerRadius = (14f * density);

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            int titleColor;

            if (isCurrent) {

                titleColor = Color.WHITE;

            } else {

                titleColor = ink;
            }

            float pad;
            pad = (10f * density);

            float textW;
            // Text width leaves pad on both sides, and ellipsize trims titles and subtitles to
            // that width with a trailing ellipsis.
            textW = (rect.width() - (2f * pad));

            int textXPos;

            if (viewDir != 0) {

                textXPos = Paint.Align.RIGHT.ordinal();

            } else {

                textXPos = Paint.Align.LEFT.ordinal();
            }

            Paint.Align textXAlign;
            textXAlign = Paint.Align.values()[textXPos];

            textPaint.setTextAlign(textXAlign);

            float textX;

            if (viewDir != 0) {

                textX = (rect.right - pad);

            } else {

                textX = (rect.left + pad);
            }

            textPaint.setTextSize((13.5f * density));

            int titleFinalColor;
            // Past titles are drawn at alpha 136 and struck through; other titles are fully opaque
            // (255).
            titleFinalColor = ColorContrastUtils.setAlphaComponent(titleColor, (isPast ? 136 : 255));

            textPaint.setColor(titleFinalColor);
            textPaint.setStrikeThruText(isPast);

            String title;
            title = TextUtils.ellipsize(ev.getTitle(), textPaint, textW, TextUtils.TruncateAt.END).toString();

            canvas.drawText(title, textX, (rect.top + (20f * density)), textPaint);

            // Strike-through is cleared here so the subtitle, and labels on the next frame, are
            // not struck.
            textPaint.setStrikeThruText(false);
            textPaint.setTextSize((11f * density));

            int subBase;

            if (isCurrent) {

                subBase = Color.WHITE;

            } else {

                subBase = muted;
            }

            int subAlpha;

            if (isPast) {

                subAlpha = 136;

            } else {

                subAlpha = 238;
            }

            int subColor;
            subColor = ColorContrastUtils.setAlphaComponent(subBase, subAlpha);

            textPaint.setColor(subColor);

            // The subtitle baseline sits at 37dp, below the title baseline at 20dp.
            if (rect.height() > (36f * density)) {

                String sub;
                sub = TextUtils.ellipsize(ev.getSub(), textPaint, textW, TextUtils.TruncateAt.END).toString();

                canvas.drawText(sub, textX, (rect.top + (37f * density)), textPaint);
            }

            // Pairs the drawn rectangle with the block's ScheduleData, which is what a tap hands
            // to the callback.
            rects.add(new Pair(rect, ev.getEvent()));
        }

        int currentSlot;
        // The time line is drawn only when the current hour is within [firstHour, lastHour); with
        // lastHour 20, nothing is drawn at 20:10.
        currentSlot = (nowMin / 60);

        if (isToday) {

            if (firstHour <= currentSlot) {

                if (currentSlot < lastHour) {

                    float nowY;
                    nowY = minuteToY(nowMin, firstHour);

                    // The 2dp stroke width is applied to drawLine, and the FILL style fills the
                    // dot.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(red);
                    paint.setStrokeWidth((2f * density));

                    float lineStart;
                    float lineEnd;

                    // The line crosses the block area and runs 4dp into the label column, with a
                    // 5dp dot on that end.
                    if (viewDir != 0) {

                        lineStart = 0f;
                        lineEnd = ((((float)width) - labelW) + (4f * density));

                        canvas.drawLine(lineStart, nowY, lineEnd, nowY, paint);

                        float circleX;
                        circleX = ((((float)width) - labelW) + (4f * density));

                        canvas.drawCircle(circleX, nowY, (5f * density), paint);

                    } else {

                        lineStart = (labelW - (4f * density));
                        lineEnd = ((float)width);

                        canvas.drawLine(lineStart, nowY, lineEnd, nowY, paint);

                        float circleXRtl;
                        circleXRtl = (labelW - (4f * density));

                        canvas.drawCircle(circleXRtl, nowY, (5f * density), paint);
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Pair range;
        range = getHourRange();
        int firstHour;
        firstHour = ((Number) range.getFirst()).intValue();
        int lastHour;
        lastHour = ((Number) range.getSecond()).intValue();

        int w;
        // The width is taken from the spec size whatever its mode. The height is the hour count ×
        // hourH plus 20dp, e.g. 8 to 20 at density 2 gives 12×128 + 40 = 1576px.
        w = MeasureSpec.getSize(widthMeasureSpec);

        float height;
        height = (((lastHour - firstHour) * hourH) + (20f * density));

        int h;
        h = (int)height;

        setMeasuredDimension(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        boolean result;

        boolean hit;
        hit = false;

        Pair found;
        found = null;

        // The first rectangle in draw order that contains the point wins, so overlapping blocks
        // resolve to the earlier one in the list.
        for (Pair pair : rects) {

            if (((RectF) pair.getFirst()).contains(event.getX(), event.getY())) {

                found = pair;
                break;
            }
        }

        if (found != null) {

            // The callback fires only on ACTION_UP inside a block.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                hit = true;
            }
        }

        if (hit) {

            Object ev;
            ev = found.getSecond();

            // With no listener set, the tap is still consumed.
            if (onBlockClick != null) {

                onBlockClick.invoke(ev);
            }

            result = true;

        } else {

            // Returning true on ACTION_DOWN over a block keeps this view receiving the gesture
            // until its UP; a down outside any block returns false and the view gets no further
            // events for that gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (found != null) {

                    result = true;

                } else {

                    result = false;
                }

            } else {

                result = false;
            }
        }

        return result;
    }

    /**
     * Starts as an empty list so measuring and drawing work before setBlocks is called.
     */
    private List<Block> blocks = CollectionsKt.emptyList();
    /**
     * Receives the ScheduleData of the tapped block.
     */
    private Function1 onBlockClick;
}
