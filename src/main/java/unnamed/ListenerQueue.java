package unnamed;

import android.os.Looper;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

/**
 * Library internal: the player's listener set. Events are Completables (invoke(listener)) keyed
 * by their event id; queued events are delivered on the looper's thread when flushed, and after
 * each flush the iteration-finished action sees every listener with the ids it received. Hands the
 * work on to media3's ListenerSet.
 */
public final class ListenerQueue {
    public final HandlerFactory clock;
    public final ListenerSet<Object> set;

    public ListenerQueue(Looper looper, HandlerFactory clock, ListenerSet.IterationFinishedEvent<Object> finished) {
        this(new ListenerSet<>(looper, Clock.DEFAULT, finished), clock);
    }

    private ListenerQueue(ListenerSet<Object> set, HandlerFactory clock) {
        this.set = set;
        this.clock = clock;
    }

    /** Same listeners and thread checks, bound to another looper and finished action. */
    public ListenerQueue copy(Looper looper, ListenerSet.IterationFinishedEvent<Object> finished) {
        return new ListenerQueue(set.copy(looper, finished), clock);
    }

    public void add(Object listener) {
        set.add(listener);
    }

    public void remove(Object listener) {
        set.remove(listener);
    }

    /** Queues the event for every current listener; nothing is delivered until flushEvents. */
    public void queueEvent(int eventId, Completable event) {
        set.queueEvent(eventId, event::invoke);
    }

    public void flushEvents() {
        set.flushEvents();
    }

    /** queueEvent then flushEvents. */
    public void sendEvent(int eventId, Completable event) {
        set.sendEvent(eventId, event::invoke);
    }

    public void release() {
        set.release();
    }
}
