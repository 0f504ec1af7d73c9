/*
 * Implements Kotlin's Function0 so one object can serve as a no-argument callback for many
 * screens. The mode fixed at construction picks a branch in invoke, and that branch casts target
 * and arg to the types it needs, so a mismatched pairing fails with ClassCastException. The
 * branches open a student account, show a student picker, start a teacher chat, drop a to-do
 * task's reminder and record dismissed homework keys, or forward to VideoPlayerActivity helpers.
 * Every branch returns Unit except mode 7, which returns a boxed Float.
 */
package unnamed;

import com.example.studntapp.ChildInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.AccountSwitcher2;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ReminderAlarms;
import com.welvilin.resalaty.ScheduleFragment;
import com.welvilin.resalaty.TeamTeachersActivity;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.UiFactory;
import com.welvilin.resalaty.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;

// Runs one of several deferred UI actions; mode picks the action, target and arg carry its inputs.
public final class ActionRunner implements Function0 {
    public final int mode;
    public final Object target;
    public final Object arg;

    /**
     * The argument order differs from the field order: the target comes first, then the mode, then
     * the argument.
     */
    public ActionRunner(Object obj, int i, Object obj2) {
        mode = i;
        target = obj;
        arg = obj2;
    }

    @Override
    public final Object invoke() {
        // Stays 0 in mode 2 when the teacher has no first child, so OPEN_CHILD_ID is always
        // present.
        int childId = 0;
        Unit unit = Unit.INSTANCE;
        Object arg = this.arg;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ScheduleFragment scheduleFragment = (ScheduleFragment) target;
                TeamPerson child = (TeamPerson) arg;
                UiFactory uiFactory = UiFactory.INSTANCE;
                // requireActivity throws if the fragment is no longer attached when the callback
                // runs.
                androidx.fragment.app.FragmentActivity hostActivity = scheduleFragment.requireActivity();
                uiFactory.getClass();
                UiFactory.openStudentAccount(hostActivity, child.getId(), child.getName(), child.getGrade(), child.getImage());
                return unit;
            case 1:
                ScheduleFragment scheduleFragment2 = (ScheduleFragment) target;
                List<TeamPerson> list = (List) arg;
                androidx.fragment.app.FragmentActivity hostActivity2 = scheduleFragment2.requireActivity();
                AccountSwitcher2 accountSwitcher2 = AccountSwitcher2.INSTANCE;
                // The list is presized from the input size, and collectionSizeOrDefault falls back
                // to 10 for non-collections. Each TeamPerson becomes one ChildInfo in the same
                // order, with 0 passed in the fourth position.
                ArrayList<ChildInfo> profiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (final TeamPerson teamPerson : list) {
                    profiles.add(new ChildInfo(teamPerson.getName(), teamPerson.getId(), teamPerson.getImage(), 0, teamPerson.getGrade(), teamPerson.getGender()));
                }
                // The picker's result goes to a PickerCallback bound to the same host activity.
                final PickerCallback callback = new PickerCallback(hostActivity2, 2);
                accountSwitcher2.getClass();
                AccountSwitcher2.showAccountPicker(hostActivity2, profiles, 0, "\u0637\u0644\u0627\u0628 \u0627\u0644\u062d\u0635\u0651\u0629", "\u0627\u062e\u062a\u0631 \u0637\u0627\u0644\u0628\u0627\u064b \u0644\u0641\u062a\u062d \u062d\u0633\u0627\u0628\u0647", callback);
                return unit;
            case 2:
                Context context = (TeamTeachersActivity) target;
                TeamTeacherDetail teamTeacherDetail = (TeamTeacherDetail) arg;
                TeamTeachersActivity.Companion companion = TeamTeachersActivity.Companion;
                // Starts the chat screen on a teacher conversation keyed by the teacher's id.
                Intent putExtra = new Intent(context, MessagesActivity.class).putExtra("OPEN_CHAT_ID", teamTeacherDetail.getId()).putExtra("OPEN_CHAT_TYPE", "teacher");
                String name = teamTeacherDetail.getName();
                // A null name becomes an empty string, so OPEN_CHAT_NAME is always sent as a
                // String extra.
                if (name == null) {
                    name = "";
                }
                Intent putExtra2 = putExtra.putExtra("OPEN_CHAT_NAME", name);
                List<TeamPerson> children = teamTeacherDetail.getKids();
                // Uses the first kid when one exists. For example, kids [id 7, id 9] give
                // OPEN_CHILD_ID 7, while a null or empty list keeps 0.
                TeamPerson firstChild = children != null ? (TeamPerson) CollectionsKt.firstOrNull(children) : null;
                if (firstChild != null) {
                    childId = firstChild.getId();
                }
                context.startActivity(putExtra2.putExtra("OPEN_CHILD_ID", childId));
                return unit;
            case 3:
                Activity activity = (TeamTeachersActivity) target;
                TeamPerson teamPerson2 = (TeamPerson) arg;
                TeamTeachersActivity.Companion companion2 = TeamTeachersActivity.Companion;
                UiFactory uiFactory2 = UiFactory.INSTANCE;
                uiFactory2.getClass();
                UiFactory.openStudentAccount(activity, teamPerson2.getId(), teamPerson2.getName(), teamPerson2.getGrade(), teamPerson2.getImage());
                // The teachers screen is finished right after the account screen is launched, so
                // it is removed from the back stack.
                activity.finish();
                return unit;
            case 4:
                TodoActivity todoActivity = (TodoActivity) target;
                TodoTask task = (TodoTask) arg;
                int todoZero = TodoActivity.ZERO;
                ReminderAlarms.INSTANCE.getClass();
                // The task's alarm is cancelled by task id before its source key is looked at, so
                // this happens for every task.
                ReminderAlarms.cancelReminder(todoActivity, task.getId());
                HomeworkPuller.INSTANCE.getClass();
                String key = task.getSourceKey();
                // A null key skips straight to persistTasks. startsWith here is case-sensitive, so
                // "shw_12" is kept and "SHW_12" is not.
                if (key != null) {
                    // Only homework-subject keys are remembered as dismissed
                    if (!StringsKt.startsWith(key, "shw_", false)) {
                        key = null;
                    }
                    if (key != null) {
                        SharedPreferences sharedPreferences = todoActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
                        Set<String> emptySet = java.util.Collections.emptySet();
                        Set<String> stringSet = sharedPreferences.getStringSet("HW_SUBJECT_DISMISSED_V1", emptySet);
                        if (stringSet != null) {
                            emptySet = stringSet;
                        }
                        // Copies the stored set into a new LinkedHashSet, because the set returned
                        // by getStringSet must not be modified in place.
                        LinkedHashSet<String> dismissed = new LinkedHashSet<>(emptySet);
                        // add returns false for a key that is already stored, so a repeat
                        // dismissal writes nothing. apply saves in the background.
                        if (dismissed.add(key)) {
                            sharedPreferences.edit().putStringSet("HW_SUBJECT_DISMISSED_V1", dismissed).apply();
                        }
                    }
                }
                // Runs whether or not a key was recorded.
                todoActivity.persistTasks();
                return unit;
            case 5:
                TodoActivity.syncTasks((TodoActivity) target, (ArrayList) arg);
                return unit;
            case 6:
                VideoPlayerActivity.updateDownloadLabel((VideoPlayerActivity) target, (TextView) arg);
                return unit;
            case 7:
                LinearLayout linearLayout = (LinearLayout) target;
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) arg;
                int videoZero = VideoPlayerActivity.DEFAULT_ZERO;
                int[] location = new int[2];
                linearLayout.getLocationInWindow(location);
                // Gives the layout's top edge in window pixels, minus 12dp. For example, y = 400
                // at density 2.0 gives 400 − 24 = 376.0. The result is a Float rather than Unit,
                // so callers must read it as a number.
                return location[1] - 12.0f * videoPlayerActivity.getResources().getDisplayMetrics().density;
            case 8:
                VideoPlayerActivity.removeChapter((VideoPlayerActivity) target, (Chapter) arg);
                return unit;
            case 9:
                VideoPlayerActivity.removePeak((VideoPlayerActivity) target, (PeakMarker) arg);
                return unit;
            case 10:
                VideoPlayerActivity.removeCheckpoint((VideoPlayerActivity) target, (Checkpoint) arg);
                return unit;
            default:
                // Handles every mode outside 0–10. It runs the supplied callback first and only
                // then saves the video metadata with a fixed status label.
                Function0 valueSupplier = (Function0) target;
                VideoPlayerActivity videoPlayerActivity2 = (VideoPlayerActivity) arg;
                int videoZero2 = VideoPlayerActivity.DEFAULT_ZERO;
                valueSupplier.invoke();
                videoPlayerActivity2.saveVideoMeta("\u062d\u064f\u0630\u0641 \u2713");
                return unit;
        }
    }
}
