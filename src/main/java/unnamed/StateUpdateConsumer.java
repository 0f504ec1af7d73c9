/*
 * Callback with two modes, set by the constructor used. Kind 1 passes the video size to a
 * Subscriber's onSizeChanged. Kind 0 patches the pending format of a PlaybackMetrics, filling in
 * width and height from the video size when the height is still -1.
 */
package unnamed;

import androidx.media3.common.VideoSize;

public final class StateUpdateConsumer implements Completable {
    public final int kind;
    public final VideoSize range;

    /**
     * The session argument is not stored; only the size is kept.
     */
    public StateUpdateConsumer(EventTime session, VideoSize range) {
        kind = 0;
        this.range = range;
    }

    @Override
    public final void invoke(Object value) {
        if (kind != 1) {
            PlaybackMetrics item = (PlaybackMetrics) (PlaybackListener) value;
            CallChain pending = item.pendingFormat;
            if (pending != null) {
                androidx.media3.common.Format format = (androidx.media3.common.Format) pending.payload;
                // A height of -1 (Format.NO_VALUE) means no height is known yet; a format that
                // already has a height is left untouched.
                if (format.height == -1) {
                    androidx.media3.common.Format.Builder builder = format.buildUpon();
                    builder.setWidth(range.width);
                    builder.setHeight(range.height);
                    androidx.media3.common.Format updated = builder.build();
                    // The rebuilt format replaces the pending one, and the tag is carried over
                    // from the old entry.
                    item.pendingFormat = new CallChain(12, updated, (String) pending.tag, false);
                }
            }
            int width = this.range.width;
        } else {
            ((Subscriber) value).onSizeChanged(this.range);
        }
    }
    public StateUpdateConsumer(VideoSize range) {
        kind = 1;
        this.range = range;
    }
}
