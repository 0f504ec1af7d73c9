/*
 * Runnable that pushes a DrawTarget's current state into the owner's stateUpdates. Any mode other
 * than 0 also posts a timeline to contentUpdates.
 */
package unnamed;

import androidx.media3.common.Timeline;

public final class SessionUpdateTask implements Runnable {
    public final DrawTarget item;
    public final qd3 owner;
    public final int mode;

    @Override
    public void run() {
        // Mode 0 updates only the state, and any other value also sends the timeline.
        if (mode == 0) {
            owner.stateUpdates.update(item.getState());
        } else {
            owner.stateUpdates.update(item.getState());
            // Without command 17, Timeline.EMPTY is posted, so the content stream always
            // receives a value.
            owner.contentUpdates.post(item.getAvailableCommands().contains(17) ? item.getCurrentTimeline() : Timeline.EMPTY);
        }

    }

    public SessionUpdateTask(qd3 owner, DrawTarget item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }
}
