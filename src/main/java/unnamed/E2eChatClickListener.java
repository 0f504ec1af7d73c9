/*
 * Click listener for the chat activity: action 0 calls reshowSafetyIfSet on it, and any other
 * action calls startRecording.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.E2eChatActivity;

public final class E2eChatClickListener implements View.OnClickListener {
  public final int action;
  public final E2eChatActivity activity;

  public E2eChatClickListener(E2eChatActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    int action = this.action;
    E2eChatActivity activity = this.activity;
    switch(action) {
      case 0:
        E2eChatActivity.reshowSafetyIfSet(activity);
        break;
      default:
        E2eChatActivity.startRecording(activity);
    }
  }
}
