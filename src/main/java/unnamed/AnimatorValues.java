/*
 * Static helpers that build Android views and small values without repeated boilerplate: string
 * concatenations, TextView styling, LinearLayout creation and child insertion, GradientDrawable
 * shapes and padding, and a few integer operations with guards. The methods share no mutable state
 * except the public SEQUENCE_1_TO_14 table, which copyOfLevels reads. Several integer helpers
 * reject zero by throwing NullPointerException. toMediaType depends on decrement to turn a 1-based
 * value into the 0-based switch key it tests.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class AnimatorValues {

   /**
    * Only copyOfLevels reads this table, copying a prefix of it; element k holds k + 1.
    */
   public static final int[] SEQUENCE_1_TO_14 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

   public static final LoadSizeSpec LOAD_SPEC_17 = new LoadSizeSpec(17);

   /**
    * The number comes first, then p and t: concatWithInt(3, "a", "b") gives "3ab".
    */
   public static String concatWithInt(int n, String p, String t) {
      return n + p + t;
   }

   /**
    * Keeps the view's current typeface family and changes only its style to s; setTextSize(float)
    * treats f as scaled pixels.
    */
   public static void setTextStyleWithColor(TextView v, String t, float f, int s, int c) {
      v.setText(t);
      v.setTextSize(f);
      v.setTypeface(v.getTypeface(), s);
      v.setTextColor(c);
   }

   /**
    * Maps 1, 2 and 3 to names; any other value, including 0, throws NullPointerException instead
    * of returning.
    */
   public static String mediaTypeName(int ordinal) {
      switch (ordinal) {
         case 1: return "AUDIO";
         case 2: return "VIDEO";
         case 3: return "UNRECOGNIZED";
      }
      throw new NullPointerException();
   }

   /**
    * Mutates the caller's builder and returns its whole contents, not just the part appended here.
    */
   public static String appendBoolean(StringBuilder sb, boolean value, String suffix) {
      sb.append(value);
      sb.append(suffix);
      return sb.toString();
   }

   public static void addViewWithWeight(float w, int lw, int lh, LinearLayout p, TextView v) {
      p.addView(v, new LinearLayout.LayoutParams(lw, lh, w));
   }

   /**
    * Zero throws NullPointerException. toMediaType calls this first, so a level of 0 is rejected
    * there too.
    */
   public static int decrement(int i) {
      if (i == 0) throw new NullPointerException();
      return i - 1;
   }

   public static LinearLayout createLinearLayout(int orientation, Context context) {
      LinearLayout ll = new LinearLayout(context);
      ll.setOrientation(orientation);
      return ll;
   }

   public static void setTextStyle(TextView v, String t, float f, int s) {
      v.setText(t);
      v.setTextSize(f);
      v.setTypeface(v.getTypeface(), s);
   }

   /**
    * Unlike concatWithInt, the character comes last: concatWithChar('!', "a", "b") gives "ab!".
    */
   public static String concatWithChar(char c, String p, String t) {
      return new StringBuilder(p).append(t).append(c).toString();
   }

   /**
    * Throws NullPointerException whenever a is 0, even if b is also 0.
    */
   public static boolean isEqual(int a, int b) {
      if (a == 0) throw new NullPointerException();
      return a == b;
   }

   /**
    * Returns a new, unconfigured GradientDrawable that has no link to the padding, for the caller
    * to style next.
    */
   public static GradientDrawable setViewPadding(TextView v, int l, int t, int r, int b) {
      v.setPadding(l, t, r, b);
      return new GradientDrawable();
   }

   /**
    * Returns the first n entries of SEQUENCE_1_TO_14, so n = 3 gives {1, 2, 3}. An n above 14
    * makes arraycopy throw IndexOutOfBoundsException, and a negative n fails when the array is
    * allocated.
    */
   public static int[] copyOfLevels(int n) {
      int[] dest = new int[n];
      System.arraycopy(SEQUENCE_1_TO_14, 0, dest, 0, n);
      return dest;
   }

   public static void applyLayoutParams(int lw, int lh, float w, TextView v) {
      v.setLayoutParams(new LinearLayout.LayoutParams(lw, lh, w));
   }

   public static StringBuilder newStringBuilder(String p, String s, long value) {
      return new StringBuilder(p).append(value).append(s);
   }

   /**
    * Either operand being 0 throws NullPointerException; other values use ordinary wrapping int
    * subtraction.
    */
   public static int subtract(int a, int b) {
      if (a == 0 || b == 0) throw new NullPointerException();
      return a - b;
   }

   /**
    * g is styled but bg is installed. The styling appears on v only when the caller passes the
    * same drawable for both.
    */
   public static void styleBackground(GradientDrawable g, float radius, int color, TextView v, GradientDrawable bg) {
      g.setCornerRadius(radius);
      g.setColor(color);
      v.setBackground(bg);
   }

   /**
    * Example: level 2 decrements to 1 and yields VIDEO. Level 0 throws inside decrement. Levels
    * above 3 reach ErrorUtils.unreachable() and return null if that call returns.
    */
   public static final TrackType toMediaType(int level) {
      switch (decrement(level)) {
         case 0: return TrackType.AUDIO;
         case 1: return TrackType.VIDEO;
         case 2: return TrackType.UNRECOGNIZED;
      }
      ErrorUtils.unreachable();
      return null;
   }

   /**
    * v is added with default layout params; the weighted params returned here are not applied to
    * it.
    */
   public static LinearLayout.LayoutParams addViewAndCreateParams(float w, int lw, int lh, LinearLayout p, TextView v) {
      p.addView(v);
      return new LinearLayout.LayoutParams(lw, lh, w);
   }

   /**
    * Example: r = 8 at density 2.0 sets a radius of 16 px.
    */
   public static void setScaledCornerRadius(float r, float density, GradientDrawable g, int color) {
      g.setCornerRadius(r * density);
      g.setColor(color);
   }

   /**
    * Boolean.hashCode gives 1231 for true and 1237 for false. With result 0, mul 31 and true, this
    * returns 38161; overflow wraps silently.
    */
   public static int combineHash(int result, int mul, boolean flag) {
      return (Boolean.hashCode(flag) + result) * mul;
   }

   public static String formatNow(SimpleDateFormat sdf) {
      return sdf.format(new Date());
   }

   public static GradientDrawable setImagePadding(ImageView v, int l, int t, int r, int b) {
      v.setPadding(l, t, r, b);
      return new GradientDrawable();
   }

   public static int sum4(int a, int b, int c, int d) {
      return a + b + c + d;
   }

   public static void addChildView(int width, int height, float weight, LinearLayout parent, LinearLayout v) {
      parent.addView(v, new LinearLayout.LayoutParams(width, height, weight));
   }

   /**
    * Throws NullPointerException when the animator has no current value, so callers never receive
    * null.
    */
   public static Object getAnimatedValueNonNull(ValueAnimator animator) {
      Object value = animator.getAnimatedValue();
      if (value == null) throw new NullPointerException();
      return value;
   }

   public static Paint createPaint(int flags, int color) {
      Paint p = new Paint(flags);
      p.setColor(color);
      return p;
   }

   public static GradientDrawable setLayoutPadding(LinearLayout v, int l, int t, int r, int b) {
      v.setPadding(l, t, r, b);
      return new GradientDrawable();
   }

   public static String concatWithLong(String p, String t, long value) {
      return new StringBuilder(p).append(value).append(t).toString();
   }

   public static GradientDrawable createShape(int shape) {
      GradientDrawable g = new GradientDrawable();
      g.setShape(shape);
      return g;
   }

   public static GradientDrawable createColoredShape(int shape, int color) {
      GradientDrawable g = new GradientDrawable();
      g.setShape(shape);
      g.setColor(color);
      return g;
   }

   public static HashMap mapOf(Class msType, Object kClass) {
      HashMap m = new HashMap();
      m.put(msType, kClass);
      return m;
   }

   /**
    * Copies provider first, so later changes to it do not show through. The returned map rejects
    * writes with UnsupportedOperationException.
    */
   public static Map unmodifiableCopy(HashMap provider) {
      return Collections.unmodifiableMap(new HashMap(provider));
   }

   public static GradientDrawable setTextColor(TextView v, int color) {
      v.setTextColor(color);
      return new GradientDrawable();
   }

   public static LinearLayout createGravityLinearLayout(Context context, int orientation, int gravity) {
      LinearLayout ll = new LinearLayout(context);
      ll.setOrientation(orientation);
      ll.setGravity(gravity);
      return ll;
   }
}
