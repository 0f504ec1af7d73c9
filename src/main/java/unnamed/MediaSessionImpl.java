package unnamed;

import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;

/**
 * Library internal: the compat side of a framework media session. It keeps the callback (guarded
 * by lock), the last playback state and the controller whose command is being handled, and
 * routes framework callbacks to the MediaSessionCallback through its CallbackBridge.
 */
public final class MediaSessionImpl {
    public final Object lock = new Object();
    public final MediaSession session;
    public MediaSessionCallback callback;
    public PlaybackStateCompat playbackState;
    public RemoteUserInfoWrapper remoteUserInfo;

    public MediaSessionImpl(MediaSession session) {
        this.session = session;
    }

    /** Installs callback; its delayed presses run on handler's looper (mode 5). */
    public void setCallback(MediaSessionCallback callback, Handler handler) {
        synchronized (lock) {
            this.callback = callback;
        }
        if (callback == null) {
            session.setCallback(null, handler);
            return;
        }
        Handler target = handler != null ? handler : new Handler();
        synchronized (callback.lock) {
            callback.mediaSessionRef = new WeakReference<>(this);
            if (callback.handler != null) {
                callback.handler.removeCallbacksAndMessages(null);
            }
            callback.handler = new ServiceMessageHandler(callback, target.getLooper(), 5);
        }
        session.setCallback(callback.callbackBridge, target);
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        playbackState = state;
        session.setPlaybackState(state == null ? null : (PlaybackState) state.getPlaybackState());
    }

    /** The controller whose command is being handled, or null outside a command. */
    public RemoteUserInfoWrapper getRemoteUserInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MediaSessionManager.RemoteUserInfo info = session.getCurrentControllerInfo();
            return info == null ? null : new RemoteUserInfoWrapper(info);
        }
        return remoteUserInfo;
    }

    public void setCurrentRemoteUserInfo(RemoteUserInfoWrapper info) {
        remoteUserInfo = info;
    }
}
