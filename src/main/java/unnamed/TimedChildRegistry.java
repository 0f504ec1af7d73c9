/*
 * Base for a media source built from child sources, each stored in bindings under its own key.
 * attachChild registers a child: it records the child's caller and event listener, adds that
 * listener to the child's media and DRM dispatchers on this registry's handler, and prepares the
 * child with this registry's transfer listener and player id. The enable, disable, error and
 * release callbacks then act on every bound child. Subclasses supply prepareChild and
 * transformOutput and may override adjustLong and adjustInt.
 */
package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TimedChildRegistry extends MediaSourceBase {
    /**
     * Must be set before attachChild runs; attachChild dereferences it and throws
     * NullPointerException when it is null.
     */
    public Handler handler;
    public TransferListener loader;
    /**
     * Child key to ChildSourceInfo; attachChild refuses a key that is already present, so each key
     * is bound at most once.
     */
    public final HashMap bindings = new HashMap();

    @Override
    public final void onCallersDisabled() {
        for (ChildSourceInfo info : (Collection<ChildSourceInfo>) this.bindings.values()) {
            info.source.releaseCaller(info.caller);
        }
    }

    @Override
    public final void onCallersEnabled() {
        for (ChildSourceInfo info : (Collection<ChildSourceInfo>) this.bindings.values()) {
            info.source.enableCaller(info.caller);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {
        for (ChildSourceInfo info : (Collection<ChildSourceInfo>) this.bindings.values()) {
            info.source.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public void releaseSourceInternal() {
        // Each child is released and both of its listener registrations are removed before the map
        // is cleared, so the same key can be attached again afterwards.
        HashMap hashMap = this.bindings;
        for (ChildSourceInfo info : (Collection<ChildSourceInfo>) hashMap.values()) {
            MediaSourceBase mediaSourceBase = info.source;
            Subscription subscription = info.eventListener;
            mediaSourceBase.releaseSource(info.caller);
            mediaSourceBase.removeMediaSourceEventListener(subscription);
            mediaSourceBase.removeDrmEventListener(subscription);
        }
        hashMap.clear();
    }

    /**
     * Default hooks that return the value unchanged and ignore obj.
     */
    public long adjustLong(long j, Object obj) {
        return j;
    }

    public int adjustInt(int i, Object obj) {
        return i;
    }

    public abstract void prepareChild(Object obj, MediaSourceBase mediaSourceBase, SourceTimeline timeline);

    public abstract MediaPeriodId transformOutput(Object obj, MediaPeriodId mediaPeriodId);

    public final void attachChild(Object obj, MediaSourceBase mediaSourceBase) {
        HashMap hashMap = this.bindings;
        boolean z = true;
        // The key must not already be in bindings; checkArgument is given false for a duplicate.
        boolean z2 = !hashMap.containsKey(obj);
        Objects2.checkArgument(z2);
        BoundCallback caller = new BoundCallback(this, obj);
        Subscription eventListener = new Subscription(this, obj);
        hashMap.put(obj, new ChildSourceInfo(mediaSourceBase, caller, eventListener));
        Handler handler2 = this.handler;
        handler2.getClass();
        mediaSourceBase.getClass();
        // Both dispatchers get the same eventListener, so the child's media and DRM events reach
        // it through this registry's handler.
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) mediaSourceBase.mediaSourceEventDispatcher.listeners;
        ListenerEntry entry = new ListenerEntry();
        entry.handler = handler2;
        entry.listener = eventListener;
        copyOnWriteArrayList.add(entry);
        Handler handler3 = this.handler;
        handler3.getClass();
        CopyOnWriteArrayList copyOnWriteArrayList2 = mediaSourceBase.drmEventDispatcher.listeners;
        MessageLoop loop = new MessageLoop();
        loop.handler = handler3;
        loop.listener = eventListener;
        copyOnWriteArrayList2.add(loop);
        TransferListener transferListener = this.loader;
        SessionIdentity playerId = this.playerInfo;
        // playerInfo comes from the base class and must be non-null before any child is prepared.
        Objects2.checkNotNull(playerId);
        mediaSourceBase.prepareSource(caller, transferListener, playerId);
        // The child stays disabled while no caller is enabled.
        if (this.enabledCallerSet.isEmpty()) {
            z = false;
        }
        if (!z) {
            mediaSourceBase.releaseCaller(caller);
        }
    }
}
