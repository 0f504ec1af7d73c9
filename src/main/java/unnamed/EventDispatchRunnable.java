/*
 * Delivers one load event to the listener of a media event source, chosen by kind. Kind 0 reports
 * a load start, 1 a completion, and any other value a cancellation. The pair supplies the window
 * index and the period id, which are passed on with both load-details objects.
 */
package unnamed;

import android.util.Pair;

public final class EventDispatchRunnable implements Runnable {
    public final TrackOutputHolder holder;
    public final Pair windowAndEvent;
    public final LoadEventDetails mediaLoad;
    public final MediaLoadDetails loadEvent;
    public final int kind;

    public EventDispatchRunnable(TrackOutputHolder holder, Pair windowAndEvent, LoadEventDetails mediaLoad, MediaLoadDetails loadEvent, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.windowAndEvent = windowAndEvent;
        this.mediaLoad = mediaLoad;
        this.loadEvent = loadEvent;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MediaLoadDetails loadEvent = this.loadEvent;
        LoadEventDetails mediaLoad = this.mediaLoad;
        Pair windowAndEvent = this.windowAndEvent;
        TrackOutputHolder holder = this.holder;
        // holder.target must be a MediaEventSource, and the pair must hold an Integer then a
        // MediaPeriodId, or the casts throw ClassCastException.
        switch (kind) {
            case 0:
                ((MediaEventSource) holder.target).listener.onLoadStarted((Integer) windowAndEvent.first, (MediaPeriodId) windowAndEvent.second, mediaLoad, loadEvent);
                return;
            case 1:
                ((MediaEventSource) holder.target).listener.onLoadCompleted((Integer) windowAndEvent.first, (MediaPeriodId) windowAndEvent.second, mediaLoad, loadEvent);
                return;
            default:
                ((MediaEventSource) holder.target).listener.onLoadCanceled((Integer) windowAndEvent.first, (MediaPeriodId) windowAndEvent.second, mediaLoad, loadEvent);
                return;
        }
    }
}
