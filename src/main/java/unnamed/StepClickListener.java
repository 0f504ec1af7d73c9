/*
 * Click handler for role picker controls that writes to shared mutable refs and then re-renders
 * the role list. The constructor used fixes the mode: the one taking other before activity gives
 * mode 1, which steps the value by delta, and the other gives mode 0, which sets it directly.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.welvilin.resalaty.RolePicker;
import com.welvilin.resalaty.SupportHomeActivity;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class StepClickListener implements View.OnClickListener {
   public final int action;
   public final SupportHomeActivity activity;
   public final Ref.IntRef item;
   public final int delta;
   public final Ref.BooleanRef toggle;
   public final LinearLayout layout;
   public final Ref.IntRef other;


   public StepClickListener(Ref.IntRef item, int delta, Ref.BooleanRef toggle, LinearLayout layout, Ref.IntRef other, SupportHomeActivity activity) {
      this.action = 1;
      this.item = item;
      this.delta = delta;
      this.toggle = toggle;
      this.layout = layout;
      this.other = other;
      this.activity = activity;
   }

   public StepClickListener(Ref.IntRef item, int delta, Ref.BooleanRef toggle, LinearLayout layout, SupportHomeActivity activity, Ref.IntRef other) {
      this.action = 0;
      this.item = item;
      this.delta = delta;
      this.toggle = toggle;
      this.layout = layout;
      this.activity = activity;
      this.other = other;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      SupportHomeActivity activity = this.activity;
      Ref.IntRef other = this.other;
      LinearLayout layout = this.layout;
      Ref.BooleanRef toggle = this.toggle;
      int delta = this.delta;
      Ref.IntRef item = this.item;
      int clamped;
      switch(action) {
      case 0:
         RolePicker picker = RolePicker.INSTANCE;
         // Mode 0 stores delta as the value itself; any value other than 1 clears the toggle,
         // while 1 leaves it as it was.
         item.element = delta;
         if(delta != 1) {
            toggle.element = false;
         }

         RolePicker.renderRoleList(toggle, item, other, layout, activity);
         return;
      default:
      }

      RolePicker picker = RolePicker.INSTANCE;
      // The stepped value stays within 1 to 6: a value of 6 with delta 1 gives 7, which coerceIn
      // turns into 6, and 1 with delta -1 gives 0, which becomes 1.
      clamped = RangesKt.coerceIn(item.element + delta, 1, 6);
      item.element = clamped;
      toggle.element = true;
      // The two int refs go to renderRoleList in the opposite order from mode 0.
      RolePicker.renderRoleList(toggle, other, item, layout, activity);
   }
}
