/*
 * Drives the notification centre under Robolectric against the backend that StartApp starts. Each
 * test signs a student in, builds NotificationsActivity directly and waits with StartApp.follow
 * for the list to load. The first test finds the row whose notification id is 1 and checks that a
 * click on it flips NotificationFilter.isRead. The second pulls the screen's ItemTouchHelper
 * callback out by reflection and fires a left swipe on that same row. It then checks the undo bar,
 * the read mark that is held back until the bar runs out, and that a refresh does not bring the
 * row back.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.NotificationData;

/** A student's notification centre lists their notifications from the stand-in; opening one marks it read; one swiped away stays away. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
  @Test
  public void listsOwnNotificationsAndOpeningMarksRead() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();

    NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(screen.findViewById(R.id.rvNotifications), out);
    String list = out.toString();
    assertTrue(list, list.contains("واجب جديد") && list.contains("تذكير بالاختبار"));
    assertFalse(list, list.contains("إشعار لغيرك"));

    RecyclerView rv = screen.findViewById(R.id.rvNotifications);
    int pos = -1;
    // Every adapter position is scanned instead of assuming id 1 comes first, because the server
    // decides the list order; pos stays -1 when no row has that id.
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      NotificationData n = NotificationsActivity.getAdapter(screen).getNotificationAt(i);
      if (n != null && n.getId() == 1) pos = i;
    }
    // The unread state is asserted before the click, so the assertTrue after it shows that the
    // click itself, not some earlier state, marked the row read.
    assertFalse(NotificationFilter.isRead(screen, NotificationsActivity.getAdapter(screen).getNotificationAt(pos)));
    // findViewHolderForAdapterPosition returns only rows that are already laid out, so this
    // depends on setup() and follow having bound the row.
    rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    assertTrue(NotificationFilter.isRead(screen, NotificationsActivity.getAdapter(screen).getNotificationAt(pos)));
  }

  @Test
  public void swipeLeftDeletesRowWithUndoBarThenMarksRead() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    RecyclerView rv = screen.findViewById(R.id.rvNotifications);

    // The callback of the ItemTouchHelper the screen attached to its list.
    ItemTouchHelper.Callback swipe = null;
    // Attaching an ItemTouchHelper adds it as an item decoration, which is how it is found here;
    // its callback field is private, hence the reflective read of mCallback.
    for (int i = 0; i < rv.getItemDecorationCount(); i++) {
      if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
        java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        swipe = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
      }
    }
    assertNotNull("attached swipe helper", swipe);
    NotificationData first = null;
    int pos = -1;
    // The pos < 0 condition stops the loop at the first row with id 1, which leaves first holding
    // that notification for the read checks further down.
    for (int i = 0; i < rv.getAdapter().getItemCount() && pos < 0; i++) {
      first = NotificationsActivity.getAdapter(screen).getNotificationAt(i);
      if (first != null && first.getId() == 1) pos = i;
    }
    // onSwiped is called directly instead of simulating a drag, so only the callback's swipe
    // handling is exercised.
    swipe.onSwiped(rv.findViewHolderForAdapterPosition(pos), ItemTouchHelper.LEFT);
    StringBuilder bar = new StringBuilder();
    StartApp.collectTexts(screen.findViewById(android.R.id.content), bar);
    assertTrue(bar.toString(), bar.toString().contains("مُسح الإشعار") && bar.toString().contains("تراجع"));
    assertFalse(NotificationFilter.isRead(screen, first)); // nothing committed while the undo bar is up

    // Under Robolectric the bar's countdown runs out on its first frame, so the delete goes through.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(rv, out);
    assertFalse(out.toString(), out.toString().contains("واجب جديد"));
    assertTrue(out.toString(), out.toString().contains("تذكير بالاختبار"));
    assertTrue(NotificationFilter.isRead(screen, first));

    // A pull to refresh fetches the list again: the deleted one stays gone.
    screen.refresh();
    StartApp.follow(screen, 1500);
    out.setLength(0);
    StartApp.collectTexts(rv, out);
    assertFalse(out.toString(), out.toString().contains("واجب جديد"));
    assertTrue(out.toString(), out.toString().contains("تذكير بالاختبار"));
  }
}
