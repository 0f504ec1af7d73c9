package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A subject's self-logged session of today swiped away from the study-hours screen, the subject
 * having sessions on other days (left out of its row) and another subject minutes today, takes only its own minutes off
 * today and comes back on "تراجع"; left to run out, the undo bar removes it on the stand-in and
 * the other day's session stays.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyHoursDeleteTest {
  @Test
  public void swipedSessionIsUndoneOrRemoved() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000001", "student101");
    ApiClient.getApiService().saveStudyHours("save_study_hours", 101, 2, 25, "self", "today").execute();
    ApiClient.getApiService().saveStudyHours("save_study_hours", 101, 2, 50, "self", "yesterday").execute();
    ApiClient.getApiService().saveStudyHours("save_study_hours", 101, 2, 70, "timer", "yesterday").execute();
    ApiClient.getApiService().saveStudyHours("save_study_hours", 101, 1, 40, "self", "today").execute();
    StudyHoursActivity screen = (StudyHoursActivity) StartApp.openFromDrawer(StartApp.signInByTaps("0790000001", "student101"), "ساعات الدراسة");
    StartApp.follow(screen, 1500);
    View root = screen.getWindow().getDecorView();
    assertTrue(texts(root), texts(root).contains("اليوم: 1 س 5 د من 2 س"));

    swipe(screen, "اللغة العربية   25 د");
    assertTrue(texts(root), texts(root).contains("اليوم: 40 د من 2 س") && texts(root).contains("حُذفت 25 د اللغة العربية"));
    StartApp.find(root, "تراجع").performClick();
    StartApp.follow(screen, 1500);
    assertTrue(texts(root), texts(root).contains("اليوم: 1 س 5 د من 2 س") && texts(root).contains("اللغة العربية   25 د"));

    swipe(screen, "اللغة العربية   25 د");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the bar runs out: the delete goes through
    StartApp.follow(screen, 1500);
    assertTrue(texts(root), texts(root).contains("اليوم: 40 د من 2 س") && texts(root).contains("اللغة العربية   0 د"));
    unnamed.StudyLogResponse log = ApiClient.getApiService().getStudyLog("get_study_log", 101).execute().body();
    assertEquals(50, log.getDays().get(log.getDays().size() - 2).getSelf());
  }

  /** Swipes the subject row showing label through the swipe the screen attached to its list. */
  private static void swipe(StudyHoursActivity screen, String label) throws Exception {
    View row = StartApp.find(screen.getWindow().getDecorView(), label);
    assertNotNull(label, row);
    RecyclerView rv = (RecyclerView) row.getParent();
    ItemTouchHelper.Callback callback = null;
    for (int i = 0; i < rv.getItemDecorationCount(); i++) {
      if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
        java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        callback = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
      }
    }
    assertNotNull("attached swipe helper", callback);
    RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
    assertTrue(callback.getMovementFlags(rv, holder) != 0);
    callback.onSwiped(holder, ItemTouchHelper.LEFT);
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
