/*
 * Runs one of fifteen MessagesActivity actions, chosen by the id passed to the constructor. This
 * lets a single Runnable class be posted for many deferred UI steps. Some branches first check
 * that the activity is neither finishing nor destroyed before touching it.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.Snackbar;

public final class MessagesRunnable implements Runnable {

  public final int id;
  public final MessagesActivity activity;

  public MessagesRunnable(MessagesActivity messagesActivity, int _id) {
    id = _id;
    activity = messagesActivity;
  }

  @Override
  public final void run() {
    int id = this.id;
    MessagesActivity activity = this.activity;
    // Ids 0 to 13 have their own cases, and any other id falls through to onPostedUpdate.
    switch (id) {
      case 0:
        MessagesActivity.onPostedRefresh(activity);
        return;
      case 1: {
        int mode = MessagesActivity.currentMode;
        // Skips the refresh when the activity is already finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          activity.refreshVisibleState();
        }
        return;
      }
      case 2:
        MessagesActivity.onPostedScroll(activity);
        return;
      case 3: {
        int mode = MessagesActivity.currentMode;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          activity.updateHeaderState();
        }
        return;
      }
      case 4:
        MessagesActivity.onPostedLayout(activity);
        return;
      case 5:
        MessagesActivity.onPostedSync(activity);
        return;
      case 6:
        MessagesActivity.onPostedReload(activity);
        return;
      case 7:
        MessagesActivity.onPostedCheck(activity);
        return;
      case 8: {
        int mode = MessagesActivity.currentMode;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          // Shows a fixed Arabic message only while the activity is still alive.
          TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, "تعذّر إعادة توجيه المرفق", 0);
        }
        return;
      }
      case 9:
        MessagesActivity.onPostedBind(activity);
        return;
      case 10: {
        int mode = MessagesActivity.currentMode;
        // findViewById returns null if the current layout has no such view, and then nothing is
        // animated.
        View dateView = activity.findViewById(R.id.tvFloatDate);
        if (dateView != null) {
          // fade out the floating date label
          dateView.animate().alpha(0.0F).setDuration(220L).withEndAction(new ViewAction(dateView, 14)).start();
        }
        return;
      }
      case 11:
        MessagesActivity.onPostedInit(activity);
        return;
      case 12: {
        int mode = MessagesActivity.currentMode;
        // Unlike cases 1, 3 and 8, this case has no finishing or destroyed check before the call.
        activity.applyPendingState();
        return;
      }
      case 13:
        MessagesActivity.onPostedFocus(activity);
        return;
      default:
        MessagesActivity.onPostedUpdate(activity);
    }
  }
}
