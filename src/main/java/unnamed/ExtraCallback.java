/*
 * Turns callbacks from a legacy media session's binder into numbered messages on a
 * LegacyControllerCallback. That callback is held only weakly, so the binder does not keep it
 * alive. The codes used are 1 for an event, 2 for playback state, 9 for repeat mode, 11 for
 * captioning, 12 for shuffle mode and 13 for session ready. The session-destroyed, metadata,
 * queue, queue-title, extras and volume callbacks throw AssertionError instead of posting. The
 * removed shuffle callback is a no-op.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.session.legacy.IMediaControllerCallback;
import androidx.media3.session.legacy.MediaMetadataCompat;
import androidx.media3.session.legacy.MediaSessionCompat;
import androidx.media3.session.legacy.ParcelableVolumeInfo;
import androidx.media3.session.legacy.PlaybackStateCompat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Registered with a legacy session's extra binder: posts each event to the LegacyControllerCallback
 * (held weakly) on its handler. Metadata, queue and volume changes come from the framework
 * controller instead, so they are ignored here.
 */
public final class ExtraCallback extends IMediaControllerCallback.Stub {
    private final WeakReference callback;

    public ExtraCallback(LegacyControllerCallback callback) {
        this.callback = new WeakReference(callback);
    }

    /**
     * Once the callback has been garbage-collected, get returns null and the message is dropped
     * without error.
     */
    private void post(int what, Object obj, Bundle data) {
        LegacyControllerCallback cb = (LegacyControllerCallback) this.callback.get();
        if (cb != null) {
            cb.postToHandler(what, obj, data);
        }
    }

    @Override
    public void onEvent(String event, Bundle extras) {
        post(1, event, extras);
    }

    @Override
    public void onSessionDestroyed() {
        throw new AssertionError();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        post(2, state, null);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        throw new AssertionError();
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        throw new AssertionError();
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
        throw new AssertionError();
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
        throw new AssertionError();
    }

    @Override
    public void onVolumeInfoChanged(ParcelableVolumeInfo info) {
        throw new AssertionError();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // repeatMode is boxed to an Integer as the message object, so the receiving handler must
        // unbox that same type for code 9.
        post(9, repeatMode, null);
    }

    @Override
    public void onShuffleModeChangedRemoved(boolean enabled) {
    }

    @Override
    public void onCaptioningEnabledChanged(boolean enabled) {
        // This boxes a Boolean for code 11, while shuffle mode below boxes an Integer for code 12.
        post(11, enabled, null);
    }

    @Override
    public void onShuffleModeChanged(int shuffleMode) {
        post(12, shuffleMode, null);
    }

    @Override
    public void onSessionReady() {
        // The ready signal carries no object and no bundle, only the code.
        post(13, null, null);
    }
}
