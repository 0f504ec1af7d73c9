/*
 * Base for a media track holder. It stores the id, the kind and an observable stream state that
 * starts at PAUSED. Enabling, disabling and disposing go through BlockingRunner, and only while
 * the track from getTrack() is not disposed.
 */
package unnamed;

import livekit.org.webrtc.MediaStreamTrack;

public abstract class TrackStateHolder {
    public final TrackOutputHolder mutableState;
    public final TrackOutputHolder state;

    public final SuspendingStateFlow streamStateRef;
    public String trackId;
    public final int trackKind;
    public String label;

    public abstract MediaStreamTrack getTrack();

    public TrackStateHolder(String trackId, int trackKind, MediaStreamTrack mediaTrack) {
        if (trackKind == 0) {
            // A track kind of 0 is rejected: "throw null" raises a NullPointerException before any
            // field is set.
            throw null;
        }
        this.mutableState = new TrackOutputHolder(2);

        this.trackId = trackId;
        this.trackKind = trackKind;

        // state and mutableState are the same object, so changes made through one are seen through
        // the other.
        this.state =  mutableState;
        // Changes to the stream state go to a StateChangeHandler bound to this holder.
        this.streamStateRef = ChangeListener3.observable(StreamState.PAUSED, new StateChangeHandler(2, this));
    }

    public final boolean isDisposed2() {
        return this.getTrack().isDisposed();
    }

    public final void setEnabledAsync(boolean enable) {
        // Once the track is disposed, enable requests are silently ignored.
        if (this.isDisposed2()) {
            return;
        }
        BlockingRunner.run(new EnabledChangeBlock(this, this, enable));
    }

    public void disable() {
        this.setEnabledAsync(false);
    }

    public void disposeAsync() {
        if (this.isDisposed2()) {
            return;
        }
        // Disposal is skipped if the track is already disposed, so repeated calls do nothing.
        BlockingRunner.run(new CodecCheckBlock(this, this, 0));
    }

    public static final KMutableProperty[] delegatedProperties;

    static {
        // Describes the delegated streamState property, with its getter signature, for use with
        // the observable delegate.
        SyntheticProperty streamStateProperty = new SyntheticProperty(TrackStateHolder.class, "streamState", "getStreamState()Lio/livekit/android/room/track/Track$StreamState;");
        ReflectionFactory reflectionFactory = ReflectionFactory.INSTANCE;
        reflectionFactory.getClass();
        delegatedProperties = new KMutableProperty[]{streamStateProperty};
    }
}
