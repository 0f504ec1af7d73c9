/*
 * Wraps one NestedScrollView reference, stored as given and never changed.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public final class ScrollViewHolder {

   public final NestedScrollView scrollView;

   public ScrollViewHolder(NestedScrollView scrollView) {
      this.scrollView = scrollView;
   }
}
