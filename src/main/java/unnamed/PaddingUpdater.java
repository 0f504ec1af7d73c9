/*
 * Sets a view's bottom padding to the reference view's height plus a fixed extra amount and 16
 * density-scaled units, keeping its other padding. It runs as a Runnable so it can be posted.
 */
package unnamed;

import android.view.View;

public final class PaddingUpdater implements Runnable {
   public final View view;
   public final int extraPadding;
   public final View referenceView;
   public final float density;

   public PaddingUpdater(View view, int extraPadding, View referenceView, float density) {
      this.view = view;
      this.extraPadding = extraPadding;
      this.referenceView = referenceView;
      this.density = density;
   }

   @Override
   public final void run() {
      View view = this.view;
      // Height is read when run executes, so it reflects the reference view's layout at that
      // moment. For example, height 120, extraPadding 8 and density 2.5 give 120 + 8 + 40 = 168.
      // The cast truncates, so density 1.33 adds 21, not 21.28.
      view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), this.referenceView.getHeight() + this.extraPadding + (int)(16.0F * this.density));
   }
}
