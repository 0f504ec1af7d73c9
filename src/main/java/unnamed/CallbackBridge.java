/*
 * Adapts the platform MediaSession.Callback to a MediaSessionCallback so the framework session can
 * drive the compat callback: each override hands its arguments to the same-named method of
 * callback. Two calls differ. A media button event falls back to the framework's own handling when
 * the compat callback does not consume it, and a rating is converted to RatingCompat first.
 */
package unnamed;

import android.content.Intent;
import android.media.Rating;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.RatingCompat;

/**
 * Library internal: the framework session callback of a MediaSessionCallback; each framework call
 * is handed on to the compat callback.
 */
public final class CallbackBridge extends android.media.session.MediaSession.Callback {
    /**
     * Set once in the constructor; every forwarded call lands here, so a null callback would make
     * each of them throw.
     */
    public final MediaSessionCallback callback;

    public CallbackBridge(MediaSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCommand(String command, Bundle args, ResultReceiver cb) {
        // The framework ResultReceiver is passed straight through, so any reply the compat
        // callback sends reaches the controller that issued the command.
        callback.onCommand(command, args, cb);
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        // The || short-circuits: super's default handling runs only when the compat callback
        // returns false, while a true return marks the event consumed and skips it.
        return callback.onMediaButtonEvent(mediaButtonIntent) || super.onMediaButtonEvent(mediaButtonIntent);
    }

    @Override
    public void onPlay() {
        callback.onPlay();
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        callback.onPlayFromMediaId(mediaId, extras);
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
        callback.onPlayFromSearch(query, extras);
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        callback.onPlayFromUri(uri, extras);
    }

    @Override
    public void onPrepare() {
        callback.onPrepare();
    }

    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        callback.onPrepareFromMediaId(mediaId, extras);
    }

    @Override
    public void onPrepareFromSearch(String query, Bundle extras) {
        callback.onPrepareFromSearch(query, extras);
    }

    @Override
    public void onPrepareFromUri(Uri uri, Bundle extras) {
        callback.onPrepareFromUri(uri, extras);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        callback.onSkipToQueueItem(id);
    }

    @Override
    public void onPause() {
        callback.onPause();
    }

    @Override
    public void onSkipToNext() {
        callback.onSkipToNext();
    }

    @Override
    public void onSkipToPrevious() {
        callback.onSkipToPrevious();
    }

    @Override
    public void onFastForward() {
        callback.onFastForward();
    }

    @Override
    public void onRewind() {
        callback.onRewind();
    }

    @Override
    public void onStop() {
        callback.onStop();
    }

    @Override
    public void onSeekTo(long pos) {
        callback.onSeekTo(pos);
    }

    @Override
    public void onSetRating(Rating rating) {
        // The framework Rating is wrapped as a RatingCompat because the compat callback takes only
        // that type.
        callback.onSetRating(RatingCompat.fromRating(rating));
    }

    @Override
    public void onSetPlaybackSpeed(float speed) {
        callback.onSetPlaybackSpeed(speed);
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        callback.onCustomAction(action, extras);
    }
}
