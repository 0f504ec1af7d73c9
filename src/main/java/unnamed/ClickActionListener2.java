/*
 * Dispatches clicks for many screens through one listener. The final kind field picks a branch,
 * and the untyped target and argument are cast to whatever that branch needs. Branches run a
 * stored callback, start another screen with extras, switch a view between VISIBLE and GONE, write
 * a preference, or hand off to a method on an activity, adapter or fragment. Only the casts hold
 * the pairing of kind with types, so a wrong pairing fails with ClassCastException when the view
 * is tapped, not when the listener is built.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.HomeShellActivity;
import com.welvilin.resalaty.ListItemHandler;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.NoteOverlay;
import com.welvilin.resalaty.ParentHomeShellActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.ScheduleFragment;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.StudyHoursActivity;
import com.welvilin.resalaty.SubjectPerformanceFragment;
import com.welvilin.resalaty.SubjectListAdapter;
import com.welvilin.resalaty.SubjectTileAdapter;
import com.welvilin.resalaty.SupportGroupMonitorActivity;
import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.TeacherHomeShellActivity;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.TeacherPerformanceActivity;
import com.welvilin.resalaty.TeamListController;
import com.welvilin.resalaty.TeamTeachersActivity;
import com.welvilin.resalaty.TodoActivity;

import java.util.Calendar;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener2 implements View.OnClickListener {
   /**
    * Chooses the onClick branch, and so fixes the types that target and argument must have.
    */
   public final int kind;
   public final Object target;
   public final Object argument;

   /**
    * Parameters come as target, kind, argument. None of them are checked, so a mistake shows up
    * only on click.
    */
   public ClickActionListener2(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
      case 0: {
         Function1 callback = (Function1) this.target;
         MaterialButton button = (MaterialButton) this.argument;
         callback.invoke(button);
         return;
      }
      case 1: {
         String role = (String) this.target;
         Context context = (SettingsActivity) this.argument;
         Class homeClass;
         // areEqual accepts a null role. Null, like any value other than teacher or parent, opens
         // the default home shell.
         if (Intrinsics.areEqual(role, "teacher")) {
            homeClass = TeacherHomeShellActivity.class;
         } else if (Intrinsics.areEqual(role, "parent")) {
            homeClass = ParentHomeShellActivity.class;
         } else {
            homeClass = HomeShellActivity.class;
         }

         // With CLEAR_TOP and SINGLE_TOP, an existing home instance in the task is reused and the
         // activities above it are finished, instead of a new copy being stacked. SHOW_TOUR is
         // sent whichever home is chosen.
         Intent intent = new Intent(context, homeClass);
         // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         intent.putExtra("SHOW_TOUR", true);
         context.startActivity(intent);
         return;
      }
      case 2:
         SettingsActivity.onOptionClicked((SettingsActivity) this.target, (View) this.argument);
         return;
      case 3:
         ((ListItemHandler) this.target).onItemSelected((ListItem) this.argument);
         return;
      case 4: {
         Function1 callback = (Function1) this.target;
         PsRow row = (PsRow) this.argument;
         callback.invoke(row);
         return;
      }
      case 5: {
         StudyHoursActivity activity = (StudyHoursActivity) this.target;
         TextView label = (TextView) this.argument;
         // Toggle the away pause, adding the elapsed pause to the running total when resuming
         long pausedAt = activity.getPrefs().getLong("away_pause_at", 0L);
         // A stored 0 means not paused, and 0 is also the default for a missing key.
         if (pausedAt > 0L) {
            SharedPreferences.Editor editor = activity.getPrefs().edit();
            long pausedMs = activity.getPrefs().getLong("away_paused_ms", 0L);
            // Example: paused at 1,000 ms with 5,000 ms already stored and resumed at 4,000 ms,
            // this stores 4,000 − 1,000 + 5,000 = 8,000 ms and clears the pause mark.
            editor.putLong("away_paused_ms", System.currentTimeMillis() - pausedAt + pausedMs).putLong("away_pause_at", 0L).apply();
         } else {
            activity.getPrefs().edit().putLong("away_pause_at", System.currentTimeMillis()).apply();
         }

         // apply() updates the in-memory preferences at once, so this read sees the new state. A
         // nonzero mark shows the first label, and zero shows the second.
         label.setText(activity.getPrefs().getLong("away_pause_at", 0L) > 0L
               ? "\u0645\u062a\u0627\u0628\u0639\u0629"
               : "\u0625\u064a\u0642\u0627\u0641 \u0645\u0624\u0642\u0651\u062a");
         return;
      }
      case 6:
         SubjectTileAdapter.dispatchItemClick((SubjectTileAdapter) this.target, (SubjectData) this.argument);
         return;
      case 7: {
         EditText searchField = (EditText) this.target;
         Function1 onQuery = (Function1) this.argument;
         if (searchField != null) {
            // Showing the field focuses it; hiding it clears the text and reports an empty query. A
            // null field makes the click do nothing.
            boolean show = searchField.getVisibility() != View.VISIBLE;
            // Only VISIBLE counts as shown, so an INVISIBLE field is treated as hidden and is made
            // visible.
            searchField.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
               searchField.requestFocus();
            } else {
               searchField.setText("");
               onQuery.invoke("");
            }
         }
         return;
      }
      case 8:
         SubjectListAdapter.dispatchItemClick((SubjectListAdapter) this.target, (SubjectData) this.argument);
         return;
      case 9:
         ((SupportGroupMonitorActivity) this.target).fetchOlderMessages((TextView) this.argument);
         return;
      case 10: {
         SupGroupMsg message = (SupGroupMsg) this.target;
         Context context = (SupportGroupMonitorActivity) this.argument;
         String url = message.getMediaUrl();
         // A null media URL falls back to resolving the attachment path. If that is null too, the
         // click does nothing.
         if (url == null) {
            url = ApiClient.resolveUrlFor(ApiClient.INSTANCE, message.getAttachmentPath());
            if (url == null) {
               return;
            }
         }

         try {
            // ACTION_VIEW lets the system pick an app for the URL. startActivity throws when no
            // app can handle it.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
         } catch (Exception e) {
            // Nothing can open the link
         }
         return;
      }
      case 11: {
         Activity activity = (Activity) this.target;
         EditText dateField = (EditText) this.argument;
         // Start the picker fifteen years back
         Calendar calendar = Calendar.getInstance();
         // Calendar field 1 is YEAR; below, 2 is MONTH and 5 is DAY_OF_MONTH.
         calendar.add(1, -15);
         // The picker's month is zero-based, hence m + 1, and the English locale keeps ASCII
         // digits. For example, 3 March 2009 arrives as m = 2 and is written 2009-03-03.
         new DatePickerDialog(activity, (picker, y, m, d) -> dateField.setText(String.format(java.util.Locale.ENGLISH, "%04d-%02d-%02d", y, m + 1, d)), calendar.get(1), calendar.get(2), calendar.get(5)).show();
         return;
      }
      case 12: {
         TeacherExamEditorActivity activity = (TeacherExamEditorActivity) this.target;
         Exam exam = (Exam) this.argument;
         // The activity and exam are wrapped in a task of kind 26 and handed to
         // confirmEditIfPublished instead of being acted on here.
         activity.confirmEditIfPublished(new ActivityActionTask(activity, 26, exam));
         return;
      }
      case 13: {
         TeacherLiveLogActivity activity = (TeacherLiveLogActivity) this.target;
         LiveLectureRow lecture = (LiveLectureRow) this.argument;
         activity.loadLectureDetail(lecture);
         return;
      }
      case 14:
         ((TeacherPerformanceActivity) this.target).selectPeriod((String) this.argument);
         return;
      case 15: {
         androidx.fragment.app.Fragment fragment = (SubjectPerformanceFragment) this.target;
         Context context = (Context) this.argument;
         // The fragment launches the screen; the stored context is used only to build the intent.
         fragment.startActivity(new Intent(context, TeacherPerformanceActivity.class));
         return;
      }
      case 16: {
         LinearLayout section = (LinearLayout) this.target;
         TextView arrow = (TextView) this.argument;
         // Anything but VISIBLE expands, INVISIBLE included, and the arrow text switches between
         // two glyphs to match the new state.
         boolean expand = section.getVisibility() != View.VISIBLE;
         section.setVisibility(expand ? View.VISIBLE : View.GONE);
         arrow.setText(expand ? "\u25be" : "\u25b8");
         return;
      }
      case 17:
         ScheduleFragment.handleClick((Context) this.target, (ScheduleFragment) this.argument);
         return;
      case 18:
         TeamListController.onStudentClicked((TeamListController) this.target, (TeamStudent) this.argument);
         return;
      case 19: {
         TeamTeachersActivity activity = (TeamTeachersActivity) this.target;
         TeamTeacherRow teacher = (TeamTeacherRow) this.argument;
         VibratorHelper.vibrate(activity);
         int teacherId = teacher.getId();
         String name = teacher.getName();
         // Opens another TeamTeachersActivity scoped to this teacher, and a null name is replaced
         // by a fixed title.
         activity.startActivity(new Intent(activity, TeamTeachersActivity.class).putExtra("TEACHER_ID", teacherId)
               .putExtra("TITLE", name == null ? "\u0627\u0644\u0645\u062f\u0631\u0651\u0633" : name));
         // Called right after startActivity so that the slide animations apply to this transition.
         activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
         return;
      }
      case 20: {
         TeamTeachersActivity activity = (TeamTeachersActivity) this.target;
         TeacherMaterial material = (TeacherMaterial) this.argument;
         activity.openMaterial(material);
         return;
      }
      case 21: {
         Context context = (TeamTeachersActivity) this.target;
         TeamSubject subject = (TeamSubject) this.argument;
         VibratorHelper.vibrate(context);
         Intent intent = new Intent(context, LiveRoomActivity.class).putExtra("SUBJECT_ID", subject.getId());
         String name = subject.getName();
         Intent namedIntent = intent.putExtra("SUBJECT_NAME", name != null ? name : "");
         // USER_ID is read from TEAM_MANAGER_ID (0 if absent) and the role is fixed to
         // partner_manager. A missing subject name or user name is sent as an empty string.
         context.startActivity(namedIntent.putExtra("USER_ID",
               context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("TEAM_MANAGER_ID", 0))
               .putExtra("USER_ROLE", "partner_manager").putExtra("USER_NAME", context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_NAME", "")));
         return;
      }
      case 22: {
         TodoActivity activity = (TodoActivity) this.target;
         TodoActivity.Row.HeaderRow header = (TodoActivity.Row.HeaderRow) this.argument;
         String groupKey = header.getGroupKey();
         boolean open = !header.isExpanded();
         // Stores the inverse of the header's current state under open_ plus its group key, then
         // asks the activity to refresh its rows. For example, an expanded group math writes
         // open_math = false.
         activity.getSharedPreferences("TodoPrefs", Context.MODE_PRIVATE).edit().putBoolean("open_" + groupKey, open).apply();
         activity.refreshRows();
         return;
      }
      case 23: {
         Function1 callback = (Function1) this.target;
         TextView label = (TextView) this.argument;
         callback.invoke(label);
         return;
      }
      default: {
         // Any kind outside 0–23 lands here and treats target as a NoteOverlay: a tap on its
         // note bubble fades the bubble out, and the notes are reloaded if the media changed.
         NoteOverlay overlay = (NoteOverlay) this.target;
         overlay.fadeOutBubble((LinearLayout) this.argument);
         overlay.loadNotes();
         return;
      }
      }
   }
}
