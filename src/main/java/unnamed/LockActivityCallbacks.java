package unnamed;

import android.view.View;

import com.welvilin.resalaty.LockActivity;

/**
 * onResult logs out only on RESULT_OK. Insets go to the activity and are returned as received.
 */
public final class LockActivityCallbacks implements ValueListener, InsetsApplier {
   public final LockActivity activity;

   public LockActivityCallbacks(LockActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(Object value) {
      LaunchResult result = (LaunchResult) value;
      // -1 is Activity.RESULT_OK
      if (result.resultCode == -1) {
         this.activity.logoutToMain();
      }

   }

   @Override
   public InsetsHolder2 onApplyWindowInsets(View view, InsetsHolder2 insets) {
      LockActivity.applyInsets(this.activity, view, insets);
      return insets;
   }
}
