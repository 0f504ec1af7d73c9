/*
 * Routes a view click to one screen action chosen by the code fixed at construction: code 0
 * vibrates and then opens the teachers screen, code 1 finishes the hosting activity, and any other
 * code opens the top-bar menu.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.TeamTeachersActivity;
import com.welvilin.resalaty.TopBarActions;

public final class ActivityClickListener implements View.OnClickListener {
   public final int action;
   public final Activity activity;


   public ActivityClickListener(Activity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Activity activity = this.activity;
      switch(this.action) {
      case 0:
         VibratorHelper.vibrate(activity);
         activity.startActivity(new Intent(activity, TeamTeachersActivity.class));
         return;
      case 1:
         TopBarActions actions = TopBarActions.INSTANCE;
         activity.finish();
         return;
      case 2:
         TopBarActions.openMenu(activity);
         return;
      default:
         TopBarActions.openMenu(activity);
      }
   }
}
