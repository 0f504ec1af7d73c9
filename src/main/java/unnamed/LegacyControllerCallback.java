package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.List;

/**
 * Callback of a controller of a legacy media session. Events reach it from the framework
 * controller (frameworkCallback) or, once the session's extra binder is known, from that binder
 * (extraCallback); either way they are posted as messages to the handler set with setHandler and
 * delivered there: 1 event, 2 playback state, 3 metadata, 4 queue, 5 queue title, 6 extras,
 * 7 volume info, 8 session destroyed, 9 repeat mode, 11 captioning, 12 shuffle mode, 13 ready.
 */
public abstract class LegacyControllerCallback implements IBinder.DeathRecipient {
    public final FrameworkCallback frameworkCallback = new FrameworkCallback(this);
    public ExtraCallback extraCallback;
    private Handler handler;

    public void onSessionReady() {
    }

    public void onSessionDestroyed() {
    }

    public void onSessionEvent(String event, Bundle extras) {
    }

    public void onPlaybackStateChanged(Object state) {
    }

    public void onMetadataChanged(Object metadata) {
    }

    public void onQueueChanged(List queue) {
    }

    public void onQueueTitleChanged(CharSequence title) {
    }

    public void onExtrasChanged(Bundle extras) {
    }

    public void onAudioInfoChanged(Object info) {
    }

    public void onRepeatModeChanged(int repeatMode) {
    }

    public void onCaptioningEnabledChanged(boolean enabled) {
    }

    public void onShuffleModeChanged(int shuffleMode) {
    }

    @Override
    public void binderDied() {
        postToHandler(8, null, null);
    }

    /** Messages are delivered on handler's looper; null stops delivery and drops queued ones. */
    public final void setHandler(Handler target) {
        if (target == null) {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            return;
        }
        this.handler = new Handler(target.getLooper(), this::deliver);
    }

    public final void postToHandler(int what, Object payload, Bundle data) {
        Handler h = this.handler;
        if (h != null) {
            Message msg = h.obtainMessage(what, payload);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    private boolean deliver(Message msg) {
        switch (msg.what) {
            case 1:
                onSessionEvent((String) msg.obj, msg.peekData());
                return true;
            case 2:
                onPlaybackStateChanged(msg.obj);
                return true;
            case 3:
                onMetadataChanged(msg.obj);
                return true;
            case 4:
                onQueueChanged((List) msg.obj);
                return true;
            case 5:
                onQueueTitleChanged((CharSequence) msg.obj);
                return true;
            case 6:
                onExtrasChanged((Bundle) msg.obj);
                return true;
            case 7:
                onAudioInfoChanged(msg.obj);
                return true;
            case 8:
                onSessionDestroyed();
                return true;
            case 9:
                onRepeatModeChanged((Integer) msg.obj);
                return true;
            case 11:
                onCaptioningEnabledChanged((Boolean) msg.obj);
                return true;
            case 12:
                onShuffleModeChanged((Integer) msg.obj);
                return true;
            case 13:
                onSessionReady();
                return true;
            default:
                return false;
        }
    }
}
