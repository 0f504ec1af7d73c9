/*
 * Merges a fetched homework list into the stored to-do tasks, linking each homework with a
 * positive id to a task through the source key shw_ plus its id. Homework in state 1 removes its
 * still-open task and cancels that task's reminder. Other homework adds a task unless one already
 * exists, the key was dismissed, or the title is blank. Tasks are saved and synced, and onChanged
 * is fired, only when something changed; a failed call resets the puller's last-pull mark.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilin.resalaty.PersonalEventStore;
import com.welvilin.resalaty.ReminderAlarms;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HwSubjectSyncCallback implements Callback<HomeworkResponse> {
   final Context appContext;
   final Function0 onChanged;
   final SharedPreferences prefs;
   final int userId;

   public HwSubjectSyncCallback(SharedPreferences prefs, int userId, Context appContext, Function0 onChanged) {
      this.prefs = prefs;
      this.userId = userId;
      this.appContext = appContext;
      this.onChanged = onChanged;
   }

   @Override
   public final void onFailure(Call call, Throwable error) {
      HomeworkPuller.resetLastPull();
   }

   @Override
   public final void onResponse(Call call, Response response) {
      HomeworkResponse body = (HomeworkResponse) response.body();
      // Ignore responses that arrive after the signed-in user changed
      if (body != null && Intrinsics.areEqual(body.getStatus(), "success") && this.prefs.getInt("USER_ID", 0) == this.userId) {
         Context context = this.appContext;
         Iterable homeworks = body.getItems();
         if (homeworks == null) {
            homeworks = java.util.Collections.emptyList();
         }

         SharedPreferences session = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
         Set emptySet = java.util.Collections.emptySet();
         Set stored = session.getStringSet("HW_SUBJECT_DISMISSED_V1", emptySet);
         Set source = stored != null ? stored : emptySet;
         // The set returned by getStringSet must not be modified, so a LinkedHashSet copy is
         // edited and written back.
         Set dismissed = new LinkedHashSet(source);
         List tasks = TodoStorage.loadTasks(context);
         boolean changed = false;

         for (HomeworkItem homework : (Iterable<HomeworkItem>) homeworks) {
            // Ids of 0 or less are skipped here but still enter the key list below.
            if (homework.getId() > 0) {
               String key = "shw_" + homework.getId();
               Iterator taskIterator = tasks.iterator();

               Object found;
               // Linear scan for the first task with a matching source key; found is null if none
               // matches.
               while (true) {
                  if (!taskIterator.hasNext()) {
                     found = null;
                     break;
                  }

                  found = taskIterator.next();
                  if (Intrinsics.areEqual(((TodoTask) found).getSourceKey(), key)) {
                     break;
                  }
               }

               TodoTask existing = (TodoTask) found;
               if (homework.getState() == 1) {
                  // Tasks already marked done are left in place.
                  if (existing != null && !existing.isDone()) {
                     tasks.remove(existing);
                     ReminderAlarms.cancelReminder(context, existing.getId());
                     changed = true;
                  }
               } else if (existing == null && !dismissed.contains(key) && !kotlin.text.StringsKt.isBlank(homework.getTitle())) {
                  String description = null;
                  String title = homework.getTitle();
                  String note = homework.getNote();
                  if (note != null && !kotlin.text.StringsKt.isBlank(note)) {
                     description = note;
                  }

                  String dueTime = homework.getDueTime();
                  String dueTimeCheck = homework.getDueTime();
                  boolean noDueTime = dueTimeCheck == null || kotlin.text.StringsKt.isBlank(dueTimeCheck);
                  changed = true;
                  // The description is the note only when the note is not blank. noDueTime is true
                  // for a null or blank due time, while the raw due time is still passed.
                  tasks.add(new TodoTask(title, description, dueTime, noDueTime, false, 0L, key));
               }
            }
         }

         ArrayList keys = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(homeworks, 10));
         Iterator homeworkIterator = homeworks.iterator();

         while (homeworkIterator.hasNext()) {
            keys.add("shw_" + ((HomeworkItem) homeworkIterator.next()).getId());
         }

         // Forget dismissals for homework that is no longer listed
         if (dismissed.retainAll(new java.util.HashSet(keys))) {
            // retainAll returns true only when it removed a key, so the set is rewritten only
            // then. For example, dismissed {shw_4, shw_9} with homework 4 and 7 listed saves
            // {shw_4}.
            session.edit().putStringSet("HW_SUBJECT_DISMISSED_V1", dismissed).apply();
         }

         if (changed) {
            TodoStorage.saveTasks(context, tasks);
            PersonalEventStore.syncTasks(context, tasks);
         }

         if (changed) {
            Function0 callback = this.onChanged;
            if (callback != null) {
               callback.invoke();
            }
         }
      }
   }
}
