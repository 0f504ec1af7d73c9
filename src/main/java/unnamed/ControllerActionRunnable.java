/*
 * Runs one of three calls on a room-presence controller, picked by the code given at construction:
 * 0 calls onFocusLost, 1 calls sendAwayIfNeeded, and any other code calls notifyChange.
 */
package unnamed;

import com.welvilin.resalaty.RoomPresence;

public final class ControllerActionRunnable implements Runnable {
   public final int action;
   public final RoomPresence controller;


   public ControllerActionRunnable(RoomPresence controller, int action) {
      this.action = action;
      this.controller = controller;
   }

   @Override
   public final void run() {
      RoomPresence controller = this.controller;
      switch(this.action) {
      case 0:
         controller.onFocusLost();
         return;
      case 1:
         controller.sendAwayIfNeeded();
         return;
      default:
         controller.notifyChange();
      }
   }
}
