/*
 * Runs one deferred action chosen by kind, using three untyped slots (target, extra, payload) that
 * each case casts to the types it needs. The constructors fix kind and fill the slots; run() then
 * switches on kind, so a slot holding the wrong type for its kind fails with a ClassCastException
 * only when the task runs. The cases cover UI layout and animation steps, media session and player
 * bookkeeping, delivery of HTTP callbacks, scheduling of transport events and emoji font loading.
 * Kinds with no case of their own, such as 8 and 10, fall through to the default case, which
 * reports a load start to a listener.
 */
package unnamed;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.media3.common.Timeline;
import androidx.media3.common.VideoFrameProcessingException;

import androidx.media3.session.SessionResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.messaging.EnhancedIntentService;
import com.welvilin.resalaty.AnimationConfig;
import com.welvilin.resalaty.AudioPlayerActivity;
import com.welvilin.resalaty.AutoExamActivity;
import com.welvilin.resalaty.CropOverlayView;
import com.welvilin.resalaty.ItemOverlay;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.MainActivity;
import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MediaEditorActivity;
import com.welvilin.resalaty.RoomPresence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import kotlin.text.StringsKt;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several deferred UI, media and transport tasks, selected by {@code kind}.
 */
public final class TaskRunnable3 implements Runnable {
    // fields
    public final int kind;
    /**
     * What each slot holds depends on kind; each case documents its own reading by the casts it
     * applies.
     */
    public final Object target, extra, payload;
    /**
     * Only the kind-7 constructor sets this field, and only case 7 reads it; every other
     * constructor leaves it null.
     */
    private com.google.android.datatransport.TransportScheduleCallback scheduleCallback;

    /**
     * Builds kind 23 with the notification session in target, the custom action id in extra and
     * its extras Bundle in payload. The MediaSessionState argument is not stored.
     */
    public TaskRunnable3(MediaSessionState aMediaSessionState, MediaNotificationSession aMediaNotificationSession, String aString, Bundle aBundle) {
        this.kind = 23;
        this.target = aMediaNotificationSession;
        this.extra = aString;
        this.payload = aBundle;
    }

    @Override
    public final void run() {
        // Most cases return directly; case 23 leaves with break, which reaches the end of run() in
        // the same way.
        switch (kind) {
            case (0): {
                AudioPlayerActivity aThis = (AudioPlayerActivity) target;
                String url = (String) extra;
                String title = (String) payload;
                // Once the controller future completes: the player gets the file and its title.
                AudioPlayerActivity.prepareMedia(aThis, url, title);
                return;
            }
            case (1): {
                EditText editText = (EditText) target;
                ScrollView scroll_root = (ScrollView) extra;
                AutoExamActivity aThis = (AutoExamActivity) payload;
                int[] etLoc = new int[2]; editText.getLocationInWindow(etLoc);
                int[] rootLoc = new int[2]; scroll_root.getLocationInWindow(rootLoc);
                // Measures how far the field's bottom reaches below the scroll view's visible
                // bottom (its window top plus height minus bottom padding), then adds a 16dp
                // margin. For example, a field bottom at 900px, a visible bottom at 800px and
                // density 2 give 100 + 32 = 132, so the view scrolls by 132px. A field 10px above
                // the edge still scrolls by 22px, while one far above it gives a negative value
                // and no scroll.
                int anInt = etLoc[1] + editText.getHeight() - (rootLoc[1] + scroll_root.getHeight() - scroll_root.getPaddingBottom())
                        + (int) (16 * aThis.getResources().getDisplayMetrics().density);
                if (anInt > 0)
                    scroll_root.smoothScrollBy(0, anInt);
                return;
            }
            case (2): {
                View aView = (View) target;
                LinearLayout aCard = (LinearLayout) extra;
                FrameLayout root = (FrameLayout) payload;

                AnimationConfig aDefault = AnimationConfig.INSTANCE;
                int[] anchorLoc = new int[2]; aView.getLocationOnScreen(anchorLoc);
                int[] cardLoc = new int[2]; aCard.getLocationOnScreen(cardLoc);
                // Pivot X is the anchor's horizontal centre in card coordinates, clamped to the
                // card's width. For example, an anchor at x=100 with width 40 and a card at x=50
                // give 120 - 50 = 70.
                float ix = RangesKt.coerceIn((anchorLoc[0] + (aView.getWidth() / 2f)) - cardLoc[0], 0f, aCard.getWidth());
                aCard.setPivotX(ix);
                // When the anchor's top lies below the card's top, the card grows from its bottom
                // edge; otherwise it grows from its top edge.
                aCard.setPivotY(anchorLoc[1] > cardLoc[1] ? aCard.getHeight() : 0f);

                // The card starts at 60% scale and fully transparent. It then scales to full size
                // with a slight overshoot over 220ms, while the root fades to opaque over 180ms.
                aCard.setScaleX(0.6f);
                aCard.setScaleY(0.6f);
                aCard.setAlpha(0f);

                aCard.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(220).setInterpolator(new OvershootInterpolator(1.1f)).start();
                root.animate().alpha(1f).setDuration(180).start();
                return;
            }
            case (3): {
                String aHash = (String) extra;
                Context ctx = (Context) target;
                // The context is in target, the hash in extra and the result callback in payload,
                // matching the order used by the three-argument constructor.
                MediaCache.resolve((Function1) payload, ctx, aHash);
                return;
            }
            case (4): {
                VideoSinkWrapper aThis = (VideoSinkWrapper) target;
                FrameSink frameListener = (FrameSink) extra;
                VideoFrameProcessingException retryException = (VideoFrameProcessingException) payload;
                ChunkData formatHolder = aThis.inputFormat;
                // The input format must be set before this error is reported. If it is null,
                // checkNotNull throws here instead of creating the event with a null format.
                Intrinsics.checkNotNull(formatHolder);
                frameListener.onError(new SubscriptionEvent(retryException, formatHolder));
                return;
            }
            case (5): {
                CallChain aThis = (CallChain) target;
                Callback aResponseListener = (Callback) extra;
                Response aResponse = (Response) payload;
                CallRequest aCall = (CallRequest) aThis.request;
                // Cancellation is checked at delivery time, so a call cancelled after its response
                // arrived is reported through onFailure with an IOException("Canceled") instead of
                // onResponse.
                if (aCall.call.isCanceled())
                    aResponseListener.onFailure(aCall, new IOException("Canceled"));
                else
                    aResponseListener.onResponse(aCall, aResponse);
                return;
            }
            case (6): {
                CallChain aThis = (CallChain) target;
                Callback aRunnable = (Callback) extra;
                Throwable aThrowable = (Throwable) payload;
                // Passes the stored throwable to the listener, with the chain's request as the
                // failed call.
                aRunnable.onFailure((CallRequest) aThis.request, aThrowable);
                return;
            }
            case (7): {
                EventBus aThis = (EventBus) target;
                com.google.android.datatransport.runtime.TransportContext aTransportContext = (com.google.android.datatransport.runtime.TransportContext) extra;
                String aTransportName = aTransportContext.getBackendName();
                com.google.android.datatransport.runtime.EventInternal anEvent = (com.google.android.datatransport.runtime.EventInternal) payload;
                Logger logger = EventBus.logger;
                try {
                    // The backend is looked up by the context's backend name. If none is
                    // registered, a warning is logged and the callback receives an
                    // IllegalArgumentException instead of an exception being thrown.
                    com.google.android.datatransport.runtime.backends.TransportBackend transport = aThis.backends.get(aTransportName);
                    if (transport == null) {
                        String message = "Transport backend '" + aTransportName + "' is not registered";
                        logger.warning(message);
                        scheduleCallback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        com.google.android.datatransport.runtime.EventInternal processedEvent = transport.decorate(anEvent);
                        // The decorated event runs inside the guard's critical section through
                        // MultiTask kind 2. After that, the callback receives null, which signals
                        // success.
                        aThis.guard.runCriticalSection(new MultiTask(aThis, aTransportContext, processedEvent, 2));
                        scheduleCallback.onSchedule(null);
                    }
                } catch (Exception unused) {
                    // Any failure while decorating or scheduling is logged here and passed on
                    // to the caller.
                    logger.warning("Error scheduling event " + unused.getMessage());
                    scheduleCallback.onSchedule(unused);
                }
                return;
            }
            case (9): {
                DrmSessionEvent aThis = (DrmSessionEvent) target;
                ReloadListener illegalArgumentException = (ReloadListener) extra;
                Exception exception = (Exception) payload;
                illegalArgumentException.onError(aThis.windowIndex, aThis.periodId, exception);
                return;
            }
            case (11): {
                EmojiCompatLoader aThis = (EmojiCompatLoader) target;
                androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback shim = (androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) extra;
                ThreadPoolExecutor mExecutor = (ThreadPoolExecutor) payload;
                try {
                    // Any failure in this block, including a missing font provider, goes to
                    // onFailed and shuts the executor down.
                    ReflectionFontProvider provider = ReflectionFontProvider.create(aThis.context);
                    if (provider == null) throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    EmojiCompatState state1 = provider.loader;
                    // The executor is assigned under the state's lock before load is called.
                    synchronized (state1.lock) {
                        state1.executor = mExecutor;
                    }
                    // On the success path the executor is not shut down here; it is handed to
                    // ExecutorShutdownCallback together with the loader callback.
                    provider.loader.load(new ExecutorShutdownCallback(shim, mExecutor));
                    return;
                } catch (Throwable throwable) {
                    shim.onFailed(throwable);
                    mExecutor.shutdown();
                    return;
                }
            }
            case (12): {
                EnhancedIntentService aThis = (EnhancedIntentService) target;
                Intent intent = (Intent) extra;
                com.google.android.gms.tasks.TaskCompletionSource rpc = (com.google.android.gms.tasks.TaskCompletionSource) payload;
                // The intent is handled on the service's executor; the task completes even when
                // handling throws.
                try {
                    aThis.handleIntent(intent);
                } finally {
                    rpc.setResult(null);
                }
                return;
            }
            case (13): {
                View aThis = (View) target;
                ItemOverlay activity = (ItemOverlay) extra;
                View contentRow = (View) payload;
                // The view, the overlay and the content row are passed unchanged to the static
                // helper that places the dot.
                ItemOverlay.updateDotPosition(aThis, activity, contentRow);
                return;
            }
            case (14): {
                ControllerHolder aThis = (ControllerHolder) target;
                Bitmap bitmap = (Bitmap) extra;
                ChunkData resizeResult = (ChunkData) payload;
                ((ScheduledBitmapRenderer) aThis.controller).processBitmap(bitmap, resizeResult);
                return;
            }
            case (15): {
                LinearLayout toolbar_wrapper = (LinearLayout) target;
                View app_bar = (View) extra;
                RoomPresence roomPresence = (RoomPresence) payload;
                ViewGroup.LayoutParams layoutParams = toolbar_wrapper.getLayoutParams();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                // Places the toolbar 8dp below the app bar's bottom, with roomPresence.dp doing
                // the conversion. The cast requires the wrapper's parent to be a FrameLayout, and
                // requestLayout makes the new margin take effect.
                lp.topMargin = (app_bar.getBottom() + roomPresence.dp(8));
                toolbar_wrapper.requestLayout();
                return;
            }
            case (16): {
                LiveRoomActivity aThis = (LiveRoomActivity) target;
                String url = (String) extra;
                String token = (String) payload;
                aThis.connectRoom(url, token);
                return;
            }
            case (17): {
                MainActivity aThis = (MainActivity) target;
                TextView banner = (TextView) extra;
                TextView actionButton = (TextView) payload;
                MainActivity.showSlowConnectionHint(aThis, banner, actionButton);
                return;
            }
            case (18): {
                TextEditSheet aThis = (TextEditSheet) target;
                Function1 onTextEdit = (Function1) payload;
                String text = (String) extra;
                // The sheet is dismissed before the callback runs. A null text becomes "", and the
                // callback receives the trimmed text, so "  hi " gives "hi".
                aThis.dismiss();
                if (text == null) text = "";
                onTextEdit.invoke(StringsKt.trim(text).toString());
                return;
            }
            case (19): {
                CropOverlayView aThis = (CropOverlayView) target;
                ImageView topSlot = (ImageView) extra;
                Bitmap currentBitmap = (Bitmap) payload;
                // A null overlay skips the update. Otherwise the overlay's bounds are computed by
                // MediaEditorActivity from the image view and the bitmap.
                if (aThis != null) aThis.setBounds(MediaEditorActivity.computeImageBounds(topSlot, currentBitmap));
                return;
            }
            case (20): {
                MediaEditorActivity aThis = (MediaEditorActivity) target;
                Uri uri = (Uri) payload;
                String durationStr = (String) extra;
                // Built through the generic constructor whose String argument comes last, so the
                // duration string lands in extra.
                MediaEditorActivity.loadFilmstrip(aThis, uri, durationStr);
                return;
            }
            case (21): {
                Bitmap src = (Bitmap) target;
                MediaEditorActivity ctx = (MediaEditorActivity) extra;
                Bitmap cb = (Bitmap) payload;
                MediaEditorActivity.processPreview(src, ctx, cb);
                return;
            }
            case (22): {
                MediaEditorActivity aThis = (MediaEditorActivity) target;
                String uriKey = (String) extra;
                ArrayList frames = (ArrayList) payload;
                MediaEditorActivity.applyFilmstripFrames(aThis, uriKey, frames);
                return;
            }
            case (23): {
                MediaNotificationSession aThis = (MediaNotificationSession) target;
                String mediaId = (String) extra;
                Bundle extras = (Bundle) payload;

                // Each access to the player below is preceded by a fresh verifyThread check.
                aThis.verifyThread();
                androidx.media3.session.MediaController player = aThis.player;
                // A disconnected controller yields SessionCommands.EMPTY, so no command is found
                // and nothing is sent.
                Iterator iterator =
                        (player.isConnected() ? player.getAvailableSessionCommands() : SessionCommands.EMPTY)
                        .commands.iterator();
                SessionCommand targetItem = null;
                while (iterator.hasNext()) {
                    SessionCommand next = (SessionCommand) iterator.next();
                    // Looks for a custom command (code 0) whose action equals the requested id. If
                    // no match is found, the task ends without sending anything.
                    if (next.commandCode == 0 && next.customAction.equals(mediaId)) { targetItem = next; break; }
                }
                if (targetItem == null) break;
                aThis.verifyThread();
                // The available set is read again after another thread check, and the task stops
                // if the command is no longer present.
                boolean insidePlaylist = (player.isConnected() ? player.getAvailableSessionCommands() : SessionCommands.EMPTY).contains(targetItem);
                if (!insidePlaylist) break;
                // Builds a new command with the same action and the caller's extras, then sends it
                // with empty arguments. A controller that is disconnected by now gets an
                // already-failed future holding SessionResult -100 instead.
                SessionCommand newEntry = new SessionCommand(mediaId, extras);
                Bundle emptyConfig = Bundle.EMPTY;
                aThis.verifyThread();
                ListenableFuture op =
                        player.isConnected() ? player.sendCustomCommand(newEntry, emptyConfig) : new ErrorFuture(new SessionResult(-100));
                // The result is handled by FutureCallbackAdapter on whatever thread completes the
                // future, because the listener uses directExecutor.
                op.addListener(
                        new FutureCallbackAdapter(op, 0, new KeyPrefixType(mediaId, 6)),
                        com.google.common.util.concurrent.MoreExecutors.directExecutor());
                break;
            }
            case (24): {
                PeriodQueue ownerQueue = (PeriodQueue) target;
                ArrayBuilder2 b = (ArrayBuilder2) extra;
                MediaPeriodId readingPeriod = (MediaPeriodId) payload;
                AnalyticsCollector m = ownerQueue.analyticsCollector;
                // Copies the built queue into the tracker. A non-empty queue makes its first entry
                // the playing period and readingPeriod the reading period; readingPeriod must be
                // non-null, or getClass throws.
                ImmutableArray arr = b.build();
                EventRecordBuilder m1 = m.mediaPeriodQueueTracker;
                PlayerControl pl = m.player;
                pl.getClass();
                m1.periodQueue = com.google.common.collect.ImmutableList.copyOf(arr);
                if(!arr.isEmpty()) {
                    m1.playingPeriodId = (MediaPeriodId) arr.get(0);
                    readingPeriod.getClass();
                    m1.readingPeriodId = readingPeriod;
                }
                // The current period id is computed from the player and the queue only when it is
                // still unset, and the timeline is then refreshed from the player in either case.
                if (((MediaPeriodId) m1.currentPeriodId) == null) m1.currentPeriodId = EventRecordBuilder.findCurrentPeriodId(pl, (com.google.common.collect.ImmutableList) m1.periodQueue, (MediaPeriodId) m1.playingPeriodId, (Timeline.Period) m1.period);
                m1.updateTimeline(pl.getCurrentTimeline());
                return;
            }
            case (25): {
                MediaSessionCore aThis = (MediaSessionCore) target;
                Runnable outerCallback = (Runnable) extra;
                CommandRequest commandRequest = (CommandRequest) payload;
                // The outer callback runs before the controller is removed from the session's
                // controller list.
                outerCallback.run();
                aThis.stub.controllers.removeController(commandRequest);
                return;
            }
            case (26): {
                KeyEventHandler aThis = (KeyEventHandler) target;
                CommandRequest aMediaSessionManager = (CommandRequest) extra;
                KeyEvent aKeyEvent = (KeyEvent) payload;
                MediaSessionCore aMediaSession = (MediaSessionCore) aThis.session;
                // A key event from a system controller is handled directly by the session. Any
                // other controller's event is dispatched as command 1 with that controller's info,
                // which must be non-null.
                if (aMediaSession.isSystemController(aMediaSessionManager))
                    aMediaSession.handleKeyEvent(aKeyEvent, false);
                else {
                    KeyEventDispatcher keyEventDispatcher = aMediaSession.keyDispatcher;
                    RemoteUserInfoWrapper info1 = aMediaSessionManager.info;
                    info1.getClass();
                    keyEventDispatcher.dispatch(1, new PlayerCommandHandler(keyEventDispatcher, 1), info1, true);
                }
                // The pending event is cleared after either branch has run.
                aThis.pendingEvent = null;
                return;
            }
            case (27): {
                MediaSessionHost aThis = (MediaSessionHost) target;
                MediaSessionState aCallback = (MediaSessionState) extra;
                PlaybackSessionHolder aPlaybackSessionHolder = (PlaybackSessionHolder) payload;
                MediaSessionCore aMediaSessionCore = aPlaybackSessionHolder.session;
                MediaSessionHost aMediaSessionHost = aCallback.host;
                HashMap aNotificationSessions = aCallback.controllerMap;

                // A holder already in the map gets no new notification session, but the session
                // core's callback is still replaced below.
                if (aNotificationSessions.containsKey(aPlaybackSessionHolder))
                    ;
                else {
                    NotificationListener aNotificationListener =
                            new NotificationListener(aMediaSessionHost, aPlaybackSessionHolder);
                    Bundle aPersistContext = new Bundle();
                    aPersistContext.putBoolean("androidx.media3.session.MediaNotificationManager", true);
                    androidx.media3.session.SessionToken options = aMediaSessionCore.token;

                    options.getClass();
                    Bundle emptyOptions = Bundle.EMPTY;
                    // This path must run on the main thread. The notification session is built on
                    // the main looper with a MainHandler over it.
                    androidx.media3.common.util.Assertions.checkMainThread();
                    Bundle additionalSessionHints = new Bundle(aPersistContext);
                    Looper aPlaybackLooper = Looper.getMainLooper();
                    aPlaybackLooper.getClass();
                    MainHandler aNotificationSession = new MainHandler(aPlaybackLooper);
                    BitmapLoaderRef aBitmapLoader = null;
                    // A bitmap loader (cached, over the context's data sources) is attached only
                    // for a legacy (media1) token: any type other than the three media3 ones.
                    int tokenType = options.getType();
                    // The bitmap loader is attached only for a token type other than the three
                    // media3 session types.
                    if (tokenType != androidx.media3.session.SessionToken.TYPE_SESSION
                            && tokenType != androidx.media3.session.SessionToken.TYPE_SESSION_SERVICE
                            && tokenType != androidx.media3.session.SessionToken.TYPE_LIBRARY_SERVICE) {
                        aBitmapLoader = new BitmapLoaderRef(4, new androidx.media3.datasource.DataSourceBitmapLoader(aCallback.context));
                    }
                    MediaNotificationSession aMediaNotificationSession =
                            new MediaNotificationSession(aCallback.context, options, additionalSessionHints, aNotificationListener, aPlaybackLooper, aNotificationSession, aBitmapLoader);
                    // The media notification session is initialised on the main looper, at once if
                    // already on it (postOrRun). It is then stored in the map under the holder and
                    // given a TaskRunnable8 listener that runs on the callback's executor.
                    androidx.media3.common.util.Util.postOrRun(new Handler(aPlaybackLooper), new DeferredActionRunnable(aNotificationSession, aMediaNotificationSession, 0));
                    aNotificationSessions.put(aPlaybackSessionHolder, aNotificationSession);
                    aNotificationSession.addListener(new TaskRunnable8(aCallback, aNotificationSession, aNotificationListener, aPlaybackSessionHolder, 5), aCallback.executor);
                }
                // Installs ViewRunnable kind 13, bound to the host, as the session core's
                // callback.
                aMediaSessionCore.callback = new ViewRunnable(13, aThis);
                return;
            }
            case (28): {
                MediaSessionCore s = (MediaSessionCore) target;
                androidx.media3.session.MediaSession.MediaItemsWithStartPosition cmd = (androidx.media3.session.MediaSession.MediaItemsWithStartPosition) payload;
                // The items are queued only while the session has no controller; otherwise this
                // task does nothing.
                if (!s.hasController())
                    s.commandQueue.add(cmd);
                return;
            }
            default: {
                // Reached for kinds 8 and 10 and for any kind below 0 or above 28.
                MediaSourceEventTarget eventTarget = (MediaSourceEventTarget) target;
                ControllerCallback listener = (ControllerCallback) extra;
                ControllerResult loadInfo = (ControllerResult) payload;
                // Downstream format changed, sent to one listener.
                listener.onLoadStarted(eventTarget.windowIndex, (MediaPeriodId) eventTarget.periodId, loadInfo);
                return;
            }
        }
    }

    /**
     * Always builds kind 7. The callback is stored for reporting the schedule result.
     */
    public TaskRunnable3(EventBus eventBus, com.google.android.datatransport.runtime.TransportContext transportTarget, com.google.android.datatransport.TransportScheduleCallback callback, com.google.android.datatransport.runtime.EventInternal event) {
        this.kind = 7;
        this.scheduleCallback = callback;
        this.target = eventBus;
        this.extra = transportTarget;
        this.payload = event;
    }

    /**
     * Builds kind 3 with the callback in payload, the context in target and the hash string in
     * extra.
     */
    public TaskRunnable3(Function1 callback, Context context, String value) {
        this.kind = 3;
        this.extra = value;
        this.target = context;
        this.payload = callback;
    }

    /**
     * A generic constructor that takes payload before extra, so callers pass the String extra
     * last.
     */
    public TaskRunnable3(int kind, Object target, Object payload, String extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Builds kind 19. The activity argument is not stored, because case 19 calls
     * MediaEditorActivity's static bounds helper.
     */
    public TaskRunnable3(CropOverlayView overlay, MediaEditorActivity activity, ImageView imageView, Bitmap bitmap) {
        this.kind = 19;
        this.target = overlay;
        this.extra = imageView;
        this.payload = bitmap;
    }

    /**
     * A generic constructor that fills the slots in target, extra, payload order and takes kind as
     * its last argument.
     */
    public TaskRunnable3(Object target, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }
}
