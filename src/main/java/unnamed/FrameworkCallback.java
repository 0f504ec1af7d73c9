/*
 * Relays the framework MediaController's callbacks to a LegacyControllerCallback, one to one.
 * Every method first gets the target through target(). It drops the call if the target has been
 * garbage-collected. Metadata, queue, queue title, extras and audio info always pass through when
 * the target is alive. Session events and playback state pass only while the target's
 * extraCallback is null.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Receives the framework controller's callbacks and hands them to a LegacyControllerCallback (held
 * weakly). Playback state and session events are skipped while the extra binder delivers them.
 */
public final class FrameworkCallback extends MediaController.Callback {
    /**
     * A weak reference lets the framework controller hold this callback without keeping the
     * LegacyControllerCallback alive.
     */
    private final WeakReference callback;

    public FrameworkCallback(LegacyControllerCallback callback) {
        this.callback = new WeakReference(callback);
    }

    /**
     * Returns null once the target has been collected; callers then do nothing.
     */
    private LegacyControllerCallback target() {
        return (LegacyControllerCallback) this.callback.get();
    }

    @Override
    public void onSessionDestroyed() {
        LegacyControllerCallback cb = target();
        if (cb != null) cb.onSessionDestroyed();
    }

    @Override
    public void onSessionEvent(String event, Bundle extras) {
        LegacyControllerCallback cb = target();
        // extraCallback is read on each call, so forwarding stops or resumes when the target sets
        // or clears it.
        if (cb != null && cb.extraCallback == null) cb.onSessionEvent(event, extras);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        LegacyControllerCallback cb = target();
        if (cb != null && cb.extraCallback == null) cb.onPlaybackStateChanged(state);
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        LegacyControllerCallback cb = target();
        if (cb != null) cb.onMetadataChanged(metadata);
    }

    @Override
    public void onQueueChanged(List<MediaSession.QueueItem> queue) {
        LegacyControllerCallback cb = target();
        if (cb != null) cb.onQueueChanged(queue);
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
        LegacyControllerCallback cb = target();
        if (cb != null) cb.onQueueTitleChanged(title);
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
        LegacyControllerCallback cb = target();
        if (cb != null) cb.onExtrasChanged(extras);
    }

    @Override
    public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
        LegacyControllerCallback cb = target();
        if (cb != null) cb.onAudioInfoChanged(info);
    }
}
