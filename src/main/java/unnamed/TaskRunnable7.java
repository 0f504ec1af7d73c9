/*
 * Packs a small deferred action into one Runnable: kind selects a switch branch, and first and
 * second carry its two operands, cast to whatever types that branch expects. Some branches
 * schedule follow-up instances: kind 12 posts a kind 13 instance to the main looper, and kind 24
 * posts a kind 26 instance to an encoder's handler. A kind paired with operands of the wrong types
 * fails with ClassCastException only when run executes. Kind 21, negative kinds and kinds above 28
 * fall into the default branch, which shows a message entry in an E2eChatActivity.
 */
package unnamed;

import androidx.media3.common.util.Util;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.impl.InternalChannel;
import com.welvilin.resalaty.AnnouncementAdapter;
import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.CallActivity;
import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.ContactProfileActivity;
import com.welvilin.resalaty.E2eChatActivity;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessageState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import kotlin.text.StringsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

/** Runnable whose action is selected by {@code kind}, applied to {@code first} and {@code second}. */
public final class TaskRunnable7 implements Runnable {
    /**
     * Branch selector for run, fixed at construction.
     */
    public final int kind;
    /**
     * First operand; its type depends on kind, for example the adapter in kind 1 or the Future in
     * kind 12.
     */
    public final Object first;
    public final Object second;

    /**
     * Builds kind 27. The TransitionImpl argument is not stored; only the view and its clip bounds
     * are kept.
     */
    public TaskRunnable7(TransitionImpl transitionImpl, View target, Rect clipBounds) {
        this.kind = 27;
        this.first = target;
        this.second = clipBounds;
    }

    /**
     * Builds kind 20. The list goes into second and the tracker into first, the reverse of the
     * parameter order.
     */
    public TaskRunnable7(List list, StateTracker stateTracker) {
        this.kind = 20;
        this.second = list;
        this.first = stateTracker;
    }

    /**
     * The caller must pair kind with operands of the types its branch casts to.
     */
    public TaskRunnable7(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MessageAdapter.scrollToFirstOf((MessageAdapter) this.first, (List) this.second);
                return;
            case 1: {
                TaskRunnable7 this_ = this;
                MessageAdapter adapter = (MessageAdapter) this_.first;
                ChatMessageData newMessage = (ChatMessageData) this_.second;
                // Finds the first item whose id and outbox id both match newMessage and refreshes
                // only that row. Intrinsics.areEqual treats two null outbox ids as equal. If
                // nothing matches, index becomes -1 and no row is notified. Example: ids 5, 7, 9
                // with new id 7 and the same outbox id give index 1.
                Iterator<ChatMessageData> iterator = MessageAdapter.getList(adapter).iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    ChatMessageData msg = iterator.next();
                    if (msg.getId() == newMessage.getId() && Intrinsics.areEqual(msg.getOutboxId(), newMessage.getOutboxId())) break;
                    index++;
                }
                if (index >= 0) adapter.notifyItemChanged(index);
                return;
            }
            case 2: {
                TaskRunnable7 this_2 = this;
                RecyclerView rv = (RecyclerView) this_2.first;
                String tag = AnnouncementAdapter.LIKES;
                // Scroll state 0 is RecyclerView's idle state, so the centered video is started
                // only once scrolling has stopped.
                if (rv.getScrollState() == 0) {
                    ((AnnouncementAdapter) this_2.second).playCenteredVideo(rv);
                }
                return;
            }
            case 3: {
                TaskRunnable7 this_3 = this;
                TaskTracker tracker = (TaskTracker) this_3.first;
                Runnable task = (Runnable) this_3.second;
                // The finally block tells the tracker the task is done even if it throws, and the
                // exception still propagates to the caller of run.
                try {
                    task.run();
                } finally {
                    tracker.onTaskDone();
                }
                return;
            }
            case 4: {
                TaskRunnable7 this_4 = this;
                MediaPickerSheet.onMediaLoaded((MediaPickerSheet) this_4.first, (ArrayList) this_4.second);
                return;
            }
            case 5: {
                TaskRunnable7 this_5 = this;
                AudioVideoEncoder encoder = (AudioVideoEncoder) this_5.first;
                // Entering and leaving the counters' monitor waits for any thread that holds it
                // and makes that thread's writes visible before the event is sent.
                synchronized ((androidx.media3.exoplayer.DecoderCounters) this_5.second) {
                }
                PlayerBridge bridge = (PlayerBridge) encoder.secondary;
                int sdk = Util.SDK_INT;
                AnalyticsCollector analytics = bridge.player.analyticsCollector;
                // The event is stamped with the event time resolved for the queue tracker's
                // current media period.
                analytics.sendEvent(analytics.resolveEventTimeForMediaPeriod((MediaPeriodId) analytics.mediaPeriodQueueTracker.currentPeriodId), 1013, new ListenerEvent(24));
                return;
            }
            case 6: {
                AudioRouteMonitor handler = (AudioRouteMonitor) this.first;
                AudioDeviceType capturedType = (AudioDeviceType) this.second;
                AudioRouteState state = handler.routeState;
                // Nothing happens when no route state exists. The toString and getClass calls
                // throw NullPointerException for a null device type or logger, so such a call
                // fails before selectedDevice changes; otherwise the type is recorded and then
                // applied.
                if (state != null) {
                    ByteBufferMediaLoaderFactory logger = state.logger;
                    capturedType.toString();
                    logger.getClass();
                    state.selectedDevice = capturedType;
                    state.applyDevice(false, capturedType);
                }
                return;
            }
            case 7: {
                TaskRunnable7 this_6 = this;
                BaseActivity.onTaskResult((BaseActivity) this_6.first, (Task) this_6.second);
                return;
            }
            case 8:
                ((SubscriptionEventListener) this.first).onEvent((PusherEvent) this.second);
                return;
            case 9: {
                TaskRunnable7 this_7 = this;
                ((ViewGroup) this_7.first).removeView((View) this_7.second);
                return;
            }
            case 10:
                CalendarFragment.onViewReady((CalendarFragment) this.first, (View) this.second);
                return;
            case 11:
                CallActivity.onCallEvent((CallActivity) this.first, (String) this.second);
                return;
            case 12: {
                TaskRunnable7 this_8 = this;
                Future future = (Future) this_8.first;
                ResultCallback2 callback = (ResultCallback2) this_8.second;
                // Blocks on future.get() on the running thread, then posts a kind 13 instance to
                // the main looper so the callback receives the bitmap on the UI thread. A null
                // bitmap, or any exception from get such as failure, cancellation or interruption,
                // results in no callback at all.
                try {
                    Bitmap result = (Bitmap) future.get();
                    if (result != null) {
                        Looper mainLooper = Looper.getMainLooper();
                        // Kind 13 expects the callback first and the bitmap second, so the
                        // operands are swapped relative to this branch.
                        new Handler(mainLooper).post(new TaskRunnable7(callback, 13, result));
                    }
                } catch (Exception ignored) {}
                return;
            }
            case 13: {
                TaskRunnable7 this_9 = this;
                ((ResultCallback2) this_9.first).onResult((Bitmap) this_9.second);
                return;
            }
            case 14:
                ((PrivateChannelEventListener) ((InternalChannel) this.first).getEventListener()).onAuthenticationFailure(((Exception) this.second).getMessage(), (Exception) this.second);
                return;
            case 15: {
                TaskRunnable7 this_10 = this;
                ChatCache.writeFileAtomically((File) this_10.first, (List) this_10.second);
                return;
            }
            case 16: {
                TaskRunnable7 this_11 = this;
                Context context = (Context) this_11.first;
                String url = (String) this_11.second;
                try {
                    File cacheDir = context.getCacheDir();
                    // The name is chataud_ plus the URL hash as an unsigned 32-bit number, a dot,
                    // and at most five characters after the URL's last dot, or m4a if there is
                    // none. Example: a hash of -1 becomes 4294967295, so a URL ending in .mp3 maps
                    // to chataud_4294967295.mp3. Masking keeps a minus sign out of the name.
                    String cacheFile = "chataud_" + (url.hashCode() & 0xFFFFFFFFL) + "." + StringsKt.take(StringsKt.substringAfterLast(url, '.', "m4a"), 5);
                    File dest = new File(cacheDir, cacheFile);
                    // The download goes to a .part sibling first, so a partial transfer never
                    // occupies the final cache name.
                    File tmp = new File(dest.getAbsolutePath() + ".part");
                    ApiClient.INSTANCE.getClass();
                    // A cached signed URL from ApiClient is used when one exists; otherwise the
                    // raw URL is requested.
                    String r = ApiClient.getCachedSignedUrl(url);
                    URLConnection urlConnection = new URL(r != null ? r : url).openConnection();
                    urlConnection.getClass();
                    // A URL that does not yield an HttpURLConnection throws ClassCastException
                    // here, which the outer catch absorbs.
                    HttpURLConnection conn = (HttpURLConnection) urlConnection;
                    // The 8 s connect and 30 s read timeouts bound how long the running thread can
                    // hang on a slow server.
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(30000);
                    conn.setInstanceFollowRedirects(true);
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    // On failure, closeFinally closes each stream while keeping the original
                    // exception as the one rethrown.
                    try {
                        FileOutputStream out = new FileOutputStream(tmp);
                        try {
                            in.getClass();
                            ByteStreamsKt.copyTo(in, out, 8192);
                        } catch (Throwable e) {
                            kotlin.io.CloseableKt.closeFinally(out, e);
                            throw e;
                        }
                        out.close();
                    } catch (Throwable e) {
                        kotlin.io.CloseableKt.closeFinally(in, e);
                        throw e;
                    }
                    in.close();
                    conn.disconnect();
                    // Only a non-empty download is renamed into place; an empty one is deleted.
                    // All exceptions are swallowed, so callers receive no error signal.
                    if (tmp.length() > 0) {
                        tmp.renameTo(dest);
                    } else tmp.delete();
                } catch (Exception ignored) {}
                return;
            }
            case 17: {
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.first;
                androidx.activity.OnBackPressedDispatcher dispatcher = (androidx.activity.OnBackPressedDispatcher) this.second;
                // On API 33+ the back dispatcher is tied to the window's invoker once the
                // activity is created.
                activity.getLifecycle().addObserver((androidx.lifecycle.LifecycleEventObserver) (source, event) -> {
                    // getOnBackInvokedDispatcher exists only from API 33, hence the version check.
                    // The observer stays registered and ignores every event other than ON_CREATE.
                    if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
                    }
                });
                return;
            }
            case 18: {
                DeferredValue this_12 = (DeferredValue) this.first;
                com.google.firebase.inject.Provider pr = (com.google.firebase.inject.Provider) this.second;
                // Accepts a provider only while delegate is still the EMPTY_DELEGATE marker. Under
                // the object's lock it swaps in the provider and takes the pending handler, then
                // calls that handler after releasing the lock. Any later call reaches
                // throwIllegalState.
                if (this_12.delegate == DeferredValue.EMPTY_DELEGATE) {
                    com.google.firebase.inject.Deferred.DeferredHandler prev;
                    synchronized (this_12) {
                        prev = this_12.pendingHandler;
                        this_12.pendingHandler = null;
                        this_12.delegate = pr;
                    }
                    prev.handle(pr);
                } else {
                    KeyParameterParser.throwIllegalState("provide() can be called only once.");
                }
                return;
            }
            case 19: {
                LazySetSupplier lazySetSupplier = (LazySetSupplier) this.first;
                com.google.firebase.inject.Provider param = (com.google.firebase.inject.Provider) this.second;
                synchronized (lazySetSupplier) {
                    // Before the set is resolved, providers are queued in pending; afterwards,
                    // each provider's value is fetched at once and added. Both paths hold the
                    // supplier's lock, so a provider cannot slip between queueing and resolution.
                    if (lazySetSupplier.resolved == null) {
                        lazySetSupplier.pending.add(param);
                    } else {
                        lazySetSupplier.resolved.add(param.get());
                    }
                }
                return;
            }
            case 20: {
                Iterable updateListeners = (List) this.second;
                StateTracker tracker = (StateTracker) this.first;
                // The tracker's current value is read afresh for each controller and stored on it
                // before the controller re-evaluates its constraints against its own tracker.
                for (ConstraintController controller : (Iterable<ConstraintController>) updateListeners) {
                    Object state2 = tracker.currentValue;
                    controller.state = state2;
                    controller.handleConstraints(controller.tracker, state2);
                }
                return;
            }
            case 22:
                ContactProfileActivity.captureHeaderHeight((ContactProfileActivity) this.first, (LinearLayout) this.second);
                return;
            case 23: {
                PriorityThreadFactory this_14 = (PriorityThreadFactory) this.first;
                Runnable task = (Runnable) this.second;
                // setThreadPriority and setThreadPolicy act on the calling thread, so this branch
                // must run on the worker thread that will carry the task. The StrictMode policy is
                // applied only when the factory has one.
                android.os.Process.setThreadPriority(this_14.priority);
                StrictMode.ThreadPolicy policy = this_14.threadPolicy;
                if (policy != null) StrictMode.setThreadPolicy(policy);
                task.run();
                return;
            }
            case 24: {
                TaskRunnable7 this_15 = this;
                ViewRunnable runnable = (ViewRunnable) this_15.first;
                TimestampAdjuster2 videoFrameMetadataListener = (TimestampAdjuster2) this_15.second;
                AudioVideoEncoder audioVideoEncoder = ((PlayerState2) runnable.target).videoListenerDispatcher;
                Handler handler2 = (Handler) audioVideoEncoder.primary;
                // Forwards the metadata listener to the encoder's handler as a kind 26 instance,
                // which ignores its second operand. If that handler is null, nothing is posted.
                if (handler2 != null) {
                    handler2.post(new TaskRunnable7(audioVideoEncoder, 26, videoFrameMetadataListener));
                }
                return;
            }
            case 25: {
                TaskRunnable7 this_16 = this;
                RequestHandle handle = (RequestHandle) this_16.first;
                ChunkData asset = (ChunkData) this_16.second;
                SessionManager drm = handle.manager;
                // Acquires a session only while the manager's prepareCount is non-zero and the
                // handle has not been released, then adds the handle to the manager's references.
                // getClass throws if playbackLooper is null.
                if (drm.prepareCount != 0) {
                    if (!handle.released) {
                        Looper looper = drm.playbackLooper;
                        looper.getClass();
                        handle.session = drm.acquireSession(looper, handle.dispatcher, asset, false);
                        drm.references.add(handle);
                        return;
                    }
                    return;
                }
                return;
            }
            case 26: {
                // Audio track released: reported to the player's analytics listeners.
                AudioVideoEncoder encoder = (AudioVideoEncoder) this.first;
                PlayerBridge bridge = (PlayerBridge) encoder.secondary;
                AnalyticsCollector analytics = bridge.player.analyticsCollector;
                analytics.sendEvent(analytics.getCurrentEventTime(), 1032, new ListenerEvent(26));
                return;
            }
            case 27: {
                View view = (View) this.first;
                Rect rect = (Rect) this.second;
                TransitionImpl.applyEpicenter(rect, view);
                return;
            }
            case 28: {
                TaskRunnable7 this_18 = this;
                Callable callback2 = (Callable) this_18.first;
                ResultCallback2 handler = (ResultCallback2) this_18.second;
                // Runs the callable on the current thread and completes the handler with either
                // its return value or the exception it throws.
                try {
                    Object call = callback2.call();
                    // The future takes only its first result; a later result is discarded.
                    handler.setValue(call);
                } catch (Exception e2) {
                    handler.setException(e2);
                }
                return;
            }
            default: {
                TaskRunnable7 this_19 = this;
                ((E2eChatActivity) this_19.first).showMessage((MessageState.Entry) this_19.second);
                return;
            }
        }
    }
}
