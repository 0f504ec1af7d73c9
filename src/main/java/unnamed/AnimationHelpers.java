/*
 * Shared interpolator instances plus float and int interpolation helpers for animations; the class
 * is abstract and offers only static members, so callers reuse these objects rather than
 * allocating new ones.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class AnimationHelpers {
   public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
   public static final FastOutSlowInInterpolator STANDARD_INTERPOLATOR = new FastOutSlowInInterpolator();
   public static final FastOutLinearInInterpolator ACCELERATE_INTERPOLATOR = new FastOutLinearInInterpolator();
   public static final LinearOutSlowInInterpolator ANTICIPATE_INTERPOLATOR = new LinearOutSlowInInterpolator();
   public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

   public static float lerp(float start, float end, float fraction) {
      return MiscUtils.lerp(end, start, fraction, start);
   }

   // Interpolates between start and end while value moves from rangeStart to rangeEnd, clamped outside that range.
   public static float clampedLerp(float start, float end, float rangeStart, float rangeEnd, float value) {
      // Equal or reversed range bounds never reach the division, because any value then meets one
      // of the first two tests. Example: start 0, end 10, range 100 to 200, value 150 gives
      // fraction 0.5 for lerp, while value 80 gives 0 and value 250 gives 10.
      if (value <= rangeStart) {
         return start;
      } else {
         return value >= rangeEnd ? end : lerp(start, end, (value - rangeStart) / (rangeEnd - rangeStart));
      }
   }

   /**
    * Rounds the scaled difference and adds start, with fraction left unclamped: fraction 0.25 from
    * 10 to 20 gives round(2.5) + 10 = 13, and fraction 1.5 gives 25.
    */
   public static int lerpInt(float fraction, int start, int end) {
      return Math.round((float)(end - start) * fraction) + start;
   }
}
