/*
 * Base for media sources that are shared by several callers on one looper. The first prepareSource
 * binds the calling thread's looper and runs the subclass preparation; later callers join, and if
 * a timeline is already known they are enabled and given it at once. refreshSourceInfo stores a
 * new timeline and sends it to every registered caller. releaseSource removes a caller, and when
 * none remain it clears the shared state and runs the subclass release. The enabled set going from
 * empty to non-empty, and back to empty, fires the enable and disable hooks.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSourceBase {
    /**
     * Every caller that has prepared and not yet released, in the order they arrived; all of them
     * get timeline updates.
     */
    public final ArrayList callers;
    /**
     * Callers currently enabled; its changes between empty and non-empty drive the enable and
     * disable hooks.
     */
    public final HashSet enabledCallerSet;
    public final ConfigurationOptions mediaSourceEventDispatcher;
    public final DrmSessionEvent drmEventDispatcher;

    public Timeline timeline;
    public SessionIdentity sessionIdentity;
    /**
     * Bound on the first prepare and cleared when the last caller releases.
     */
    public Looper looper;


    public MediaSourceBase() {
        this.callers = new ArrayList(1);
        this.enabledCallerSet = new HashSet(1);
        this.mediaSourceEventDispatcher = new ConfigurationOptions(new CopyOnWriteArrayList(), 0, null);
        this.drmEventDispatcher = new DrmSessionEvent(new CopyOnWriteArrayList<>(), 0, null);
    }

    /**
     * Sources refuse in-place item updates unless a subclass overrides this.
     */
    public boolean canUpdateMediaItem(MediaItem mediaItem) {
        return false;
    }

    public final void releaseCaller(MediaSourceCaller caller) {
        HashSet enabledCallers = this.enabledCallerSet;
        // The hook fires only when this removal empties a set that had members; removing an absent
        // caller changes nothing.
        boolean wasEmpty = enabledCallers.isEmpty();
        enabledCallers.remove(caller);

        if (!wasEmpty && enabledCallers.isEmpty()) {
            onCallersDisabled();
        }
    }

    public void onCallersDisabled() { }

    public final void enableCaller(MediaSourceCaller caller) {
        // Throws NullPointerException if the source was never prepared, since enabling needs a
        // bound looper.
        this.looper.getClass();
        HashSet enabledCallers = this.enabledCallerSet;
        boolean wasEmpty = enabledCallers.isEmpty();
        enabledCallers.add(caller);
        // Only the first caller into an empty set fires the hook; adding to a set that already has
        // members does not.
        if (wasEmpty) {
            this.onCallersEnabled();
        }

    }

    public void onCallersEnabled() {
    }

    public Timeline getInitialTimeline() {
        return null;
    }

    public boolean isSingleWindow() {
        return true;
    }

    public final void prepareSource(MediaSourceCaller mediaSourceCaller, TransferListener mediaTransferListener, SessionIdentity playerId) {
        Looper currentLooper = Looper.myLooper();
        Looper previousLooper = this.looper;
        // One source serves callers on one thread only; a prepare from a different looper fails
        // this check.
        Checks.checkArgument(previousLooper == null || previousLooper == currentLooper);
        this.sessionIdentity = playerId;
        Timeline currentTimeline = this.timeline;
        this.callers.add(mediaSourceCaller);
        if (this.looper == null) {
            this.looper = currentLooper;
            // The first caller is enabled directly, without the enable hook, before the subclass
            // preparation starts.
            this.enabledCallerSet.add(mediaSourceCaller);
            this.prepareSourceInternal(mediaTransferListener);
        } else if (currentTimeline != null) {
            this.enableCaller(mediaSourceCaller);
            mediaSourceCaller.onSourceInfoRefreshed(this, currentTimeline);
        }

    }

    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        ArrayList callers = this.callers;
        int size = callers.size();
        // The size is read once, so a caller added by a callback during the loop is not notified
        // in this pass.
        for (int i = 0; i < size; i++) {
            ((MediaSourceCaller) callers.get(i)).onSourceInfoRefreshed(this, timeline);
        }

    }

    public abstract MediaPeriod createPeriod(MediaPeriodId mediaPeriodId, FieldWriter mediaAllocator, long startPosition);

    public abstract MediaItem getMediaItem();

    public abstract void maybeThrowSourceInfoRefreshError();

    public abstract void prepareSourceInternal(TransferListener transferListener);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    public abstract void releaseSourceInternal();

    public final void releaseSource(MediaSourceCaller mediaSourceCaller) {
        this.callers.remove(mediaSourceCaller);
        // The last caller leaving resets the shared state, so the source can be prepared again,
        // possibly on a different looper.
        if (this.callers.isEmpty()) {
            this.looper = (Looper) null;
            this.timeline = (Timeline) null;
            this.sessionIdentity = (SessionIdentity) null;
            this.enabledCallerSet.clear();
            this.releaseSourceInternal();
        } else {
            // Other callers remain, so this one is only taken out of the enabled set.
            this.releaseCaller(mediaSourceCaller);
        }

    }

    public void updateItem(MediaItem mediaItem) {
    }

    public final void removeMediaSourceEventListener(ControllerCallback listener) {
        // Removing while iterating works because a CopyOnWriteArrayList iterator walks a snapshot;
        // matching is by identity, and every holder of the listener is removed.
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) mediaSourceEventDispatcher.listeners;
        for (ListenerHolder item : (CopyOnWriteArrayList<ListenerHolder>) listeners) {
            if (item.listener == listener) {
                listeners.remove(item);
            }
        }

    }

    public final void removeDrmEventListener(ReloadListener eventListener) {
        CopyOnWriteArrayList listeners = drmEventDispatcher.listeners;
        for (MessageLoop item : (CopyOnWriteArrayList<MessageLoop>) listeners) {
            if (item.listener == eventListener) {
                listeners.remove(item);
            }
        }

    }
}
