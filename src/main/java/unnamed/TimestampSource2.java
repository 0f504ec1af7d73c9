package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holder shared by several owners; each constructor fills only the fields its owner reads.
 * (Context, MediaControllerState): a compat media controller; callbacks is the set of registered
 * callbacks and impl the controller implementation. (long[], int, long[]): a FLAC seek table,
 * timestamps the points' sample numbers and offsets their byte offsets. context and settings are
 * read by the encoder factory, results (a Map of client to outcome) by the feature calls.
 */
public final class TimestampSource2 {
    public final int kind;
    public Object context;
    public Object settings;
    public Object callbacks;
    public Object impl;
    public Object results;
    public Object timestamps;
    public Object offsets;

    public TimestampSource2(Context context, MediaControllerState state) {
        this.kind = 0;
        this.context = context;
        this.callbacks = ConcurrentHashMap.newKeySet();
        this.impl = new LegacyControllerImpl(context, state);
    }

    public TimestampSource2(long[] sampleNumbers, int kind, long[] offsets) {
        this.kind = kind;
        this.timestamps = sampleNumbers;
        this.offsets = offsets;
    }
}
