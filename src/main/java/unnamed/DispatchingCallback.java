/*
 * Routes callbacks from many listener interfaces to one stored target object, and the int kind
 * picks the branch in accept, onValueChanged, onRefresh and apply. Each branch casts target, and
 * often the incoming value, to the type it expects, so a kind paired with a target of another type
 * throws ClassCastException when the callback fires. onStateChanged, onFileReady, accept2,
 * onResult and onApplyWindowInsets ignore kind and each use target as one fixed type. Both fields
 * are final and set once in the constructor, so an instance serves one purpose for its whole life.
 */
package unnamed;

import android.app.Activity;
import androidx.media3.session.SessionResult;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.Surface;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvilin.resalaty.MediaEditorActivity;
import com.welvilin.resalaty.MediaPickerActivity;
import com.welvilin.resalaty.NotificationsActivity;
import com.welvilin.resalaty.OnlineLecturesActivity;
import com.welvilin.resalaty.PersonalGroupActivity;
import com.welvilin.resalaty.ProgressStatementActivity;
import com.welvilin.resalaty.ReportActivity;
import com.welvilin.resalaty.ReportFragment;
import com.welvilin.resalaty.ScheduleFragment;
import com.welvilin.resalaty.SelfTestActivity;
import com.welvilin.resalaty.SubjectPerformanceFragment;
import com.welvilin.resalaty.SupportListActivity;
import com.welvilin.resalaty.TeacherCourseAccountsActivity;
import com.welvilin.resalaty.TeacherExamsActivity;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.TeacherPerformanceActivity;
import com.welvilin.resalaty.TeacherReportActivity;
import com.welvilin.resalaty.TeamReportFragment;
import com.welvilin.resalaty.TeamTeachersActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class DispatchingCallback implements ResultCallback5, ValueListener, RemoteCallbackListener, StateListener2, Consumer2, ResultCallback6, EventCallback, OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener, Completable {
    /**
     * Object the callbacks act on; its runtime type must match the cast of the branch that kind
     * selects, for example a Surface for kind 5 in accept or a PendingIntent in onStateChanged.
     */
    public final Object target;
    /**
     * Chooses the branch in the kind-switched methods; a value with no case falls to that switch's
     * default, so an unknown kind runs the default cast rather than doing nothing.
     */
    public final int kind;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(PlaybackServiceCallback playbackServiceCallback, int index) throws RemoteException {
        // Passes the stored PendingIntent along with the given index; a RemoteException from the
        // callback propagates to the caller.
        playbackServiceCallback.onSessionActivityChanged(index, (PendingIntent) target);
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 5 -> {
                Surface surface = (Surface) target;
                DrawTarget drawTarget = (DrawTarget) value;
                // The draw target is readied before its player is touched, then the old output is
                // released and pending work cleared before the new surface is set.
                drawTarget.ensureReady();
                PlayerController controller = drawTarget.player;
                controller.releaseOutput();
                controller.clearPending();
                controller.setOutputSurface(surface);
                // A null surface gives mode 0 and any surface gives -1; the same value is passed
                // as both arguments.
                int mode = surface == null ? 0 : -1;
                controller.setScalingMode(mode, mode);
            }
            case 16 -> {
                SubtitleSampleExtractor self = (SubtitleSampleExtractor) target;
                androidx.media3.extractor.text.CuesWithTiming cue = (androidx.media3.extractor.text.CuesWithTiming) value;
                // Each cue group is encoded together with its duration and stored under its start
                // time, and it is kept in self.cues even when it is not written.
                CueSample sample = new CueSample(cue.startTimeUs, new androidx.media3.extractor.text.CueEncoder().encode(cue.cues, cue.durationUs));
                self.cues.add(sample);
                long seekTimeUs = self.seekTimeUs;
                // Writes only when seekTimeUs equals -9223372036854775807 or the cue starts at or
                // after it; with seekTimeUs 5000000, a cue at 4000000 is stored but not written.
                if (seekTimeUs == -9223372036854775807L || cue.startTimeUs >= seekTimeUs)
                    self.writeCue(sample);
            }
            case 17 ->
                    ((ArrayBuilder2) target).add((androidx.media3.extractor.text.CuesWithTiming) value);
            default ->
                    ((ErrorListener) target).onError((RendererException) value);
        }
    }

    /**
     * As a listener event, the value goes through the same branches as accept.
     */
    @Override
    public void invoke(Object value) {
        accept(value);
    }

    @Override
    public void onFileReady(Object value) {
        FileTaskState fileTask = (FileTaskState) value;
        FileProcessor self = (FileProcessor) target;
        FilterState2 filterState2 = self.filterState;
        // Throws NullPointerException before the executor is shut down if the processor has no
        // filter state, so the done callback does not run in that case.
        Objects.requireNonNull(filterState2);

        // The executor is shut down before the done callback runs; shutdown lets tasks already
        // submitted finish but accepts no new ones.
        self.executor.shutdown();
        Objects.requireNonNull(fileTask);
        Objects.requireNonNull(filterState2);
        fileTask.done.invoke(Uri.fromFile(fileTask.file));
    }

    @Override
    public void accept2(PlayerState state) {
        PlayerInfo pendingInfo = (PlayerInfo) target;
        // The pending info replaces the current one only when the state is active, its command
        // queue is empty, the pending sequence is strictly greater and AtomicHelper.isNewer
        // agrees; equal sequences leave the state unchanged.
        if (state.isActive() && state.commandQueue.items.isEmpty()) {
            PlayerInfo currentInfo = state.info;
            if (currentInfo.sequence < pendingInfo.sequence) {
                if (AtomicHelper.isNewer(pendingInfo, currentInfo)) state.info = pendingInfo;
            }
        }
    }

    @Override
    public void onValueChanged(Object value) {
        switch (kind) {
            case 1 ->
                    MediaEditorActivity.onPickerResult((MediaEditorActivity) target, (ActivityResult) value);
            case 2 -> {
                MediaPickerActivity activity = (MediaPickerActivity) target;
                ActivityResult result = (ActivityResult) value;
                Objects.requireNonNull(result);
                Intent data = result.getData();
                // -1 is Activity.RESULT_OK; any other code, a cancel included, finishes the
                // activity as cancelled with no data.
                if (result.getResultCode() != -1) {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                } else {
                    Intent result1 = new Intent();
                    ArrayList<String> list;
                    // Missing data or a missing extra becomes an empty list, so the returned
                    // intent always carries both PICKED_URIS and PICKED_CAPS.
                    if (data == null || (list = data.getStringArrayListExtra("PICKED_URIS")) == null) list = new ArrayList<>();
                    Intent intent = result1.putStringArrayListExtra("PICKED_URIS", list);
                    if (data == null || (list = data.getStringArrayListExtra("PICKED_CAPS")) == null) list = new ArrayList<>();
                    // PICKED_CAPTION is always set to an empty string, whatever the incoming data
                    // holds.
                    Intent result2 = intent.putStringArrayListExtra("PICKED_CAPS", list)
                            .putExtra("PICKED_CAPTION", "");
                    Objects.requireNonNull(result2);
                    activity.setResult(Activity.RESULT_OK, result2);
                    activity.finish();
                }
            }
            // Any kind other than 1 and 2 treats the value as a picked Uri for
            // PersonalGroupActivity.
            default ->
                    PersonalGroupActivity.handlePickedUri((PersonalGroupActivity) target, (Uri) value);
        }
    }

    /**
     * The request is ignored; only the draw target reaches the stored consumer.
     */
    @Override
    public void onResult(DrawTarget drawTarget, CommandRequest request) {
        ((Consumer2) target).accept(drawTarget);
    }

    @Override
    public void onRefresh() {
        // Each kind maps to one screen's reload method; kinds 15 and 25 pass fixed flags (false to
        // loadMap, true to loadSchedule), and any kind not listed is treated as a
        // TeamTeachersActivity.
        switch (kind) {
            case 8 -> {
                NotificationsActivity notificationsActivity = (NotificationsActivity) target;
                int integer = NotificationsActivity.DEFAULT_VALUE;
                notificationsActivity.refresh();
            }
            case 9 -> {
                OnlineLecturesActivity onlineLecturesActivity = (OnlineLecturesActivity) target;
                int integer = OnlineLecturesActivity.DEFAULT_VALUE;
                onlineLecturesActivity.refresh();
            }
            case 13 -> {
                ReportActivity reportActivity = (ReportActivity) target;
                int integer = ReportActivity.DEFAULT_VALUE;
                reportActivity.refresh();
            }
            case 14 -> {
                ReportFragment reportFragment = (ReportFragment) target;
                ReportFragment.Companion companion = ReportFragment.Companion;
                reportFragment.loadDashboard();
            }
            case 15 -> {
                SelfTestActivity selfTestActivity = (SelfTestActivity) target;
                SelfTestActivity.Companion companion = SelfTestActivity.Companion;
                selfTestActivity.loadMap(false);
            }
            case 18 -> {
                SupportListActivity supportListActivity = (SupportListActivity) target;
                supportListActivity.reload();
            }
            case 19 -> {
                TeacherCourseAccountsActivity teacherCourseAccountsActivity = (TeacherCourseAccountsActivity) target;
                teacherCourseAccountsActivity.loadAccounts();
            }
            case 20 -> {
                TeacherExamsActivity teacherExamsActivity = (TeacherExamsActivity) target;
                TeacherExamsActivity.StatusBadgeFactory statusBadgeFactory = TeacherExamsActivity.Companion;
                teacherExamsActivity.loadExams();
            }
            case 21 -> {
                TeacherLiveLogActivity teacherLiveLogActivity = (TeacherLiveLogActivity) target;
                int integer = TeacherLiveLogActivity.NO_VALUE;
                teacherLiveLogActivity.loadLog();
            }
            case 22 -> {
                TeacherPerformanceActivity teacherPerformanceActivity = (TeacherPerformanceActivity) target;
                teacherPerformanceActivity.loadPerformance();
            }
            case 23 -> {
                TeacherReportActivity teacherReportActivity = (TeacherReportActivity) target;
                int integer = TeacherReportActivity.DEFAULT_VALUE;
                teacherReportActivity.refresh();
            }
            case 24 ->
                    ((SubjectPerformanceFragment) target).loadData();
            case 25 ->
                    ((ScheduleFragment) target).loadSchedule(true);
            case 26 ->
                    ((TeamReportFragment) target).loadTeamReport();
            default -> {
                TeamTeachersActivity teamTeachersActivity = (TeamTeachersActivity) target;
                TeamTeachersActivity.Companion companion = TeamTeachersActivity.Companion;
                teamTeachersActivity.loadData();
            }
        }
    }

    @Override
    public Object apply(MediaSessionCore drawTarget, CommandRequest request, int commandId) {
        // Kind 4 dispatches the request with the stored argument and returns whatever dispatch
        // returns; every other kind returns ErrorFuture.COMPLETED.
        switch (kind) {
            case 4 -> {
                return drawTarget.dispatch(request, (CommandArgument) target);
            }
            default -> {
                ErrorFuture future = ErrorFuture.COMPLETED;
                ResultCallback6 callback = (ResultCallback6) target;
                // Only when the session core is unavailable does the callback get its player and
                // an error go out for commandId as a SessionResult of code 0; when it is
                // available, nothing is sent.
                if (!drawTarget.isAvailable()) {
                    callback.onResult(drawTarget.player, request);
                    SizeResolver.sendError(request, commandId, new SessionResult(0));
                }
                return future;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The activity handles the insets, and the same insets object is returned as received.
        ProgressStatementActivity.applyInsets((ProgressStatementActivity) target, view, insets);
        return insets;
    }
}
