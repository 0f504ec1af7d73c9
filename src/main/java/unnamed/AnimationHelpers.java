package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationHelpers {
   public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
   public static final PresetInterpolator STANDARD_INTERPOLATOR = new PresetInterpolator(1);
   public static final PresetInterpolator ACCELERATE_INTERPOLATOR = new PresetInterpolator(0);
   public static final PresetInterpolator ANTICIPATE_INTERPOLATOR = new PresetInterpolator(PresetInterpolator.DEFAULT_PRESET);
   public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

   public static float lerp(float start, float end, float fraction) {
      return MiscUtils.lerp(end, start, fraction, start);
   }

   // Interpolates between start and end while value moves from rangeStart to rangeEnd, clamped outside that range.
   public static float clampedLerp(float start, float end, float rangeStart, float rangeEnd, float value) {
      if (value <= rangeStart) {
         return start;
      } else {
         // Equal range ends never divide by zero, because the earlier checks return first. For
         // example, range 10 to 20 with value 15 gives fraction 0.5.
         return value >= rangeEnd ? end : lerp(start, end, (value - rangeStart) / (rangeEnd - rangeStart));
      }
   }

   public static int lerpInt(float fraction, int start, int end) {
      // Rounds the scaled difference, then offsets by start. For example, 10 to 20 at fraction
      // 0.25 gives round(2.5) = 3, so the result is 13.
      return Math.round((float)(end - start) * fraction) + start;
   }
}
