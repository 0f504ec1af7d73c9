/*
 * Margin layout parameters with four extra per-child fields; each constructor only forwards to the
 * matching MarginLayoutParams constructor, so the extras start at zero or false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MarginParams extends ViewGroup.MarginLayoutParams {
   public int index;
   public boolean isFixed;
   public float weight;
   public int priority;

   public MarginParams(int width, int height) {
      super(width, height);
   }

   public MarginParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public MarginParams(ViewGroup.LayoutParams source) {
      super(source);
   }

   public MarginParams(ViewGroup.MarginLayoutParams source) {
      super(source);
   }
}
