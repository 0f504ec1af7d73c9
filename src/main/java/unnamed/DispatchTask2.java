/*
 * Callback that, when invoked, runs one of two bulk actions on a MediaGroupOverlay and returns
 * Unit.
 */
package unnamed;

import com.welvilin.resalaty.MediaGroupOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchTask2 implements Function0 {
   public final int mode;
   public final MediaGroupOverlay overlay;

   public DispatchTask2(MediaGroupOverlay overlay, int mode) {
      this.mode = mode;
      this.overlay = overlay;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      MediaGroupOverlay overlay = this.overlay;
      // Mode 0 calls retryAllFailed. Every other value, not only 1, calls cancelAll.
      switch(mode) {
         case 0:
            MediaGroupOverlay.retryAllFailed(overlay);
            return unit;
         default:
            MediaGroupOverlay.cancelAll(overlay);
            return unit;
      }
   }
}
