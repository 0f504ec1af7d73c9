/*
 * Bundles many small deferred actions into one Runnable: the type code set at construction picks
 * the branch run executes, and payload is the object that branch casts and acts on. Branches
 * deliver a player message, repost frame work to a handler, load an emoji font, poke UI through
 * clicks, scrolls, dismissals and visibility changes, release a buffer, unbind a service, delete a
 * file, raise a muxer timeout error and drive lifecycle events. A payload of the wrong class for
 * its type only fails with ClassCastException when run executes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.FullscreenCountdownActivity;
import com.welvilin.resalaty.LectureRoomActivity;
import com.welvilin.resalaty.MainActivity;
import com.welvilin.resalaty.MediaPickerActivity;
import com.welvilin.resalaty.MediaViewerActivity;
import com.welvilin.resalaty.CallOverlay;
import com.welvilin.resalaty.NotificationChannelSetup;
import com.welvilin.resalaty.GuardOverlay;
import com.welvilin.resalaty.MathView;
import com.welvilin.resalaty.DreamViews;
import com.welvilin.resalaty.OfflineBanner;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import livekit.org.webrtc.VideoFrame;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableTask implements Runnable {
    /**
     * Codes without their own case, such as 5, fall to the default lifecycle branch.
     */
    public final int type;
    public final Object payload;

    /**
     * Player-message form: type 0 with the message as payload; the sender argument is not stored.
     */
    public RunnableTask(PlayerMessage.Sender playbackLoop, PlayerMessage message) {
        this.type = 0;
        this.payload = message;
    }

    // Builds the emoji typeface and metadata from the fetched font and reports the result.
    private final void loadEmojiFont() {
        EmojiCompatState state = (EmojiCompatState) this.payload;
        // With no loadCallback the fetch is skipped. The check runs under state.lock, the same
        // lock the callback is read under later.
        synchronized (state.lock) {
            if (state.loadCallback == null) {
                return;
            }
        }
        try {
            FontInfo font = state.fetchFonts();
            int resultCode = font.getResultCode();
            if (resultCode == 2) {
                synchronized (state.lock) {
                }
            }
            // Any code other than OK ends up in the catch block and is reported through onFailed.
            if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo repo;
            try {
                // Each beginSection is closed in a finally, inner sections first, so the trace
                // stack stays balanced even when typeface creation or mmap throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = state.context;
                FontInfo[] fonts = new FontInfo[]{font};
                Trace.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                // mmap maps the font at the fetched URI into memory; a null buffer or a null
                // typeface throws, which sends control to the failure path.
                ByteBuffer buffer = TypefaceCompatUtil.mmap(state.context, null, font.getUri());
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = MetadataRepo.create(typeface, buffer);
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock and checked for null, so a callback
            // cleared after the first check is not called.
            synchronized (state.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = state.loadCallback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            state.cleanUp();
        } catch (Throwable e) {
            synchronized (state.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = state.loadCallback;
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
            state.cleanUp();
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Delivers the message to its target on the current thread; markAsProcessed(true)
                // is in a finally, so the message is marked even when handleMessage throws.
                PlayerMessage pendingMessage = (PlayerMessage) this.payload;
                try {
                    synchronized (pendingMessage) {
                    }
                    try {
                        pendingMessage.getTarget().handleMessage(pendingMessage.getType(), pendingMessage.getPayload());
                    } finally {
                        pendingMessage.markAsProcessed(true);
                    }
                } catch (ExoPlaybackException failure) {
                    androidx.media3.common.util.Log.w("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                    Unreachable.propagate(failure);
                }
                return;
            case 1:
                SurfaceOwner surfaceOwner = (SurfaceOwner) this.payload;
                ((android.os.Handler) surfaceOwner.dispatcher).post(new FrameTask(surfaceOwner, 2));
                return;
            case 2:
                ((Runnable) this.payload).run();
                return;
            case 3:
                FocusSettingsActivity focusSettingsActivity = (FocusSettingsActivity) this.payload;
                int defaultIndex = FocusSettingsActivity.DEFAULT_INDEX;
                focusSettingsActivity.stopNoisePreview();
                return;
            case 4:
                loadEmojiFont();
                return;
            case 6:
                FullscreenCountdownActivity.hideDock((FullscreenCountdownActivity) this.payload);
                return;
            case 7:
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.payload;
                DreamViews dreamViews = DreamViews.INSTANCE;
                // 66 is View.FOCUS_RIGHT, so fullScroll jumps to the right end of the content.
                horizontalScrollView.fullScroll(66);
                return;
            case 8:
                ((VideoFrame.I420Buffer) this.payload).release();
                return;
            case 9:
                LectureRoomActivity.RoomController.onTimer((LectureRoomActivity.RoomController) this.payload);
                return;
            case 10:
                CallOverlay.dismissPill((CallOverlay) this.payload);
                return;
            case 11:
                NotificationChannelSetup.addAlert((NotificationChannelSetup.Alert) this.payload);
                return;
            case 12:
                GuardOverlay.reapplyBlock((GuardOverlay) this.payload);
                return;
            case 13:
                MaterialButton button = (MaterialButton) this.payload;
                // The click fires only if the button is still enabled when this runs.
                if (button.isEnabled()) {
                    button.performClick();
                    return;
                }
                return;
            case 14:
                // A null login button raises Kotlin's uninitialized-property error for btnLogin
                // instead of a click.
                View loginButton = MainActivity.access$getBtnLogin$p((MainActivity) this.payload);
                if (loginButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnLogin");
                    throw null;
                }
                loginButton.performClick();
                return;
            case 15:
                ((LoadingDialog) this.payload).dismiss();
                return;
            case 16:
                MathView mathView = (MathView) this.payload;
                MathView.markReady(mathView);
                mathView.render();
                return;
            case 17:
                ((MediaNotificationSession) this.payload).updateNotification();
                return;
            case 18:
                PlayerState playerState = (PlayerState) this.payload;
                // Unbinds only while a connection is held and then clears it, so a second run does
                // not unbind again; the command queue is cleared either way.
                android.content.ServiceConnection connection = playerState.connection;
                if (connection != null) {
                    playerState.context.unbindService(connection);
                    playerState.connection = null;
                }
                playerState.commandQueue.items.clear();
                return;
            case 19:
                ((MediaPickerActivity.PickerAdapter.PickerViewHolder) this.payload).itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(90L).start();
                return;
            case 20:
                ((MediaSessionHost) this.payload).flush();
                return;
            case 21:
                MediaViewerActivity.hideControlsIfPlaying((MediaViewerActivity) this.payload);
                return;
            case 22:
                MuxerWatchdog muxerWatchdog = (MuxerWatchdog) this.payload;
                // The aborted flag makes the abort one-shot, so later runs send no second error.
                if (!muxerWatchdog.aborted) {
                    muxerWatchdog.aborted = true;
                    MultiRoleHandler multiRoleHandler = muxerWatchdog.handler;
                    long timeoutMs = muxerWatchdog.timeoutMs;
                    LinkedHashMap traceEvents = DebugTraceLog.events;
                    synchronized (DebugTraceLog.class) {
                    }
                    Locale locale = Locale.US;
                    String message = MiscUtils.wrapNumber("Abort: no output sample written in the last ",
                            " milliseconds. DebugTrace: \"Tracing disabled\"", timeoutMs);
                    RendererException rendererException = new RendererException("Muxer error", new IllegalStateException(message), 7002, 0);
                    ExportInternal exportInternal = ((ExportSession) multiRoleHandler.target).internal;
                    exportInternal.ensureActive();
                    // ensureActive runs before sending; the error goes to the export's messenger
                    // as message code 4 with arg1 set to 2.
                    exportInternal.messenger.obtainMessage(4, 2, 0, rendererException).sendToTarget();
                    return;
                }
                return;
            case 23:
                kotlin.Triple dispatchArgs = (kotlin.Triple) this.payload;
                // The Triple holds dispatcher, lifecycle and view; a null dispatcher makes this a
                // no-op, and otherwise dispatch receives true as its last argument.
                ListenerDispatcher listenerDispatcher = (ListenerDispatcher) dispatchArgs.getFirst();
                if (listenerDispatcher != null) {
                    listenerDispatcher.dispatch((ListenerLifecycle) dispatchArgs.getSecond(), (View) dispatchArgs.getThird(), true);
                    return;
                }
                return;
            case 24:
                ((File) this.payload).delete();
                return;
            case 25:
                OfflineBanner.showOfflineHint((OfflineBanner) this.payload);
                return;
            case 26:
                View pageNumberBadge = (PageNumberBadge) this.payload;
                int zero = PageNumberBadge.ZERO;
                // The badge is hidden but keeps its layout space.
                pageNumberBadge.setVisibility(View.INVISIBLE);
                return;
            case 27:
                ((AnchoredPopup) this.payload).update();
                return;
            case 28:
                ((PlayerView) this.payload).invalidate();
                return;
            default:
                // Handles 5 and any code below 0 or above 28. With resumedCount 0 it sets
                // resumeFirstTime and sends ON_PAUSE; then, if startedCount is 0 and
                // resumeFirstTime is set, it sends ON_STOP and sets pauseFirstTime. Example: both
                // counts 0 gives ON_PAUSE, then ON_STOP.
                ResumeLifecycleOwner resumeLifecycleOwner = (ResumeLifecycleOwner) this.payload;
                androidx.lifecycle.LifecycleRegistry tracker = resumeLifecycleOwner.registry;
                if (resumeLifecycleOwner.resumedCount == 0) {
                    resumeLifecycleOwner.resumeFirstTime = true;
                    tracker.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (resumeLifecycleOwner.startedCount == 0 && resumeLifecycleOwner.resumeFirstTime) {
                    tracker.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    resumeLifecycleOwner.pauseFirstTime = true;
                    return;
                }
                return;
        }
    }

    /**
     * General form used for every type; nothing ties the payload's class to the type.
     */
    public RunnableTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
