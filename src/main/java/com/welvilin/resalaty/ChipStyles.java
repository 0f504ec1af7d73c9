/*
 * Static helpers for styling Android text views: coloured chips on a rounded background, stat
 * tiles with a large coloured number above a small label, dp-to-pixel conversion, reading
 * "hours:minutes" times, and Tone, a value pair of text and background colours. Every ChipStyles
 * method is static and nothing is kept between calls; INSTANCE exists because the constructor is
 * private. toneFor, fromContext, applyChipStyle, createStatView, dpToPx and parseDurationSeconds
 * only forward to mutedTone, applyChip, buildStatTile, dp and parseMinutes.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import unnamed.MiscUtils;
import kotlin.text.StringsKt;
import unnamed.ViewHelper;

public final class ChipStyles {
   private static final int FULL_ROWS = 6;
   public static final ChipStyles INSTANCE = new ChipStyles();

   private ChipStyles() {
   }

   /** Sets the chip's text and colors, gives it its background and makes it visible. */
   public static void applyChip(int textColor, int backgroundColor, TextView view, String text) {
      // Shows the chip, so a chip hidden earlier reappears whenever it is filled.
      view.setText(text);
      view.setTextColor(textColor);
      GradientDrawable drawable = new GradientDrawable();
      Context context = view.getContext();
      // 10 is a dp value, turned into pixels by dp before it is passed on together with a fresh
      // GradientDrawable for this view.
      ViewHelper.applyRoundedBackground(drawable, dp(10, context), backgroundColor, view, drawable);
      view.setVisibility(View.VISIBLE);
   }

   /** Reads a "hours:minutes" time as total minutes; null if it can't be read. */
   public static Integer parseMinutes(String time) {
      if (time != null) {
         String trimmed = StringsKt.trim(time).toString();
         if (trimmed != null) {
            // Only the text before the first space is read, or the whole trimmed string if there
            // is none; e.g. "07:30 AM" gives "07" and "30", so 7 * 60 + 30 = 450. Extra parts are
            // ignored ("1:2:3" gives 62), minutes are not range-checked ("1:75" gives 135), and a
            // single part such as "12" gives null.
            List parts = StringsKt.split(StringsKt.substringBefore(trimmed, ' ', trimmed), new String[]{":"}, false, 0);
            if (parts.size() >= 2) {
               Integer hours = StringsKt.toIntOrNull((String) parts.get(0));
               if (hours != null) {
                  int minutesFromHours = hours.intValue() * 60;
                  Integer minutes = StringsKt.toIntOrNull((String) parts.get(1));
                  if (minutes != null) {
                     return minutes.intValue() + minutesFromHours;
                  }
               }
            }
         }
      }
      return null;
   }

   public static int dp(int value, Context context) {
      // The product is truncated toward zero, not rounded: 10 dp at density 2.75 is 27.5, returned
      // as 27.
      return (int) (value * context.getResources().getDisplayMetrics().density);
   }

   /** Builds a tile with a large colored number above a small label. */
   public static final TextView buildStatTile(Activity activity, int count, String label, int accentColor) {
      TextView view = new TextView(activity);
      SpannableStringBuilder builder = new SpannableStringBuilder();
      // The relative size applies only to the digits; with the 10.5 sp text size set below, the
      // number draws at about 16.8 sp while the label stays at 10.5 sp.
      builder.append(String.valueOf(count), new RelativeSizeSpan(1.6F), 33);
      // The builder holds only the number here, so the colour and bold spans cover just the
      // digits; being exclusive at both ends, they do not stretch over the newline and label
      // appended next.
      builder.setSpan(new ForegroundColorSpan(accentColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.append("\n");
      builder.append(label);
      view.setText(builder);
      view.setTextSize(10.5F);
      view.setGravity(Gravity.CENTER);
      view.setTextColor(activity.getColor(R.color.ink_muted));
      view.setLineSpacing(0.0F, 1.05F);
      // The returned drawable only shows once it is set as the background below, after its corner
      // radius and surface colour are filled in.
      GradientDrawable drawable = ViewHelper.setPaddingWithBackground(view, 0, dp(6, activity), 0, dp(6, activity));
      drawable.setCornerRadius(dp(12, activity));
      drawable.setColor(activity.getColor(R.color.surface));
      view.setBackground(drawable);
      return view;
   }

   public static Tone mutedTone(Context context) {
      return new Tone(context.getColor(R.color.ink_muted), context.getColor(R.color.exh_chip_bg));
   }

   /** Same as mutedTone. */
   public static Tone toneFor(Context context) {
      return mutedTone(context);
   }

   public static Tone fromContext(Context context) {
      return mutedTone(context);
   }

   /** applyChip with the background colour first. */
   public static void applyChipStyle(int backgroundColor, int textColor, TextView view, String text) {
      applyChip(textColor, backgroundColor, view, text);
   }

   /** Same as buildStatTile. */
   public static TextView createStatView(Activity activity, int count, String label, int accentColor) {
      return buildStatTile(activity, count, label, accentColor);
   }

   /** Same as dp. */
   public static int dpToPx(int value, Context context) {
      return dp(value, context);
   }

   /** Same as parseMinutes: a "hours:minutes" time as minutes since midnight, or null. */
   public static Integer parseDurationSeconds(String time) {
      return parseMinutes(time);
   }

   /**
    * Immutable pair of colour ints; equality and hash depend on both fields, so Tones built from
    * the same colours are equal, e.g. fg 1 and bg 2 hash to 1 * 31 + 2 = 33.
    */
   public static final class Tone {
      private final int fg;
      private final int bg;

      public Tone(int fg, int bg) {
         this.fg = fg;
         this.bg = bg;
      }

      public final int getBg() {
         return this.bg;
      }

      public final int getFg() {
         return this.fg;
      }

      public final int getTextColor() {
         return this.fg;
      }

      public final int getBackgroundColor() {
         return this.bg;
      }

      @Override
      public final String toString() {
         return MiscUtils.concat("Tone(fg=", this.fg, ", bg=", this.bg, ")");
      }

      @Override
      public final int hashCode() {
         return Integer.hashCode(this.fg) * 31 + Integer.hashCode(this.bg);
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Tone)) {
            return false;
         } else {
            Tone tone = (Tone) other;
            if (this.fg != tone.fg) {
               return false;
            } else {
               return this.bg == tone.bg;
            }
         }
      }
   }
}
