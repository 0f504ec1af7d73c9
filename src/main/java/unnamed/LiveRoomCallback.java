/*
 * Passes a delivered value to one of two LiveRoomActivity handlers: kind 0 goes to the permissions
 * handler and any other kind to the activity-result handler.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import com.welvilin.resalaty.LiveRoomActivity;

import java.util.Map;

public final class LiveRoomCallback implements ValueListener {
  /**
   * Fixed per instance, so an instance always routes to the same handler.
   */
  public final int kind;
  public final LiveRoomActivity activity;

  public LiveRoomCallback(LiveRoomActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onValueChanged(Object value) {
    int kind = this.kind;
    LiveRoomActivity activity = this.activity;
    // Kind 0 expects a Map; any other kind expects an ActivityResult, so a mismatched value
    // throws ClassCastException.
    switch (kind) {
      case 0:
        LiveRoomActivity.onPermissionsResult(activity, (Map) value);
        return;
      default:
        LiveRoomActivity.handleResult(activity, (ActivityResult) value);
        return;
    }
  }
}
