/*
 * Runnable that pairs a kind code with a target object; run() casts the target to the type that
 * kind expects and performs one short action on it. The actions include clearing a message
 * highlight, counting down a latch, flushing a pending runnable, releasing a DRM request handle,
 * and stopping and releasing an AudioTrack. Kinds with no case of their own (6, 11, 20, 22, 24–27
 * and anything else) fall to the default, which executes a QueuedAction. A target of the wrong
 * type for its kind therefore throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.media.AudioTrack;
import android.util.Log;
import android.widget.ScrollView;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import com.pusher.client.channel.impl.BaseChannel;
import com.welvilin.resalaty.AttendanceAdapter;
import com.welvilin.resalaty.DayStripAdapter;
import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessageEditor;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable6 implements Runnable {
    /**
     * Must agree with the runtime type of target, because run() casts without checking.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable6(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MessageAdapter.Companion Companion = MessageAdapter.Companion;
                ((MessageAdapter) obj).setHighlightId(null);
                return;
            case 1:
                MediaGroupOverlay.removeOverlay((MediaGroupOverlay) obj);
                return;
            case 2:
                CountLatch countLatch = (CountLatch) obj;
                // The countdown happens under the latch's lock, and a closed latch ignores further
                // counts. For example, remaining 1 goes to 0 and calls finish(), while remaining 0
                // goes to -1 and stores an IllegalStateException as the failure instead of
                // throwing it.
                synchronized (countLatch.lock) {
                    if (countLatch.closed) {
                        return;
                    }
                    long remaining = countLatch.remaining - 1;
                    countLatch.remaining = remaining;
                    if (remaining <= 0) {
                        if (remaining < 0) {
                            IllegalStateException illegalStateException = new IllegalStateException();
                            // Re-entering the same monitor is allowed in Java, so this nested
                            // block does not deadlock.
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
                MediaPickerSheet.loadMedia((MediaPickerSheet) obj);
                return;
            case 4:
                AttendanceAdapter.Companion Companion2 = AttendanceAdapter.Companion;
                ((AttendanceAdapter.AttendanceViewHolder) obj).getSv().scrollTo(0, 0);
                return;
            case 5:
                ((BaseChannel) obj).getEventListener().onSubscriptionSucceeded(((BaseChannel) obj).getName());
                return;
            case 7:
                ((ViewToggle) obj).setVisible(true);
                return;
            case 8:
                PostDrawExecutor postDrawExecutor = (PostDrawExecutor) obj;
                Runnable runnable = postDrawExecutor.pending;
                if (runnable != null) {
                    runnable.run();
                    // The field is cleared only after the runnable returns; if the runnable
                    // throws, it stays pending.
                    postDrawExecutor.pending = null;
                    return;
                }
                return;
            case 9:
                TaskQueue.drain((TaskQueue) obj);
                return;
            case 10:
                RefCounter refCounter = (RefCounter) obj;
                // For example, a count of 2 becomes 1 and nothing else happens; 1 becomes 0 and
                // clears the tracker; 0 becomes -1 and reports an illegal state with "-1".
                int pendingCount = refCounter.pendingFlushCount - 1;
                refCounter.pendingFlushCount = pendingCount;
                if (pendingCount <= 0) {
                    if (pendingCount >= 0) {
                        // Every pending flush is done: frames queued meanwhile are dropped.
                        refCounter.outputTracker.clear();
                        return;
                    } else {
                        KeyParameterParser.throwIllegalState(String.valueOf(pendingCount));
                    }
                }
                return;
            case 12:
                CoroutineWorker worker = (CoroutineWorker) obj;
                // The coroutine job is cancelled only if the future was already cancelled; a
                // future that is running or done leaves the job alone.
                if (worker.getFuture$work_runtime_release().isCancelled()) {
                    worker.getJob$work_runtime_release().cancel((java.util.concurrent.CancellationException) null);
                    return;
                }
                return;
            case 13:
                DayStripAdapter.Companion Companion3 = DayStripAdapter.Companion;
                ScrollView scrollView = ((DayStripAdapter.DayViewHolder) obj).scroll;
                // scroll is lateinit; if it is unset, this throws instead of scrolling.
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                scrollView.smoothScrollTo(0, ((DayStripAdapter.DayViewHolder) obj).getSelection().getOffset());
                return;
            // The event is sent before the listeners are released, so they still receive it.
            case 14:
                ((AnalyticsCollector) obj).sendEvent(((AnalyticsCollector) obj).getCurrentEventTime(), 1028, new ValueEvent(8));
                ((AnalyticsCollector) obj).listeners.release();
                return;
            case 15:
                AudioPlayer audioPlayer = (AudioPlayer) obj;
                // Flag a reset once five minutes have accumulated.
                if (audioPlayer.idleTimeMs >= 300000) {
                    // The idle time is reset to 0, so the next reset flag needs another 300000 ms;
                    // below that threshold nothing changes.
                    PlayerCommands playerCommands = audioPlayer.commands;
                    ((PlayerState2) playerCommands.state).resetPending = true;
                    audioPlayer.idleTimeMs = 0L;
                    return;
                }
                return;
            case 16:
                RequestHandle requestHandle = (RequestHandle) obj;
                // The released flag makes any later run a no-op; with a null session, only the
                // reference removal and the flag update happen.
                if (!requestHandle.released) {
                    DrmSession drmSession = requestHandle.session;
                    if (drmSession != null) {
                        drmSession.release(requestHandle.dispatcher);
                    }
                    requestHandle.manager.references.remove(requestHandle);
                    requestHandle.released = true;
                    return;
                }
                return;
            case 17:
                ((ValueCallback) obj).release(null);
                return;
            case 18:
                // The element is read when this runs, so the supplier stored last is the one
                // invoked; if it is null, nothing happens.
                Function0 valueSupplier = (Function0) ((Ref.ObjectRef) obj).element;
                if (valueSupplier != null) {
                    valueSupplier.invoke();
                    return;
                }
                return;
            case 19:
                // 4 is View.INVISIBLE.
                androidx.fragment.app.FragmentTransition.setViewVisibility((ArrayList) obj, 4);
                return;
            case 21:
                ((VisibilityController) obj).setActive(false);
                return;
            case 23:
                MessageEditor.showKeyboard((MessageEditor) obj);
                return;
            case 28:
                AudioTrack audioTrack = (AudioTrack) obj;
                PcmPlayer pcmPlayerCompanion = PcmPlayer.INSTANCE;
                // stop() throws IllegalStateException on a track that was not properly
                // initialised; that is swallowed so release() still runs.
                try {
                    audioTrack.stop();
                } catch (Exception unused) {
                }
                audioTrack.release();
                return;
            // Covers every kind not listed above.
            default:
                QueuedAction queuedAction = (QueuedAction) obj;
                queuedAction.execute();
                return;
        }
    }
}
