/*
 * Adapts one picked int index into a call on TimeWheelPicker. The action fixed at construction
 * chooses the hour, minute or PM setter, or a generic list dispatch, and both interface entry
 * points share that switch.
 */
package unnamed;

import kotlin.Unit;

// Forwards a picked index to the time picker; action selects which picker method handles it.
public final class IntActionCallback implements kotlin.jvm.functions.Function1, IntCallback {

   public final int action;
   public final com.welvilin.resalaty.TimeWheelPicker picker;

   public IntActionCallback(com.welvilin.resalaty.TimeWheelPicker picker, int action) {
      this.action = action;
      this.picker = picker;
   }

   @Override
   public final void onPicked(int index) {
      invoke(index);
   }

   @Override
   public final Object invoke(Object value) {
      int action = this.action;
      Unit result = Unit.INSTANCE;
      com.welvilin.resalaty.TimeWheelPicker picker = this.picker;
      // Unboxes the argument: a non-Integer value throws ClassCastException and null throws
      // NullPointerException.
      int index = (Integer) value;
      switch(action) {
      case 0:
         com.welvilin.resalaty.TimeWheelPicker.setHourFromIndex(picker, index);
         return result;
      case 1:
         com.welvilin.resalaty.TimeWheelPicker.setMinuteFromIndex(picker, index);
         return result;
      case 2:
         com.welvilin.resalaty.TimeWheelPicker.setPmFromIndex(picker, index);
         return result;
      // Any action other than 0, 1 or 2 lands here.
      default:
         com.welvilin.resalaty.TimeWheelPicker.dispatchListPick(picker, index);
         return result;
      }
   }
}
