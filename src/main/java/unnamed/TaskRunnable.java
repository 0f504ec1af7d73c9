package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.VideoFrameProcessingException;

import androidx.media3.session.SessionResult;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.ImageDownload;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.GuardOverlay;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LiveRoomController;
import com.welvilin.resalaty.MainActivity;
import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MediaViewerActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.SessionFocus;
import com.welvilin.resalaty.StorageUsageViews;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.util.Assertions;

/**
 * Runs one of many posted tasks chosen by kind. target and argument are cast to the types that
 * kind expects. Any kind not listed, including values above 28, falls to the last branch.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always kind 17. controllerInfo is not stored; only the runnable is run.
     */
    public TaskRunnable(MediaSessionCore mediaSessionCore, CommandRequest controllerInfo, Runnable runnable) {
        this.kind = 17;
        this.target = mediaSessionCore;
        this.argument = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                PlayerController player = (PlayerController) this.target;
                NalUnitBuffer update = (NalUnitBuffer) this.argument;
                // Acks are counted down, and the playback info is applied only when the count
                // reaches exactly zero.
                int pendingAcks = player.pendingAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.discontinuityReason = update.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    PlaybackState info = (PlaybackState) update.playbackInfo;
                    Timeline timeline = info.timeline;
                    // The timeline went from non-empty to empty, so the masked seek index and
                    // position no longer apply.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List children = Arrays.asList(((CompositeTimeline) timeline).childTimelines);
                        // Each child timeline belongs to the source holder at the same index, so
                        // both counts must match.
                        Assertions.checkState(children.size() == player.sourceHolders.size());
                        for (int i = 0; i < children.size(); i++) {
                            ((SourceHolderSnapshot) player.sourceHolders.get(i)).timeline = (Timeline) children.get(i);
                        }
                    }
                    boolean positionDiscontinuity = true;
                    // unset time
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.hasPendingDiscontinuity) {
                        // There is no discontinuity when the period is unchanged and the reported
                        // start equals the current position.
                        if (info.periodId.equals(player.playbackInfo.periodId) && info.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.isEmpty() && !info.periodId.isAd()) {
                                MediaPeriodId periodId = info.periodId;
                                long startPositionUs = info.discontinuityStartPositionUs;
                                Object periodUid = periodId.periodUid;
                                Timeline.Period period = player.scratchPeriod;
                                timeline.getPeriodByUid(periodUid, period);
                                // Converts a period-relative position to window time. For example,
                                // a start of 2,000,000 us plus an offset of 5,000,000 us gives
                                // 7,000,000 us.
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs;
                            } else {
                                // Ads and empty timelines keep the raw start position.
                                discontinuityPositionUs = info.discontinuityStartPositionUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // The flag is cleared whether or not a discontinuity was reported, so the next
                    // batch starts clear.
                    player.hasPendingDiscontinuity = false;
                    player.updatePlaybackInfo(info, 1, positionDiscontinuity, player.discontinuityReason, discontinuityPositionUs, -1, false);
                }
                return;
            }
            case 3: {
                SurfaceOwner surfaceOwner = (SurfaceOwner) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                ((FrameDispatcher) surfaceOwner.dispatcher).post(new LatchTask(surfaceOwner, countDownLatch, 1));
                return;
            }
            case 4: {
                MediaNotificationManager manager = (MediaNotificationManager) this.target;
                PlayerEvent playerEvent = (PlayerEvent) this.argument;
                ((ListenerQueue) manager.listeners).sendEvent(-1, new ActionDispatcher4(manager, playerEvent));
                return;
            }
            case 5: {
                RetryTask retryTask = (RetryTask) this.target;
                GlUtil.GlException timeoutException2 = (GlUtil.GlException) this.argument;
                retryTask.listener.onResult(VideoFrameProcessingException.from(timeoutException2));
                return;
            }
            case 6: {
                // Downloads on this thread and completes the source with the bitmap or the failure.
                ImageDownload download = (ImageDownload) this.target;
                CompletionSource source = (CompletionSource) this.argument;
                try {
                    source.setResult(download.blockingDownload());
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
            }
            case 7: {
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // false tells the scheduler the job does not need rescheduling.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 8: {
                List contacts = (List) this.target;
                Context context = (Context) this.argument;
                int index = 0;
                for (Object item : contacts) {
                    int position = index + 1;
                    // Guards against the int index wrapping negative on a very long list.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String contact = (String) item;
                    // A failure while saving one contact is swallowed, so the remaining contacts
                    // are still saved.
                    try {
                        SessionFocus sessionFocus = SessionFocus.INSTANCE;
                        // The number is the 1-based position and is added only when there is more
                        // than one contact.
                        String label = contacts.size() > 1
                                ? "\u0648\u0644\u064a\u0651 \u0623\u0645\u0631\u064a " + position
                                + " \u2014 \u0645\u062b\u0627\u0644"
                                : "\u0648\u0644\u064a\u0651 \u0623\u0645\u0631\u064a \u2014 \u0645\u062b\u0627\u0644";
                        SessionFocus.starContact(context, contact, label);
                    } catch (Exception unused) {
                    }
                    index = position;
                }
                return;
            }
            case 9: {
                View view = (View) this.target;
                FrameLayout frameLayout = (FrameLayout) this.argument;
                // Layout direction 1 is right-to-left, so the view shrinks toward its right edge
                // there and toward its left edge otherwise.
                view.setPivotX(frameLayout.getLayoutDirection() == 1 ? view.getWidth() : 0.0f);
                // Shrinks horizontally to nothing over 4000 ms at a constant speed.
                view.animate().scaleX(0.0f).setDuration(4000L).setInterpolator(new LinearInterpolator()).start();
                return;
            }
            case 10:
                GuardOverlay.removeOverlayView((GuardOverlay) this.target, (View) this.argument);
                return;
            case 11:
                // A text from the room comes up as the screen's notice, as a chat line not in view does.
                LiveRoomActivity.showNotice((LiveRoomActivity) this.target, (String) this.argument, 3000L);
                return;
            case 12:
                LiveRoomActivity.onRoomEvent((LiveRoomActivity) this.target, (LiveRoomController.RoomEvent) this.argument);
                return;
            case 13: {
                InputMethodManager inputMethodManager = (InputMethodManager) this.target;
                View v = (View) this.argument;
                MainActivity.Companion companion = MainActivity.Companion;
                // Flag 1 asks for an implicit show, which the system may decline.
                inputMethodManager.showSoftInput(v, 1);
                return;
            }
            case 14: {
                DispatchConfig config = (DispatchConfig) this.target;
                MediaControllerState state = (MediaControllerState) this.argument;
                TimestampSource2 controller = new TimestampSource2(config.context, state);
                config.controller = controller;
                LegacyControllerCallback callback = config.callback;
                Handler handler = config.host.handler;
                if (callback != null) {
                    // A callback already in the set is only logged and is never registered a
                    // second time.
                    if (!((Set) controller.callbacks).add(callback)) {
                        Log.w("MediaControllerCompat", "the callback has already been registered");
                    } else {
                        // new Handler() binds to the looper of the thread running this task.
                        if (handler == null) {
                            handler = new Handler();
                        }
                        callback.setHandler(handler);
                        LegacyControllerImpl controllerImpl = (LegacyControllerImpl) controller.impl;
                        MediaController mediaController = controllerImpl.controller;
                        FrameworkCallback frameworkCallback = callback.frameworkCallback;
                        mediaController.registerCallback(frameworkCallback, handler);
                        Object lock = controllerImpl.lock;
                        // The binder check and the update to the map or the queue both happen
                        // under the controller's lock.
                        synchronized (lock) {
                            androidx.media3.session.legacy.IMediaSession sessionBinder = controllerImpl.sessionToken.getExtraBinder();
                            // Without the extra binder, the callback waits in pendingCallbacks
                            // instead of being registered now.
                            if (sessionBinder != null) {
                                ExtraCallback extraCallback = new ExtraCallback(callback);
                                controllerImpl.callbackMap.put(callback, extraCallback);
                                callback.extraCallback = extraCallback;
                                try {
                                    // declares the checked exception for the catch below
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    sessionBinder.registerCallbackListener(extraCallback);
                                    callback.postToHandler(13, null, null);
                                } catch (RemoteException e) {
                                    Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                                }
                            } else {
                                callback.extraCallback = null;
                                controllerImpl.pendingCallbacks.add(callback);
                            }
                        }
                    }
                } else {
                    // A null callback is reported as an illegal argument, and nothing is
                    // registered.
                    ErrorHelper.illegalArgument("callback must not be null");
                }
                return;
            }
            case 15: {
                PlayerState playerState = (PlayerState) this.target;
                ResultCallback5 resultCallback = (ResultCallback5) this.argument;
                // After release the callback is skipped, so it never sees a released player.
                if (!playerState.released) {
                    resultCallback.accept2(playerState);
                }
                return;
            }
            case 16: {
                MediaSessionCore mediaSessionCore = (MediaSessionCore) this.target;
                DrawTarget player = (DrawTarget) this.argument;
                KeyEventDispatcher keyEventDispatcher = mediaSessionCore.dispatcher;
                mediaSessionCore.player = player;
                PlayerListenerBridge listenerBridge = new PlayerListenerBridge(mediaSessionCore, player);
                // The bridge listener is attached before the session is made active below.
                player.addListener(listenerBridge);
                mediaSessionCore.playerListener = listenerBridge;
                try {
                    // declares the checked exception for the catch below
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException here is only logged, and setup continues.
                    keyEventDispatcher.broadcastCallback.onPlayerInfoChanged(0, player.buildPlayerInfo(), true, true, 0);
                } catch (RemoteException e) {
                    androidx.media3.common.util.Log.e("MediaSessionImpl", "Exception in using media1 API", e);
                }
                SessionCompatHolder sessionCompat = keyEventDispatcher.sessionCompat;
                sessionCompat.impl.session.setActive(true);
                Iterator iterator = sessionCompat.activeListeners.iterator();
                // activeListeners must be empty at this point. Any element ends in a thrown
                // exception.
                if (iterator.hasNext()) {
                    throw TextUtil.unexpectedElement(iterator);
                }
                // State and commands are taken from the new player only after its listener is
                // wired.
                mediaSessionCore.cachedState = player.buildPlayerInfo();
                mediaSessionCore.applyCommands(player.getAvailableCommands());
                return;
            }
            case 17: {
                MediaSessionCore mediaSessionCore = (MediaSessionCore) this.target;
                Runnable runnable = (Runnable) this.argument;
                runnable.run();
                return;
            }
            case 18: {
                MediaSessionCore mediaSessionCore = (MediaSessionCore) this.target;
                ((ResultCallback2) this.argument).complete(mediaSessionCore.buildSnapshot());
                return;
            }
            case 19: {
                ErrorFuture errorFuture = (ErrorFuture) this.target;
                ResultReceiver resultReceiver = (ResultReceiver) this.argument;
                SessionResult result;
                // The receiver always gets a reply. Cancellation maps to code 1, and an execution
                // failure or interrupt maps to -1.
                try {
                    // declare the checked exceptions for the catches below
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    result = (SessionResult) errorFuture.result;
                    Intrinsics.checkNotNull(result, "SessionResult must not be null");
                } catch (CancellationException e) {
                    androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Custom command cancelled", e);
                    result = new SessionResult(1);
                } catch (ExecutionException | InterruptedException e) {
                    androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Custom command failed", e);
                    result = new SessionResult(-1);
                }
                resultReceiver.send(result.resultCode, result.extras);
                return;
            }
            case 20: {
                MediaSessionCore mediaSessionCore = (MediaSessionCore) this.target;
                Intent mediaButtonIntent = (Intent) this.argument;
                CommandRequest controllerInfo = mediaSessionCore.currentControllerInfo();
                if (controllerInfo == null) {
                    ComponentName componentName = mediaButtonIntent.getComponent();
                    // With no current controller, a fallback is built from the intent's target
                    // package. If the intent has no component, the session service class name is
                    // used instead.
                    controllerInfo = new CommandRequest(new RemoteUserInfoWrapper(componentName != null ? componentName.getPackageName() : "androidx.media3.session.MediaSessionService", -1, -1), 1004001300, 6, false, null, Bundle.EMPTY);
                }
                if (!mediaSessionCore.onMediaButtonEvent(controllerInfo, mediaButtonIntent)) {
                    androidx.media3.common.util.Log.w("MSessionService", "Ignored unrecognized media button intent.");
                }
                return;
            }
            case 21: {
                MediaSessionState sessionState = (MediaSessionState) this.target;
                PlaybackSessionHolder holder = (PlaybackSessionHolder) this.argument;
                // The entry is removed first, so a second run finds nothing and skips the cancel.
                java.util.concurrent.Future pending = (java.util.concurrent.Future) sessionState.pendingBitmaps.remove(holder);
                if (pending != null) {
                    pending.cancel(false);
                }
                // pendingTask is cleared even when nothing was pending.
                holder.session.pendingTask = null;
                return;
            }
            case 22: {
                SizeResolver sizeResolver = (SizeResolver) this.target;
                IInterface controllerCallback = (ControllerCallback2) this.argument;
                Subscription subscription = sizeResolver.subscription;
                // Callbacks that match no known controller are ignored.
                CommandRequest controllerInfo = subscription.findController(controllerCallback.asBinder());
                if (controllerInfo != null) {
                    subscription.removeController(controllerInfo);
                }
                return;
            }
            case 23: {
                SizeResolver sizeResolver = (SizeResolver) this.target;
                CommandRequest controllerInfo = (CommandRequest) this.argument;
                sizeResolver.subscription.releaseController(controllerInfo);
                return;
            }
            case 24: {
                Activity activity = (Activity) this.target;
                SettingsAction onDone = (SettingsAction) this.argument;
                StorageUsageViews storageUsageViews = StorageUsageViews.INSTANCE;
                // Cache usage is computed on the current thread; only the view update is posted to
                // the UI thread.
                MediaCache.CacheUsage usage = MediaCache.INSTANCE.getUsage(activity);
                activity.runOnUiThread(new TaskRunnable2(activity, usage, onDone, 3));
                return;
            }
            case 25: {
                View progressBar = (ProgressBar) this.target;
                Activity activity = (MediaViewerActivity) this.argument;
                int marker = MediaViewerActivity.initMarker;
                progressBar.setVisibility(View.GONE);
                Snackbar.makeText(activity, "\u062a\u0639\u0630\u0651\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0645\u0644\u0641", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            case 26: {
                MessagesActivity messagesActivity = (MessagesActivity) this.target;
                Announcement announcement = (Announcement) this.argument;
                int marker = MessagesActivity.initMarker;
                // Nothing is shown once the activity is finishing or destroyed.
                if (messagesActivity.isFinishing() || messagesActivity.isDestroyed()) {
                    return;
                }
                messagesActivity.showAnnouncement(announcement, true);
                return;
            }
            case 27: {
                List messages = (List) this.target;
                ((MessagesActivity) this.argument).onMessagesLoaded(messages, true);
                return;
            }
            case 28:
                // A reports box whose load failed shows the error message.
                ((MessagesActivity) this.target).showReportsError((LinearLayout) this.argument);
                return;
            default:
                // Empties the composer if it still holds this text.
                MessagesActivity.clearComposerText((MessagesActivity) this.target, (String) this.argument);
                return;
        }
    }
}
