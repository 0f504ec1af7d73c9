/*
 * Maps an integer kind to one LiveRoomActivity operation, so a single Function0 class can serve as
 * many different UI callbacks. Most kinds call a static or instance method on the activity. Some
 * post a LiveRoomTask2 to the UI thread, and a few build and return objects.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.welvilin.resalaty.CallOverlay;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.ResourceIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One action per kind. Most kinds return Unit.INSTANCE; kinds 4, 7 and 8 return a state, a
 * controller or an overlay. Kind 26 and any unknown kind fall through to dismissDialogs.
 */
public final class LiveRoomActions implements Function0 {
    public final int kind;
    public final LiveRoomActivity activity;

    public LiveRoomActions(LiveRoomActivity liveRoomActivity, int kind) {
        this.kind = kind;
        this.activity = liveRoomActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Kind 1 uses this starting value 2, and kind 5 overwrites it with 13. Kinds 1, 2 and 5
        // therefore post LiveRoomTask2 with codes 2, 4 and 13.
        int i = 2;
        LiveRoomActivity liveRoomActivity = this.activity;
        switch (this.kind) {
            case 0:
                LiveRoomActivity.onSessionEnded(liveRoomActivity);
                return unit;
            case 1:
                // runOnUiThread runs the task at once on the UI thread, otherwise it queues it.
                // unit may therefore be returned before the task has run.
                liveRoomActivity.runOnUiThread(new LiveRoomTask2(liveRoomActivity, i));
                return unit;
            case 2:
                liveRoomActivity.runOnUiThread(new LiveRoomTask2(liveRoomActivity, 4));
                return unit;
            case 3:
                // finish only asks the activity to close; the activity stays usable until the
                // framework destroys it.
                liveRoomActivity.finish();
                return unit;
            case 4:
                // The caller receives the room client's current state, not Unit, and must cast it.
                return liveRoomActivity.getRoomClient().getState();
            case 5:
                i = 13;
                liveRoomActivity.runOnUiThread(new LiveRoomTask2(liveRoomActivity, i));
                return unit;
            case 6:
                liveRoomActivity.beginLecture();
                return unit;
            case 7:
                return LiveRoomActivity.createSessionController(liveRoomActivity);
            case 8:
                View findViewById = liveRoomActivity.findViewById(ResourceIds.IdRes.liveRoot);
                // The view found by liveRoot is cast to FrameLayout. A view of another type throws
                // ClassCastException, and a missing id passes null on to CallOverlay.
                return new CallOverlay(liveRoomActivity, (FrameLayout) findViewById);
            case 9:
                LiveRoomActivity.requestAvPermissions(liveRoomActivity);
                return unit;
            case 10:
                LiveRoomActivity.joinSession(liveRoomActivity);
                return unit;
            case 11:
                LiveRoomActivity.toggleMicrophone(liveRoomActivity);
                return unit;
            case 12:
                LiveRoomActivity.toggleCamera(liveRoomActivity);
                return unit;
            case 13:
                LiveRoomActivity.endSession(liveRoomActivity);
                return unit;
            case 14:
                LiveRoomActivity.toggleScreenShare(liveRoomActivity);
                return unit;
            case 15:
                LiveRoomActivity.toggleMicrophoneWithPermission(liveRoomActivity);
                return unit;
            case 16:
                LiveRoomActivity.toggleHandRaise(liveRoomActivity);
                return unit;
            case 17:
                // Kinds 17 and 22 have the same effect.
                liveRoomActivity.refreshControls();
                return unit;
            case 18:
                LiveRoomActivity.onLeaveConfirmed(liveRoomActivity);
                return unit;
            case 19:
                LiveRoomActivity.onLeaveCancelled(liveRoomActivity);
                return unit;
            case 20:
                LiveRoomActivity.showSettings(liveRoomActivity);
                return unit;
            case 21:
                liveRoomActivity.hideOverlay();
                return unit;
            case 22:
                liveRoomActivity.refreshControls();
                return unit;
            case 23:
                LiveRoomActivity.showRoomInfo(liveRoomActivity);
                return unit;
            case 24:
                liveRoomActivity.leaveSession();
                return unit;
            case 25:
                LiveRoomActivity.showVideoOkNotice(liveRoomActivity);
                return unit;
            default:
                // Also reached by negative kinds and by any kind above 25.
                LiveRoomActivity.dismissDialogs(liveRoomActivity);
                return unit;
        }
    }
}
