/*
 * Routes two callbacks to one LockActivity. An activity result of RESULT_OK logs out to the main
 * screen. Window insets are passed to the activity's applyInsets and returned unchanged, so they
 * are not consumed here.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvilin.resalaty.LockActivity;

public final class LockActivityCallbacks implements ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
   public final LockActivity activity;

   public LockActivityCallbacks(LockActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      // -1 is Activity.RESULT_OK
      if (result.getResultCode() == -1) {
         this.activity.logoutToMain();
      }

   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      LockActivity.applyInsets(this.activity, view, insets);
      return insets;
   }
}
