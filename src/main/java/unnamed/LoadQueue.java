package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.ArrayDeque;

/**
 * Library internal: the queue of a file load. Work queued with add waits until drain runs it, in
 * the order it came; channel sends messages to the loading thread's handler.
 */
public final class LoadQueue {
    private final ArrayDeque<QueuedAction> pending = new ArrayDeque<>();
    public final Channel channel;

    public LoadQueue(HandlerWrapper handler) {
        this.channel = new Channel(handler);
    }

    public void add(QueuedAction action) {
        pending.add(action);
    }

    /** Runs every queued piece of work, oldest first, and leaves the queue empty. */
    public void drain() {
        QueuedAction action;
        while ((action = pending.poll()) != null) {
            action.execute();
        }
    }

    /** Messages for the loading thread: send builds one, and execute delivers it. */
    public static final class Channel {
        public final HandlerWrapper handler;

        public Channel(HandlerWrapper handler) {
            this.handler = handler;
        }

        /** A message with code what, arguments arg1 and arg2 and object obj, not yet sent. */
        public QueuedAction send(Object obj, int what, int arg1, int arg2) {
            return () -> handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }
}
