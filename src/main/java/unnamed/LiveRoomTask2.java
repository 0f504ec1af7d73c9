/*
 * Runnable that runs one of many LiveRoomActivity actions, chosen by an integer code fixed at
 * construction. Each run reads the code, calls the matching instance or static method on the
 * stored activity, and returns. It keeps no other state, so posting the same instance again
 * repeats the same action.
 */
package unnamed;

import com.welvilin.resalaty.LiveRoomActivity;

public final class LiveRoomTask2 implements Runnable {
    /**
     * Action code: 0, 1, 3, 5 and 15 to 18 refresh the controls, 4 finishes the activity and 9
     * hides the bars. Any value outside 0 to 18, negatives included, falls to the deferred update.
     */
    public final int mode;
    public final LiveRoomActivity activity;

    public LiveRoomTask2(LiveRoomActivity liveRoomActivity, int mode) {
        this.mode = mode;
        this.activity = liveRoomActivity;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        LiveRoomActivity liveRoomActivity = this.activity;
        // Eight codes share the same updateControls call. A new code needs its own case, or it
        // falls to default and runs onDeferredUpdate instead.
        switch (currentMode) {
            case 0: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            case 1: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            case 2:
                // Static helpers take the activity as an argument, while updateControls, finish
                // and setBarsVisible are called on the instance itself.
                LiveRoomActivity.onPostedUpdate(liveRoomActivity);
                return;
            case 3: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            case 4: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.finish();
                return;
            }
            case 5: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            case 6:
                LiveRoomActivity.onHostLeft(liveRoomActivity);
                return;
            case 7:
                LiveRoomActivity.attachPeopleOverlay(liveRoomActivity);
                return;
            case 8:
                LiveRoomActivity.hideChatPanel(liveRoomActivity);
                return;
            case 9: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                // Passing false hides the bars; no case here shows them again.
                liveRoomActivity.setBarsVisible(false);
                return;
            }
            case 10:
                LiveRoomActivity.onDelayedUpdate(liveRoomActivity);
                return;
            case 11:
                LiveRoomActivity.leaveRoom(liveRoomActivity);
                return;
            case 12:
                LiveRoomActivity.onScheduledUpdate(liveRoomActivity);
                return;
            case 13:
                LiveRoomActivity.refreshPeopleSheet(liveRoomActivity);
                return;
            case 14:
                LiveRoomActivity.onQueuedUpdate(liveRoomActivity);
                return;
            case 15: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            case 16: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            case 17: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            case 18: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.updateControls();
                return;
            }
            default: {
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.onDeferredUpdate();
                return;
            }
        }
    }
}
