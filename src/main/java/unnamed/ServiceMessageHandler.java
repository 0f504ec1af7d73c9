/*
 * A Handler whose fixed mode decides how each message is handled and how target is cast. Mode 0
 * turns messages into clicks or dismissals for a weakly held dialog. Mode 1 does MediaCodec input
 * and parameter calls and stores their errors. Mode 2 applies DRM provisioning and key replies to
 * a session. Mode 3 re-requests keys for a session found by its id. Mode 4 stamps caller identity
 * on outgoing messages and dispatches media browser requests. Mode 5 handles a queued session
 * event. Any other mode disconnects subscription requests.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaCodec;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.session.legacy.MediaSessionCompat;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceMessageHandler extends Handler {
    /**
     * Values 0 to 5 pick the numbered cases. Any other value, such as the 6 set by the
     * Looper/Subscription constructor, goes to the default branch.
     */
    public final int mode;

    /**
     * Its expected type depends on mode: a WeakReference to a dialog, AsyncCodecQueue,
     * ValueCallback, SessionManager, BrowserService, MediaSessionCallback, or Subscription. The
     * mode-only constructor leaves it null.
     */
    public Object target;

    public ServiceMessageHandler(Looper looper, Subscription target) {
        super(looper);
        this.mode = 6;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            // message.obj must be a CommandRequest. Only a request the subscription still holds
            // gets onDisconnected and is removed, so a repeated or unknown request is ignored.
            default:

            {
                Subscription subscription = (Subscription) this.target;
                CommandRequest request = (CommandRequest) message.obj;
                if (subscription.hasRequest(request)) {
                    try {
                        PlaybackServiceCallback callback = (PlaybackServiceCallback) request.callback;
                        // A null callback throws NullPointerException here, before the request is
                        // removed.
                        java.util.Objects.requireNonNull(callback);
                        callback.onDisconnected();
                    } catch (RemoteException ignored) {
                    }
                    // This also runs when onDisconnected threw RemoteException, so a dead remote
                    // still loses its request.
                    subscription.removeRequest(request);
                    return;
                }
                return;
            }
            // what -1, -2 and -3 are the platform dialog button ids. They go to the
            // OnClickListener in obj along with the dialog from the weak reference, which is null
            // once collected. what 1 dismisses the dialog held in obj. Other values are ignored.
            case 0:
                int what = message.what;
                if (what == -3 || what == -2 || what == -1) {
                    ((DialogInterface.OnClickListener) message.obj)
                            .onClick((DialogInterface) ((WeakReference) this.target).get(),
                                    message.what);
                    return;
                } else {
                    if (what == 1) {
                        ((DialogInterface) message.obj).dismiss();
                        return;
                    }
                    return;
                }
            // Runs codec input calls on this handler's thread. Failures are not thrown to the
            // sender; they are stored in codecQueue.pendingError.
            case 1:

            {
                AsyncCodecQueue codecQueue = (AsyncCodecQueue) this.target;
                CodecHolder queued = null;
                switch (message.what) {
                    case 1: {
                        CodecHolder params = (CodecHolder) message.obj;
                        int index = params.index;
                        // params.offset is passed as the size argument, and the offset argument is
                        // always 0.
                        int size = params.offset;
                        long presentationTimeUs = params.presentationTimeUs;
                        int flags = params.flags;
                        try {
                            MediaCodec codec = codecQueue.codec;
                            codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
                        } catch (RuntimeException e) {
                            // The loop repeats only while the swap fails yet the slot still reads
                            // null. It ends once this error is stored or a different error is
                            // already there.
                            AtomicReference pending = codecQueue.pendingError;
                            // Only the first failure is kept
                            while (!pending.compareAndSet(null, e) && pending.get() == null) {}
                        }
                        // queued is set even when queueing failed, so the holder still returns to
                        // the pool.
                        queued = params;
                        break;
                    }
                    case 2: {
                        CodecHolder params = (CodecHolder) message.obj;
                        int index = params.index;
                        MediaCodec.CryptoInfo cryptoInfo = params.info;
                        long presentationTimeUs = params.presentationTimeUs;
                        int flags = params.flags;
                        try {
                            // The secure queue call runs while holding AsyncCodecQueue.poolLock.
                            synchronized (AsyncCodecQueue.poolLock) {
                                MediaCodec mediaCodec = codecQueue.codec;
                                mediaCodec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                            }
                        } catch (RuntimeException e) {
                            AtomicReference pending = codecQueue.pendingError;
                            while (!pending.compareAndSet(null, e) && pending.get() == null) {}
                        }
                        queued = params;
                        break;
                    }
                    // This only opens the condition; nothing goes back to the pool.
                    case 3:
                        codecQueue.condition.open();
                        break;
                    case 4: {
                        Bundle bundle = (Bundle) message.obj;
                        try {
                            MediaCodec codec = codecQueue.codec;
                            codec.setParameters(bundle);
                        } catch (RuntimeException e) {
                            AtomicReference pending = codecQueue.pendingError;
                            while (!pending.compareAndSet(null, e) && pending.get() == null) {}
                        }
                        break;
                    }
                    // An unknown what is stored as an IllegalStateException whose message is that
                    // number, so what 7 gives "7".
                    default: {
                        AtomicReference pending = codecQueue.pendingError;
                        IllegalStateException e = new IllegalStateException(String.valueOf(message.what));
                        while (!pending.compareAndSet(null, e) && pending.get() == null) {}
                    }
                }
                // Only cases 1 and 2 set queued, so only holders that carried input-buffer details
                // go back to the pool. The pool is guarded by its own monitor.
                if (queued != null) {
                    ArrayDeque pool = AsyncCodecQueue.pool;
                    synchronized (pool) {
                        pool.add(queued);
                    }
                }
                return;
            }
            // obj is a Pair of a request token and either response bytes or an Exception. what 1
            // is a provisioning reply and what 2 a key reply; other values are dropped. A token
            // that no longer matches the session's outstanding request marks a stale reply, which
            // is ignored.
            case 2:

            {
                Pair pair = (Pair) message.obj;
                Object requestToken = pair.first;
                Object response = pair.second;
                int requestType = message.what;
                if (requestType == 1) {
                    ValueCallback session = (ValueCallback) this.target;
                    DrmProvisioner provisioner = session.provisioner;
                    if (requestToken == session.provisionRequest
                            && (session.state == 2 || session.isOpen())) {
                        // Clearing the token before processing means a second reply with the same
                        // token fails the match above.
                        session.provisionRequest = null;
                        if (response instanceof Exception) {
                            // onProvisionError gets false for an error delivered as the response,
                            // and true for one thrown by provideProvisionResponse.
                            provisioner.onProvisionError((Exception) response, false);
                            return;
                        }
                        try {
                            ExoMediaDrm mediaDrm = session.mediaDrm;
                            mediaDrm.provideProvisionResponse((byte[]) response);
                        } catch (Exception e) {
                            provisioner.onProvisionError(e, true);
                            return;
                        }
                        provisioner.provisioningSession = null;
                        // The pending set is copied and then cleared before the loop, so sessions
                        // added to it while waiting sessions open land in the empty set instead of
                        // changing the collection being iterated.
                        HashSet set = (HashSet) provisioner.pendingSessions;
                        ImmutableList snapshot = ImmutableList.copyOf(set);
                        set.clear();
                        UnmodifiableListIterator it = snapshot.listIterator(0);
                        while (it.hasNext()) {
                            ValueCallback waiting = (ValueCallback) it.next();
                            // A waiting session that fails to open is skipped without requesting
                            // keys.
                            if (waiting.openSession()) {
                                waiting.requestKeys(true);
                            }
                        }
                        return;
                    }
                    return;
                }
                if (requestType == 2) {
                    ValueCallback session = (ValueCallback) this.target;
                    if (requestToken == session.keyRequest && session.isOpen()) {
                        session.keyRequest = null;
                        // NoSuchMethodError is not an Exception, so it is tested separately. Both
                        // are passed as Throwable with false, meaning the failure arrived as the
                        // response.
                        if (response instanceof Exception
                                || (response instanceof NoSuchMethodError)) {
                            session.onError((Throwable) response, false);
                            return;
                        }
                        try {
                            byte[] keyResponse = (byte[]) response;
                            ExoMediaDrm mediaDrm = session.mediaDrm;
                            byte[] sessionId = session.sessionId;
                            byte[] keySetId = mediaDrm.provideKeyResponse(sessionId, keyResponse);
                            // offlineKeySetId is replaced only when it is already non-null and the
                            // returned id is non-empty. A session with a null offlineKeySetId
                            // keeps null.
                            if (session.offlineKeySetId != null
                                    && keySetId != null
                                    && keySetId.length != 0) {
                                session.offlineKeySetId = keySetId;
                            }
                            // State 4 is the value the mode-3 branch requires before it requests
                            // keys again.
                            session.state = 4;
                            ThreadSafeCounter dispatcher = session.eventDispatcher;
                            Set listeners;
                            // Only reading the listener set reference is locked; the set is
                            // iterated after the lock is released.
                            synchronized (dispatcher.lock) {
                                listeners = dispatcher.listeners;
                            }
                            for (DrmSessionEvent listener : (Set<DrmSessionEvent>) listeners) {
                                listener.onKeysLoaded();
                            }
                            return;
                        } catch (Exception | NoSuchMethodError e) {
                            session.onError(e, true);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 3:

            {
                // A null session id is ignored.
                byte[] sessionId = (byte[]) message.obj;
                if (sessionId != null) {
                    SessionManager manager = (SessionManager) this.target;
                    ArrayList sessions = manager.sessions;
                    int index = 0;
                    int count = sessions.size();
                    // Linear search that compares session ids by content with Arrays.equals and
                    // stops at the first match. verifyAccess runs on every session inspected,
                    // including the non-matching ones before the match. Only what 2, on a matched
                    // session in state 4, calls requestKeys(false).
                    while (true) {
                        if (index >= count) {
                            return;
                        } else {
                            Object element = sessions.get(index);
                            index++;
                            ValueCallback session = (ValueCallback) element;
                            session.verifyAccess();
                            if (Arrays.equals(session.sessionId, sessionId)) {
                                if (message.what == 2 && session.state == 4) {
                                    int sdkVersion = Util.SDK_INT;
                                    session.requestKeys(false);
                                }
                                return;
                            } else {
                                continue;
                            }
                        }
                    }
                } else {
                    return;
                }
            }
            case 4:

            {
                // A null service clears every pending message and callback instead of dispatching.
                BrowserService service = (BrowserService) this.target;
                if (service != null) {
                    ControllerHolder stub = (ControllerHolder) service.stub;
                    Bundle data = message.getData();
                    // Each branch wraps message.replyTo in a MultiRoleHandler as the reply channel
                    // and hands the work to the service's handler through postOrRun.
                    dispatch:
                    switch (message.what) {
                        case 1: {
                            Bundle rootHints = data.getBundle("data_root_hints");
                            // Sets the bundle's class loader before reading it, so parcelled media
                            // library classes inside it can be read.
                            MediaSessionCompat.ensureClassLoader(rootHints);
                            String packageName = data.getString("data_package_name");
                            int callingPid = data.getInt("data_calling_pid");
                            // The uid and pid were written by sendMessageAtTime from Binder state,
                            // overwriting any uid the client placed in data.
                            int callingUid = data.getInt("data_calling_uid");
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            BrowserService owner =
                                    (BrowserService) stub.service;
                            // The connect is accepted only if packageName is among the packages
                            // the platform lists for callingUid. The labelled break then skips the
                            // throw. A null name, a null package list or no match throws, for
                            // example "uid=10050 package=x" when x is not listed.
                            if (packageName != null) {
                                String[] packages =
                                        owner
                                                .getPackageManager()
                                                .getPackagesForUid(callingUid);
                                if (packages != null) {
                                    for (String candidate : packages) {
                                        if (candidate.equals(packageName)) {
                                            owner.handler.postOrRun(new ServiceConnectTask(callingPid, callingUid, stub, callbacks, rootHints, packageName));
                                            break dispatch;
                                        }
                                    }
                                }
                            }
                            throw new IllegalArgumentException(
                                    "Package/uid mismatch: uid=" + callingUid + " package=" + packageName);
                        }
                        // what 2 and what 7 both post DeathRecipientRemover for the reply channel;
                        // they differ only in the last argument, 0 or 1.
                        case 2: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            ((BrowserService) stub.service).handler.postOrRun(new DeathRecipientRemover(stub, callbacks, 0));
                            break;
                        }
                        case 3: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            String mediaId = data.getString("data_media_item_id");
                            IBinder binder = data.getBinder("data_callback_token");
                            Bundle options = data.getBundle("data_options");
                            MediaSessionCompat.ensureClassLoader(options);
                            ((BrowserService) stub.service).handler.postOrRun(
                                    new BrowserRequestTask(stub, callbacks, mediaId, binder, options, 0));
                            break;
                        }
                        case 4: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            String mediaId = data.getString("data_media_item_id");
                            IBinder binder = data.getBinder("data_callback_token");
                            ((BrowserService) stub.service).handler.postOrRun(
                                    new DispatchRunnable(stub, callbacks, mediaId, binder, 1));
                            break;
                        }
                        case 5: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            String mediaId = data.getString("data_media_item_id");
                            ResultReceiver receiver =
                                    (ResultReceiver) data.getParcelable("data_result_receiver");
                            // A request with an empty or null media id, or without a
                            // ResultReceiver, is dropped with no reply.
                            if (!TextUtils.isEmpty(mediaId) && receiver != null) {
                                ((BrowserService) stub.service).handler.postOrRun(
                                        new MediaBrowserResultTask(stub, callbacks, mediaId, receiver));
                            }
                            break;
                        }
                        case 6: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            int callingUid = data.getInt("data_calling_uid");
                            String packageName = data.getString("data_package_name");
                            int callingPid = data.getInt("data_calling_pid");
                            Bundle rootHints = data.getBundle("data_root_hints");
                            MediaSessionCompat.ensureClassLoader(rootHints);
                            ((BrowserService) stub.service).handler.postOrRun(new BrowserConnectTask(callingUid, callingPid, stub, callbacks, rootHints, packageName));
                            break;
                        }
                        case 7: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            ((BrowserService) stub.service).handler.postOrRun(new DeathRecipientRemover(stub, callbacks, 1));
                            break;
                        }
                        case 8: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            String query = data.getString("data_search_query");
                            Bundle searchExtras = data.getBundle("data_search_extras");
                            MediaSessionCompat.ensureClassLoader(searchExtras);
                            ResultReceiver receiver =
                                    (ResultReceiver) data.getParcelable("data_result_receiver");
                            // An empty query or a missing ResultReceiver drops the search request
                            // with no reply.
                            if (!TextUtils.isEmpty(query) && receiver != null) {
                                ((BrowserService) stub.service).handler.postOrRun(new MediaBrowserResultTask(stub, callbacks, query, searchExtras, receiver));
                            }
                            break;
                        }
                        case 9: {
                            MultiRoleHandler callbacks = new MultiRoleHandler(6, message.replyTo);
                            String action = data.getString("data_custom_action");
                            Bundle actionExtras = data.getBundle("data_custom_action_extras");
                            MediaSessionCompat.ensureClassLoader(actionExtras);
                            ResultReceiver receiver =
                                    (ResultReceiver) data.getParcelable("data_result_receiver");
                            // An empty custom action or a missing ResultReceiver drops the request
                            // with no reply.
                            if (!TextUtils.isEmpty(action) && receiver != null) {
                                ((BrowserService) stub.service).handler.postOrRun(new BrowserRequestTask(stub, callbacks, action, actionExtras, receiver));
                            }
                            break;
                        }
                        // Unknown requests are only logged. The service version is fixed at 2, and
                        // the client version is read from arg1.
                        default:
                            Log.w(
                                    "MBServiceCompat",
                                    "Unhandled message: "
                                            + message
                                            + "\n  Service version: "
                                            + 2
                                            + "\n  Client version: "
                                            + message.arg1);
                            break;
                    }
                    return;
                } else {
                    removeCallbacksAndMessages(null);
                    return;
                }
            }
            // All of mode 5's handling is in dispatchPrepared.
            case 5:
                dispatchPrepared(message);
                return;
        }
    }

    /**
     * sendMessage and sendMessageDelayed pass through here, so in mode 4 each of those messages is
     * stamped with the binder caller's uid. A non-positive pid keeps any pid already in data, or
     * writes -1 if there is none. For example, pid 0 with no existing key gives -1. The class
     * loader is set so later reads of the bundle can unparcel media classes.
     */
    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        switch (this.mode) {
            case 4: {
                Bundle data = message.getData();
                data.setClassLoader(MediaBrowserCompat.class.getClassLoader());
                data.putInt("data_calling_uid", Binder.getCallingUid());
                int callingPid = Binder.getCallingPid();
                if (callingPid > 0) {
                    data.putInt("data_calling_pid", callingPid);
                } else if (!data.containsKey("data_calling_pid")) {
                    data.putInt("data_calling_pid", -1);
                }
                return super.sendMessageAtTime(message, uptimeMillis);
            }
            default:
                return super.sendMessageAtTime(message, uptimeMillis);
        }
    }

    public ServiceMessageHandler(Object target, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = target;
    }

    /**
     * Handler() binds to the calling thread's Looper and fails if that thread has none. target
     * stays null.
     */
    public ServiceMessageHandler(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Acts only on what 1. It first reads the weakly held session and handler under the callback's
     * lock, then reads the session's current callback under the session's lock; the two locks are
     * never held at the same time here. The queued double tap runs only if this callback is still
     * the session's callback and has a handler. The remote user info from obj is set just for that
     * call and then reset to null.
     */
    private final void dispatchPrepared(Message message) {
        if (message.what == 1) {
            MediaSessionImpl mediaSession;
            MediaSessionCallback callback;
            ServiceMessageHandler serviceMessageHandler;
            synchronized (((MediaSessionCallback) this.target)
                    .lock) {
                mediaSession =
                        (MediaSessionImpl) ((MediaSessionCallback) this.target)
                                .mediaSessionRef.get();
                callback = (MediaSessionCallback) this.target;
                serviceMessageHandler = callback.handler;
                if (mediaSession == null) {
                    return;
                }
            }
            MediaSessionCallback current;
            synchronized (mediaSession.lock) {
                current = mediaSession.callback;
            }
            if (callback == current && serviceMessageHandler != null) {
                mediaSession.setCurrentRemoteUserInfo((RemoteUserInfoWrapper) message.obj);
                ((MediaSessionCallback) this.target)
                        .handleQueuedDoubleTap(mediaSession, serviceMessageHandler);
                mediaSession.setCurrentRemoteUserInfo(null);
            }
        }
    }

    /**
     * When called on this handler's looper thread, the runnable runs immediately, ahead of any
     * messages already queued; from any other thread it is posted.
     */
    public void postOrRun(Runnable runnable) {
        if (Thread.currentThread() == getLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
