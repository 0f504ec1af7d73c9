/*
 * Runs one of two static LiveRoomActivity routines with the captured activity and video track.
 * Mode 0 calls applyMainRenderer, and every other mode calls applySelfRenderer.
 */
package unnamed;

import com.welvilin.resalaty.LiveRoomActivity;
import io.livekit.android.room.track.VideoTrack;

public final class LiveRoomActionRunnable implements Runnable{
    public LiveRoomActionRunnable(LiveRoomActivity liveRoomActivity, VideoTrack rendererTrack, int mode) {
        this.mode = mode;
        this.activity = liveRoomActivity;
        this.item = rendererTrack;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                LiveRoomActivity.applyMainRenderer(activity, item);
                break;
            default:
                LiveRoomActivity.applySelfRenderer(activity, item);
                break;
        }
    }

    public final LiveRoomActivity activity;
    public final int mode;
    public final VideoTrack item;
}
