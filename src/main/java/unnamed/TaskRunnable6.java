package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.util.Log;
import android.widget.ScrollView;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.pusher.client.channel.impl.BaseChannel;
import com.welvilin.resalaty.AttendanceAdapter;
import com.welvilin.resalaty.DayStripAdapter;
import com.welvilin.resalaty.ExamHistoryActivity;
import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessageEditor;

import java.util.ArrayList;
import java.util.Objects;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.EglBase10Impl;
import livekit.org.webrtc.EglBase14Impl;
import livekit.org.webrtc.EglRenderer;

public final class TaskRunnable6 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable6(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int switchingField = this.kind;
        int i2 = 0;
        Object obj = this.target;
        switch (switchingField) {
            case 0:
                MessageAdapter.Companion Companion = MessageAdapter.Companion;
                ((MessageAdapter) obj).setHighlightId(null);
                return;
            case 1:
                MediaGroupOverlay.closeOverlay((MediaGroupOverlay) obj);
                return;
            case 2:
                CountLatch countLatch = (CountLatch) obj;
                synchronized (countLatch.lock) {
                    if (countLatch.closed) {
                        return;
                    }
                    long j = countLatch.remaining - 1;
                    countLatch.remaining = j;
                    if (j <= 0) {
                        if (j < 0) {
                            IllegalStateException illegalStateException = new IllegalStateException();
                            synchronized (countLatch.lock) {
                                countLatch.failure = illegalStateException;
                            }
                        } else {
                            countLatch.finish();
                        }
                    }
                }
                return;
            case 3:
                MediaPickerSheet.dismissSheet((MediaPickerSheet) obj);
                return;
            case 4:
                AttendanceAdapter.Companion Companion2 = AttendanceAdapter.Companion;
                ((AttendanceAdapter.AttendanceViewHolder) obj).getScrollView().scrollTo(0, 0);
                return;
            case 5:
                BaseChannel.b((BaseChannel) obj);
                return;
            case 6:
                ((CarouselLayoutManager) obj).u0();
                return;
            case 7:
                ((ViewToggle) obj).setVisible(true);
                return;
            case 8:
                PostDrawExecutor postDrawExecutor = (PostDrawExecutor) obj;
                Runnable runnable = postDrawExecutor.pending;
                if (runnable != null) {
                    runnable.run();
                    postDrawExecutor.pending = null;
                    return;
                }
                return;
            case 9:
                TaskQueue.drain((TaskQueue) obj);
                return;
            case 10:
                AttentionAnimatorListener courseEditorFragmentCompanion = (AttentionAnimatorListener) obj;
                int i3 = courseEditorFragmentCompanion.pendingCount - 1;
                courseEditorFragmentCompanion.pendingCount = i3;
                if (i3 <= 0) {
                    if (i3 >= 0) {
                        courseEditorFragmentCompanion.callback.onFinished();
                        return;
                    } else {
                        KeyParameterParser.throwIllegalState(String.valueOf(i3));
                    }
                }
                return;
            case 11:
                final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) obj;
                if (!(constraintTrackingWorker.m.value instanceof StopSignal)) {
                    Object obj2 = constraintTrackingWorker.g().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    String str = obj2 instanceof String ? (String) obj2 : null;
                    ResourceTagFormatter resourceTagFormatter = ResourceTagFormatter.get();
                    String str2 = ConstraintTrackingConstants.TAG;
                    if (str != null && str.length() != 0) {
                        WorkerFactory workerFactory = constraintTrackingWorker.i();
                        Context context = constraintTrackingWorker.a();
                        WorkerParameters workParams = constraintTrackingWorker.c;
                        workerFactory.getClass();
                        ListenableWorker delegate = WorkerFactory.a(context, str, workParams);
                        constraintTrackingWorker.p = delegate;
                        if (delegate == null) {
                            resourceTagFormatter.debug(str2, "No worker to delegate to.");
                            Deferred deferred = constraintTrackingWorker.m;
                            deferred.getClass();
                            deferred.set(new FailureAction());
                            return;
                        }
                        WorkManagerInstance workManager = WorkManagerInstance.getInstance(constraintTrackingWorker.a());
                        WorkSpecQuery workSpecQuery = workManager.database.workSpecQuery();
                        String uuid = constraintTrackingWorker.e().toString();
                        uuid.getClass();
                        WorkSpecRecord workSpec = workSpecQuery.getWorkSpec(uuid);
                        if (workSpec == null) {
                            Deferred deferred = constraintTrackingWorker.m;
                            deferred.getClass();
                            deferred.set(new FailureAction());
                            return;
                        }
                        ConstraintController2 constraintController2 = new ConstraintController2(Objects.requireNonNull(workManager.trackers), constraintTrackingWorker);
                        constraintController2.replaceSpecs(CollectionUtils.listOf(workSpec));
                        String uuid2 = constraintTrackingWorker.e().toString();
                        uuid2.getClass();
                        if (!constraintController2.areConstraintsMet(uuid2)) {
                            resourceTagFormatter.debug(str2, "Constraints not met for delegate ".concat(str) + ". Requesting retry.");
                            Deferred deferred2 = constraintTrackingWorker.m;
                            deferred2.getClass();
                            deferred2.set(new RetryAction());
                            return;
                        }
                        resourceTagFormatter.debug(str2, "Constraints met for delegate ".concat(str));
                        try {
                            DelegateFuture delegateFutureN = constraintTrackingWorker.p.n();
                            delegateFutureN.getClass();
                            delegateFutureN.addListener(new TaskRunnable7(constraintTrackingWorker, 21, delegateFutureN), constraintTrackingWorker.b());
                            return;
                        } catch (Throwable th) {
                            String str3 = ConstraintTrackingConstants.TAG;
                            String strConcatThreeStrings = HashUtils.concatThreeStrings("Delegated worker ", str, " threw exception in startWork.");
                            if (resourceTagFormatter.level <= 3) {
                                Log.d(str3, strConcatThreeStrings, th);
                            }
                            synchronized (constraintTrackingWorker.d) {
                                if (!constraintTrackingWorker.h) {
                                    Deferred deferred3 = constraintTrackingWorker.m;
                                    deferred3.getClass();
                                    deferred3.set(new FailureAction());
                                    return;
                                } else {
                                    resourceTagFormatter.debug(str3, "Constraints were unmet, Retrying.");
                                    Deferred deferred4 = constraintTrackingWorker.m;
                                    deferred4.getClass();
                                    deferred4.set(new RetryAction());
                                    return;
                                }
                            }
                        }
                    }
                    resourceTagFormatter.error(str2, "No worker to delegate to.");
                    Deferred deferred5 = constraintTrackingWorker.m;
                    deferred5.getClass();
                    deferred5.set(new FailureAction());
                    return;
                }
                return;
            case 12:
                CoroutineWorker coroutineWorkerCompanion = (CoroutineWorker) obj;
                if (coroutineWorkerCompanion.d.c instanceof StopSignal) {
                    coroutineWorkerCompanion.c.c(null);
                    return;
                }
                return;
            case 13:
                DayStripAdapter.Companion Companion3 = DayStripAdapter.Companion;
                ScrollView scrollView = ((DayStripAdapter.DayViewHolder) obj).scroll;
                if (scrollView == null) {
                    Objects2.throwUninitialized("scroll");
                    throw null;
                }
                scrollView.smoothScrollTo(0, ((DayStripAdapter.DayViewHolder) obj).getSelection().getOffset());
                return;
            case 14:
                ((AnalyticsCollector) obj).Z(((AnalyticsCollector) obj).a(), 1028, new DisplayMode(8));
                ((AnalyticsCollector) obj).r.d();
                return;
            case 15:
                AudioPlayer audioPlayer = (AudioPlayer) obj;
                // Flag a reset once five minutes have accumulated.
                if (audioPlayer.idleTimeMs >= 300000) {
                    PlayerCommands playerCommands = audioPlayer.commands;
                    ((PlayerState2) playerCommands.state).resetPending = true;
                    audioPlayer.idleTimeMs = 0L;
                    return;
                }
                return;
            case 16:
                RequestHandle requestHandle = (RequestHandle) obj;
                if (!requestHandle.released) {
                    DrmSession drmSession = requestHandle.session;
                    if (drmSession != null) {
                        drmSession.c(requestHandle.eventDispatcher);
                    }
                    requestHandle.owner.handles.remove(requestHandle);
                    requestHandle.released = true;
                    return;
                }
                return;
            case 17:
                ((ValueCallback) obj).onValue(null);
                return;
            case 18:
                ValueSupplier valueSupplier = (ValueSupplier) ((ActionListener) obj).action;
                if (valueSupplier != null) {
                    valueSupplier.get();
                    return;
                }
                return;
            case 19:
                Dispatcher2.dispatch(4, (ArrayList) obj);
                return;
            case 20:
                androidx.fragment.app.h controller = (androidx.fragment.app.h) obj;
                if (androidx.fragment.app.b0.L(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed");
                }
                ArrayList arrayList = controller.c;
                int size = arrayList.size();
                while (i2 < size) {
                    Object obj3 = arrayList.get(i2);
                    i2++;
                    ((androidx.fragment.app.i) obj3).a.c(controller);
                }
                return;
            case 21:
                ((VisibilityController) obj).setActive(false);
                return;
            case 22:
                ExposedDropdownMenuDelegate exposedDropdownMenuDelegate = (ExposedDropdownMenuDelegate) obj;
                boolean popupShowing = exposedDropdownMenuDelegate.dropdown.isPopupShowing();
                exposedDropdownMenuDelegate.setPopupShowing(popupShowing);
                exposedDropdownMenuDelegate.dropdownClickPending = popupShowing;
                return;
            case 23:
                MessageEditor.requestInputFocus((MessageEditor) obj);
                return;
            case 24:
                EglBase10Impl.EglConnection.a((EglBase10Impl.EglConnection) obj);
                return;
            case 25:
                EglBase14Impl.EglConnection.a((EglBase14Impl.EglConnection) obj);
                return;
            case 26:
                EglRenderer.g((EglRenderer) obj);
                return;
            case 27:
                ((EglBase.EglConnection) obj).release();
                return;
            case 28:
                AudioTrack audioTrack = (AudioTrack) obj;
                PcmPlayer pcmPlayerCompanion = PcmPlayer.INSTANCE;
                try {
                    audioTrack.stop();
                } catch (Exception unused) {
                }
                audioTrack.release();
                return;
            default:
                QueuedAction queuedAction = (QueuedAction) obj;
                int menuToday = ExamHistoryActivity.MENU_TODAY;
                queuedAction.execute();
                return;
        }
    }
}
