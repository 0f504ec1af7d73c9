/*
 * Base for media session callbacks: each playback command method is a no-op to override, and
 * onMediaButtonEvent turns media button key presses into those calls on Android releases before
 * 8.1. A single press of the headset hook or play/pause key is held for the double-tap timeout by
 * posting message 1 to the handler; a second press inside that window skips to the next item,
 * while a repeat or another key flushes the held press into play or pause. doubleTapPending links
 * the two methods, and each path that clears it also removes message 1.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public abstract class MediaSessionCallback {

    public ServiceMessageHandler handler;
    /**
     * Held weakly; it starts empty, and onMediaButtonEvent returns false while it is.
     */
    public WeakReference mediaSessionRef = new WeakReference<>(null);
    public boolean doubleTapPending;

    /**
     * Guards reading mediaSessionRef and handler as a pair in onMediaButtonEvent.
     */
    public final Object lock = new Object();
    public final CallbackBridge callbackBridge = new CallbackBridge(this);

    /**
     * Flushes a held single press: 516 is 512 + 4 and 514 is 512 + 2, the play-pause action bit
     * with play or with pause, and state 3 is playing. A playing session that allows pausing
     * pauses, a non-playing one that allows playing plays; with no playback state the actions are
     * 0 and nothing is called.
     */
    public final void handleQueuedDoubleTap(MediaSessionImpl mediaSession, Handler handler) {
        if (this.doubleTapPending) {
            this.doubleTapPending = false;
            handler.removeMessages(1);
            PlaybackStateCompat playbackState = mediaSession.playbackState;
            long actions = playbackState == null ? 0L : playbackState.getActions();
            boolean isPlaying = playbackState != null && playbackState.getState() == 3;
            boolean canPlay = (actions & 516) != 0;
            boolean canPause = (actions & 514) != 0;
            if (isPlaying && canPause) {
                onPause();
            } else if (!isPlaying && canPlay) {
                onPlay();
            }
        }
    }

    public boolean onMediaButtonEvent(Intent intent) {
        MediaSessionImpl mediaSession;
        Handler handler;
        KeyEvent parcelableExtra;
        // From API 27 on, the event is left unhandled and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return false;
        }
        synchronized (this.lock) {
            mediaSession = (MediaSessionImpl) this.mediaSessionRef.get();
            handler = this.handler;
        }
        // Only key-down events are handled, and only with both a session and a handler attached;
        // anything else returns false.
        if (mediaSession == null || handler == null || (parcelableExtra = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT")) == null || parcelableExtra.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        RemoteUserInfoWrapper remoteUserInfo = mediaSession.getRemoteUserInfo();
        int keyCode = parcelableExtra.getKeyCode();
        // Headset hook and play/pause keys: a second press within the double-tap timeout counts as a double tap.
        if (keyCode == 79 || keyCode == 85) {
            // Repeat count 0 is a fresh press; a held-down repeat instead flushes any pending
            // press.
            if (parcelableExtra.getRepeatCount() == 0) {
                if (this.doubleTapPending) {
                    handler.removeMessages(1);
                    this.doubleTapPending = false;
                    PlaybackStateCompat playbackState = mediaSession.playbackState;
                    // 32 is the skip-to-next action bit; without it the double tap is consumed and
                    // does nothing.
                    if (((playbackState == null ? 0L : playbackState.getActions()) & 32) != 0) {
                        onSkipToNext();
                    }
                } else {
                    this.doubleTapPending = true;
                    // The remote user info travels on the delayed message.
                    handler.sendMessageDelayed(handler.obtainMessage(1, remoteUserInfo), ViewConfiguration.getDoubleTapTimeout());
                }
            } else {
                handleQueuedDoubleTap(mediaSession, handler);
            }
            return true;
        }
        // Other keys first flush a held press, then return false.
        handleQueuedDoubleTap(mediaSession, handler);
        return false;
    }

    /**
     * Like each no-op method below, does nothing unless a subclass overrides it; onPlay, onPause
     * and onSkipToNext are the ones this class calls itself.
     */
    public void onCommand(String command, Bundle bundle, ResultReceiver resultReceiver) {
    }

    public void onAddQueueItem(MediaDescriptionCompat description) {
    }

    public void onAddQueueItemAt(MediaDescriptionCompat description, int i) {
    }

    public void onCustomAction(String action, Bundle bundle) {
    }

    public void onFastForward() {
    }

    public void onPause() {
    }

    public void onPlay() {
    }

    public void onPrepare() {
    }

    public void onPrepareFromMediaId(String mediaId, Bundle bundle) {
    }

    public void onPrepareFromSearch(String query, Bundle bundle) {
    }

    public void onPrepareFromUri(Uri uri, Bundle bundle) {
    }

    public void onRemoveQueueItem(MediaDescriptionCompat description) {
    }

    public void onRewind() {
    }

    public void onSeekTo(long j) {
    }

    public void onSetPlaybackSpeed(float f) {
    }

    public void onSetRating(RatingCompat rating) {
    }

    public void onSetRatingWithExtras(RatingCompat rating) {
    }

    public void onSetRepeatMode(int i) {
    }

    public void onSetShuffleMode(int i) {
    }

    public void onSkipToNext() {
    }

    public void onSkipToPrevious() {
    }

    public void onSkipToQueueItem(long j) {
    }

    public void onStop() {
    }

    public void onPlayFromMediaId(String mediaId, Bundle bundle) {
    }

    public void onPlayFromSearch(String query, Bundle bundle) {
    }

    public void onPlayFromUri(Uri uri, Bundle bundle) {
    }

}
