/*
 * Draws a one-day attendance ribbon. It is a rounded track with work sessions as dashed
 * translucent blocks, attendance bars inside them styled by kind, a thin marker at the current
 * minute, and even hours labelled underneath. setData filters the input, widens the hour window to
 * fit it and requests a redraw. minuteToX then maps every minute onto the track using that window,
 * with earlier times on the right. onDraw reuses one set of Paint, RectF and Path objects for
 * every shape, so each step resets the shader, colour, stroke width or path effect it changed.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.RangesKt;
import unnamed.MiscUtils;
import unnamed.ThemeColors;
import unnamed.Unreachable;

public final class AttendanceRibbonView extends View {
   /**
    * Current minute of the day for the marker, or null to hide it.
    */
   private Integer nowMin;
   /**
    * Sessions and bars hold minutes since midnight and are replaced as whole lists by setData.
    */
   private List<Segment> sessions = CollectionsKt.emptyList();
   private List<Bar> bars = CollectionsKt.emptyList();
   /**
    * Visible window in whole hours. After setData, startH is never above 7 and endH never below
    * 18, so the span is at least 11 hours and minuteToX never divides by zero.
    */
   private int startH = 7;
   private int endH = 18;
   /**
    * Flag 1 is Paint.ANTI_ALIAS_FLAG. This fill paint is shared by the track, session blocks,
    * solid and gradient bars and the now marker.
    */
   private final Paint fill = new Paint(1);
   private final Paint stroke;
   private final Paint text;
   /**
    * Scratch shapes, overwritten before each draw call that uses them.
    */
   private final RectF rect;
   private final Path path;

   public AttendanceRibbonView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Paint strokePaint = new Paint(1);
      strokePaint.setStyle(Paint.Style.STROKE);
      stroke = strokePaint;
      Paint textPaint = new Paint(1);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setTypeface(Typeface.DEFAULT_BOLD);
      text = textPaint;
      rect = new RectF();
      path = new Path();
   }

   // Converts dp to pixels.
   public final float dp(float value) {
      // Example: 4 dp at density 2.75 gives 11 px.
      return value * getResources().getDisplayMetrics().density;
   }

   // Keeps only non-empty sessions and bars, then fits the visible hour range around them.
   public final void setData(List sessionList, List barList, Integer nowMin) {
      ArrayList validSessions = new ArrayList<>();
      Iterator sessionIterator = sessionList.iterator();
      while (sessionIterator.hasNext()) {
         Object item = sessionIterator.next();
         Segment segment = (Segment) item;
         // Sessions need to strictly after from, so zero-length sessions are dropped.
         if (segment.getTo() > segment.getFrom()) {
            validSessions.add(item);
         }
      }
      this.sessions = validSessions;
      ArrayList validBars = new ArrayList<>();
      Iterator barIterator = barList.iterator();
      while (barIterator.hasNext()) {
         Object item = barIterator.next();
         Bar bar = (Bar) item;
         // Bars keep to equal to from; onDraw widens such bars to 4 dp.
         if (bar.getTo() >= bar.getFrom()) {
            validBars.add(item);
         }
      }
      this.bars = validBars;
      this.nowMin = nowMin;
      // Every from and to value is flattened into one list so the earliest and latest minute can
      // be found across both kinds.
      ArrayList sessionMinutes = new ArrayList<>();
      for (Segment segment : this.sessions) {
         Integer[] bounds = new Integer[2];
         bounds[0] = segment.getFrom();
         bounds[1] = segment.getTo();
         CollectionsKt.addAll(sessionMinutes, CollectionsKt.listOf(bounds));
      }
      ArrayList barMinutes = new ArrayList<>();
      for (Bar bar : this.bars) {
         Integer[] bounds = new Integer[2];
         bounds[0] = bar.getFrom();
         bounds[1] = bar.getTo();
         CollectionsKt.addAll(barMinutes, CollectionsKt.listOf(bounds));
      }
      List<Integer> allMinutes = CollectionsKt.plus(barMinutes, sessionMinutes);
      Integer earliest = (Integer) CollectionsKt.minOrNull(allMinutes);
      // With no data, 420 gives hour 7. An earliest minute of 390 (6:30) gives 6, while 500 gives
      // 8 and is capped to 7. Integer division truncates toward zero, so -30 gives 0 and -90 gives
      // -1, which the next line raises to 0.
      int firstHour = Math.min(7, (earliest != null ? earliest.intValue() : 420) / 60);
      startH = firstHour < 0 ? 0 : firstHour;
      // Linear scan for the largest minute; it stays null when the list is empty.
      Iterator minuteIterator = allMinutes.iterator();
      Comparable latest;
      if (!minuteIterator.hasNext()) {
         latest = null;
      } else {
         latest = (Comparable) minuteIterator.next();
         while (minuteIterator.hasNext()) {
            Comparable candidate = (Comparable) minuteIterator.next();
            if (latest.compareTo(candidate) < 0) {
               latest = candidate;
            }
         }
      }
      Integer latestMinute = (Integer) latest;
      int lastMinute;
      if (latestMinute != null) {
         lastMinute = latestMinute;
      } else {
         lastMinute = 1080;
      }
      // Adding 59 rounds up to the next whole hour. 1110 (18:30) becomes 1169/60 = 19, while 1080
      // stays 1139/60 = 18. The result is then held between 18 and 24.
      lastMinute += 59;
      int lastHour = Math.max(18, lastMinute / 60);
      if (lastHour > 24) {
         lastHour = 24;
      }
      endH = lastHour;
      // Accessibility text built from startH and lastHour, which equals endH.
      setContentDescription(MiscUtils.joinWithInts("\u0634\u0631\u064a\u0637 \u0627\u0644\u064a\u0648\u0645: \u062f\u0648\u0627\u0645\u0643 \u0648\u0627\u0644\u062d\u0636\u0648\u0631 \u0645\u0646 ",
              startH, ":00 \u0625\u0644\u0649 ", lastHour, ":00"));
      invalidate();
   }

   // Maps a minute of the day to an x position; time runs from right to left.
   public final float minuteToX(int minute) {
      // The 2 dp insets match the track bounds used in onDraw.
      float paddingLeft = getPaddingLeft();
      float left = dp(2.0F) + paddingLeft;
      float right = getWidth() - getPaddingRight() - dp(2.0F);
      int startH = this.startH;
      // The fraction is clamped to [0,1], so minutes outside the window pin to an edge. Example
      // with startH 7, endH 18 and minute 720: (720 - 420) / 660 ≈ 0.455, so x = right - 0.455 *
      // (right - left). The window start lands on right and its end on left.
      return right - (right - left) * RangesKt.coerceIn((minute - startH * 60.0F) / ((endH - startH) * 60.0F), 0.0F, 1.0F);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Colours are read on every draw, so theme changes take effect at the next redraw.
      int accent = ThemeColors.accentColor(getContext());
      int accentSoft = ThemeColors.accentSoftColor(getContext());
      int okColor = getContext().getColor(ResourceIds.ColorRes.att_ok_fill);
      int badColor = getContext().getColor(ResourceIds.ColorRes.att_bad_fill);
      int goldColor = getContext().getColor(ResourceIds.ColorRes.att_gold_fill);
      float paddingLeft = getPaddingLeft();
      float left = dp(2.0F) + paddingLeft;
      float right = getWidth() - getPaddingRight() - dp(2.0F);
      float paddingTop = getPaddingTop();
      float top = dp(4.0F) + paddingTop;
      // The track is 34 dp tall and starts 4 dp below the top padding.
      float bottom = dp(34.0F) + top;
      // The fill paint is shared, so any shader left on it must be cleared before a solid colour
      // is drawn.
      this.fill.setShader(null);
      this.fill.setColor(getContext().getColor(ResourceIds.ColorRes.att_track));
      rect.set(left, top, right, bottom);
      canvas.drawRoundRect(rect, dp(10.0F), dp(10.0F), this.fill);
      this.stroke.setStrokeWidth(dp(1.0F));
      this.stroke.setColor(accent);
      // This dash pattern is meant only for session outlines; it is removed before bars use the
      // stroke paint.
      float[] dashes = {dp(3.0F), dp(2.5F)};
      this.stroke.setPathEffect(new DashPathEffect(dashes, 0.0F));
      for (Segment session : sessions) {
         // Because time runs right to left, to gives the left edge and from the right edge. The
         // block sits 4 dp inside the track above and below.
         rect.set(minuteToX(session.getTo()), dp(4.0F) + top, minuteToX(session.getFrom()), bottom - dp(4.0F));
         this.fill.setColor(accentSoft);
         canvas.drawRoundRect(rect, dp(7.0F), dp(7.0F), this.fill);
         // Insetting by half the 1 dp stroke keeps the outline inside the filled shape. The rect
         // is reset on the next iteration.
         rect.inset(dp(0.5F), dp(0.5F));
         canvas.drawRoundRect(rect, dp(7.0F), dp(7.0F), this.stroke);
      }
      this.stroke.setPathEffect(null);
      // Bars are 12 dp tall and start 11 dp below the track top, leaving 11 dp below them in the
      // 34 dp track.
      float barTop = dp(11.0F) + top;
      float barBottom = dp(12.0F) + barTop;
      float barRadius = dp(6.0F);
      for (Bar bar : bars) {
         float startX = minuteToX(bar.getFrom());
         float endX = minuteToX(bar.getTo());
         // Minimum width 4 dp: a short or zero-length bar is widened leftward, toward later time.
         // Example: startX 100 px and endX 99 px give endX = 100 - dp(4).
         if (startX - endX < dp(4.0F)) {
            endX = startX - dp(4.0F);
         }
         rect.set(endX, barTop, startX, barBottom);
         BarKind kind = bar.getKind();
         // Every handled case ends with continue to move to the next bar.
         switch (kind) {
            case PRESENT: {
               this.fill.setShader(null);
               this.fill.setColor(okColor);
               canvas.drawRoundRect(rect, barRadius, barRadius, this.fill);
               continue;
            }
            case OFF: {
               this.fill.setShader(null);
               this.fill.setColor(goldColor);
               canvas.drawRoundRect(rect, barRadius, barRadius, this.fill);
               continue;
            }
            case OPEN: {
               // The gradient runs along x from the bar's earlier-time edge to its later-time
               // edge. It stays solid ok colour for the first 70% and then blends to accent. The
               // shader is cleared right after so later solid fills are not tinted.
               int[] colors = {okColor, okColor, accent};
               float[] positions = {0.0F, 0.7F, 1.0F};
               this.fill.setShader(new LinearGradient(startX, 0.0F, endX, 0.0F, colors, positions, Shader.TileMode.CLAMP));
               canvas.drawRoundRect(rect, barRadius, barRadius, this.fill);
               this.fill.setShader(null);
               continue;
            }
            case MISSING: {
               // Diagonal hatching clipped to the bar's rounded shape.
               path.reset();
               path.addRoundRect(rect, barRadius, barRadius, Path.Direction.CW);
               // save and restore confine the clip to this one bar.
               canvas.save();
               canvas.clipPath(path);
               this.stroke.setColor(badColor);
               this.stroke.setStrokeWidth(dp(3.0F));
               float hatchHeight = barBottom - barTop;
               float hatchStep = dp(7.0F);
               for (float x = endX - hatchHeight; x < startX + hatchHeight; x += hatchStep) {
                  canvas.drawLine(x, barBottom, x + hatchHeight, barTop, this.stroke);
               }
               canvas.restore();
               // The width goes back to 1 dp for the outline, which is drawn in the same bad
               // colour.
               this.stroke.setStrokeWidth(dp(1.0F));
               rect.inset(dp(0.5F), dp(0.5F));
               canvas.drawRoundRect(rect, barRadius, barRadius, this.stroke);
               continue;
            }
            default:
               Unreachable.raise();
               return;
         }
      }
      Number now = this.nowMin;
      if (now != null) {
         int minute = now.intValue();
         int startMinute = startH * 60;
         // The marker is drawn only when the minute lies inside the window, bounds included.
         // Unlike minuteToX, out-of-window times are not pinned to an edge.
         if (minute <= this.endH * 60 && startMinute <= minute) {
            float nowX = minuteToX(minute);
            this.fill.setShader(null);
            this.fill.setColor(accent);
            // A 2 dp wide bar centred on nowX that reaches 3 dp above and below the track.
            rect.set(nowX - dp(1.0F), top - dp(3.0F), dp(1.0F) + nowX, dp(3.0F) + bottom);
            canvas.drawRoundRect(rect, dp(1.0F), dp(1.0F), this.fill);
         }
      }
      text.setColor(getContext().getColor(ResourceIds.ColorRes.ink_faint));
      text.setTextSize(dp(9.5F));
      // ascent is negative, so subtracting it places the top of the text about 6 dp below the
      // track.
      float labelY = dp(6.0F) + bottom - text.ascent();
      int hour = startH + 1;
      int lastHour = this.endH;
      // Label every second hour in 12-hour form.
      for (; hour < lastHour; hour++) {
         // (hour + 11) % 12 + 1 maps 12 to 12, 14 to 2 and 20 to 8. Only hours strictly inside the
         // window are considered, so a 7–18 window shows 8, 10, 12, 2 and 4.
         if (hour % 2 == 0) {
            canvas.drawText(String.valueOf((hour + 11) % 12 + 1), minuteToX(hour * 60), labelY, text);
         }
      }
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The 58 dp height covers the 4 dp gap, the 34 dp track and the label band. Padding is
      // added, resolveSize honours the parent's constraints, and width uses the default size.
      int contentHeight = (int) dp(58.0F);
      int withTop = getPaddingTop() + contentHeight;
      int height = getPaddingBottom() + withTop;
      setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
   }

   /**
    * In onDraw, PRESENT and OFF are solid fills, OPEN is a gradient and MISSING is hatched.
    */
   public static enum BarKind {
      PRESENT,
      OPEN,
      MISSING,
      OFF;

      private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   }

   /**
    * Immutable minute range; equals and hashCode both use from and to.
    */
   public static final class Segment {
      private final int from;
      private final int to;

      public Segment(int from, int to) {
         this.from = from;
         this.to = to;
      }

      public final int getFrom() {
         return this.from;
      }

      public final int getTo() {
         return this.to;
      }

      @Override
      public final String toString() {
         return MiscUtils.joinWithInts("Seg(from=", from, ", to=", to, ")");
      }

      @Override
      public final int hashCode() {
         // Equals 31 * hash(from) + hash(to).
         int result = Integer.hashCode(from) * 31;
         return Integer.hashCode(to) + result;
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Segment)) {
            return false;
         } else {
            Segment segment = (Segment) other;
            if (this.from != segment.from) {
               return false;
            } else {
               return this.to == segment.to;
            }
         }
      }
   }

   /**
    * Immutable minute range with a kind; equality requires from, to and kind to all match.
    */
   public static final class Bar {
      private final int from;
      private final int to;
      private final BarKind kind;

      public Bar(int from, int to, BarKind kind) {
         this.from = from;
         this.to = to;
         this.kind = kind;
      }

      public final int getFrom() {
         return this.from;
      }

      public final int getTo() {
         return this.to;
      }

      public final BarKind getKind() {
         return this.kind;
      }

      @Override
      public final String toString() {
         int from = this.from;
         int to = this.to;
         BarKind kind = this.kind;
         StringBuilder builder = new StringBuilder();
         builder = builder.append("Bar(from=");
         builder = builder.append(from).append(", to=");
         builder = builder.append(to).append(", kind=");
         return builder.append(kind).append(")").toString();
      }

      @Override
      public final int hashCode() {
         int fromHash = Integer.hashCode(this.from);
         int toHash = Integer.hashCode(this.to);
         return (fromHash * 31 + toHash) * 31 + this.kind.hashCode();
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Bar)) {
            return false;
         } else {
            Bar bar = (Bar)other;
            if (this.from != bar.from) {
               return false;
            } else if (this.to != bar.to) {
               return false;
            } else {
               return this.kind == bar.kind;
            }
         }
      }
   }
}
