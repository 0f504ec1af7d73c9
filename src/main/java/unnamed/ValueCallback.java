package unnamed;

import android.media.NotProvisionedException;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.media3.common.DrmInitData;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Library internal: one DRM session. It opens a session on the DRM backend, asks the license
 * callback for keys (or for device provisioning first) on the request executor, and takes the
 * answers back on the playback looper through a ServiceMessageHandler (mode 2: message 1 is a
 * provisioning response, 2 a key response, each a Pair of request and response or Exception).
 * state: 0 released, 1 error, 2 opening, 3 opened, 4 opened with keys.
 */
public final class ValueCallback implements DrmSession {
    public final UUID uuid;
    public final ExoMediaDrm mediaDrm;
    public final DrmProvisioner provisioner;
    public final List<DrmInitData.SchemeData> schemeDatas;
    public final int keyType;
    public final HashMap<String, String> keyRequestParameters;
    public final MediaDrmCallback callback;
    public final Executor requestExecutor;
    public final Looper playbackLooper;
    public final ServiceMessageHandler responseHandler;
    /** DrmSessionEvent dispatchers of the periods using this session. */
    public final ThreadSafeCounter eventDispatcher = new ThreadSafeCounter();

    public int state = 2;
    public byte[] sessionId;
    public byte[] offlineKeySetId;
    public Object provisionRequest;
    public Object keyRequest;
    public Throwable lastError;

    public ValueCallback(UUID uuid, ExoMediaDrm mediaDrm, DrmProvisioner provisioner,
            List<DrmInitData.SchemeData> schemeDatas, int keyType, byte[] offlineKeySetId,
            HashMap<String, String> keyRequestParameters, MediaDrmCallback callback,
            Executor requestExecutor, Looper playbackLooper) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.provisioner = provisioner;
        this.schemeDatas = schemeDatas;
        this.keyType = keyType;
        this.offlineKeySetId = offlineKeySetId;
        this.keyRequestParameters = keyRequestParameters;
        this.callback = callback;
        this.requestExecutor = requestExecutor;
        this.playbackLooper = playbackLooper;
        this.responseHandler = new ServiceMessageHandler(this, playbackLooper, 2);
    }

    public boolean isOpen() {
        return state == 3 || state == 4;
    }

    /** Opens the backend session; a device that needs provisioning first waits for it. */
    public boolean openSession() {
        if (isOpen()) {
            return true;
        }
        try {
            sessionId = mediaDrm.openSession();
            state = 3;
            return true;
        } catch (NotProvisionedException e) {
            provisioner.provisionRequired(this);
        } catch (Exception | NoSuchMethodError e) {
            onError(e, true);
        }
        return false;
    }

    /** Asks the license callback for keys; the answer comes back as message 2. */
    public void requestKeys(boolean allowProvisioning) {
        byte[] scope = keyType == ExoMediaDrm.KEY_TYPE_RELEASE ? offlineKeySetId : sessionId;
        try {
            ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(scope, schemeDatas, keyType, keyRequestParameters);
            keyRequest = request;
            execute(2, request, () -> callback.executeKeyRequest(uuid, request));
        } catch (NotProvisionedException e) {
            if (allowProvisioning) {
                provisioner.provisionRequired(this);
            } else {
                onError(e, true);
            }
        } catch (Exception | NoSuchMethodError e) {
            onError(e, true);
        }
    }

    /** Asks the license callback to provision the device; the answer comes back as message 1. */
    public void provideProvision() {
        ExoMediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
        provisionRequest = request;
        execute(1, request, () -> callback.executeProvisionRequest(uuid, request));
    }

    public void onError(Throwable error, boolean thrownByMediaDrm) {
        lastError = error;
        Exception exception = error instanceof Exception ? (Exception) error : new RuntimeException(error);
        synchronized (eventDispatcher.lock) {
            for (Object item : eventDispatcher.listeners) {
                ((DrmSessionEvent) item).onSessionError(exception);
            }
        }
        if (state != 4) {
            state = 1;
        }
    }

    /**
     * Gives the session up (dispatcher, which may be null, is the releasing period's): the backend
     * session is closed and state becomes 0 (released). Releasing twice does nothing.
     */
    @Override
    public void release(DrmSessionEvent dispatcher) {
        verifyAccess();
        if (state == 0) {
            return;
        }
        state = 0;
        if (sessionId != null) {
            mediaDrm.closeSession(sessionId);
            sessionId = null;
        }
    }

    /** Sessions are used from the playback looper only. */
    public void verifyAccess() {
        if (Thread.currentThread() != playbackLooper.getThread()) {
            Log.w("DefaultDrmSession", "DefaultDrmSession accessed on the wrong thread.",
                    new IllegalStateException());
        }
    }

    private void execute(int what, Object request, Callable<byte[]> call) {
        requestExecutor.execute(() -> {
            Object response;
            try {
                response = call.call();
            } catch (Exception e) {
                response = e;
            }
            responseHandler.obtainMessage(what, Pair.create(request, response)).sendToTarget();
        });
    }
}
