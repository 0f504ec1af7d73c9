/*
 * Receives session results in one of two modes, chosen by the constructor used. In mode 0, target
 * must already hold a WeakReference to the controller, because the one-argument constructor leaves
 * it null. That mode takes the session binder from the bundle, stores a session interface and a
 * second value read from the bundle on the controller state, then calls onBinderReceived. Mode 1
 * wraps the result code and bundle in a SessionResult for the callback.
 */
package unnamed;

import androidx.media3.session.SessionResult;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

public final class MediaResultReceiver extends ResultReceiver {
    public final int kind;
    public Object target;

    public MediaResultReceiver(Handler handler) {
        super(handler);
        kind = 0;
    }

    public MediaResultReceiver(Handler handler, ResultCallback2 resultCallback2) {
        super(handler);
        kind = 1;
        target = resultCallback2;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        switch(kind)
        {
            case 0:
                l83 controller = (l83) ((WeakReference) target).get();
                // If the controller has been collected or the bundle is missing, the call ends
                // with nothing stored.
                if ((controller != null) && (bundle != null))  {
                    // The outer lock is on the controller, and each inner lock on the state guards
                    // a single field write.
                    synchronized (controller.lock)  {
                        MediaControllerState state = controller.state;
                        IBinder binder = bundle.getBinder("android.support.v4.media.session.EXTRA_BINDER");
                        int marker = MediaSessionStub.MARKER;
                        a22 session;
                        // A bundle without the binder extra stores a null session.
                        if (binder == null) {
                            session = null;
                        } else {
                            // Use the local implementation when present, otherwise wrap the remote binder
                            IInterface localInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
                            if (localInterface instanceof a22) {
                                session = (a22) localInterface;
                            } else {
                                MediaSessionProxy proxy = new MediaSessionProxy();
                                proxy.remote = binder;
                                session = proxy;
                            }
                        }
                        synchronized (state.lock) {
                            state.session = session;
                        }

                        MediaControllerState state1 = controller.state;
                        c36 playbackState = ActionBarHelper.readSessionToken(bundle);
                        synchronized (state1.lock) {
                            state1.playbackState = playbackState;
                        }

                        // Runs only after both values are stored, while the controller lock is
                        // still held.
                        controller.onBinderReceived();
                    }
                }
                return;

            // A null bundle is replaced by Bundle.EMPTY, so the callback never receives a null
            // bundle.
            default:
                ((ResultCallback2) target).setResult(new SessionResult(resultCode, bundle == null ? Bundle.EMPTY : bundle));
        }
    }
}
