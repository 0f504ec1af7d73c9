package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * The audio track renderer's state: its codec selector and audio sink, the dispatcher that posts
 * its events to the listener on the handler's thread (videoListenerDispatcher; none without a
 * handler), the listener the sink reports back through (sinkListener, whose target is this
 * renderer), and resetPending, set when the sink must be reset before the next buffer.
 */
public final class PlayerState2 {
    public final Context context;
    public final Object codecSelector;
    public final Object audioSink;
    public final AudioVideoEncoder videoListenerDispatcher;
    public final ViewRunnable sinkListener;
    public boolean resetPending;

    public PlayerState2(Context context, Object codecSelector, Handler handler, Object eventListener, Object audioSink) {
        this.context = context.getApplicationContext();
        this.codecSelector = codecSelector;
        this.audioSink = audioSink;
        this.videoListenerDispatcher = new AudioVideoEncoder(handler, 12, eventListener);
        this.sinkListener = new ViewRunnable(24, this);
    }
}
