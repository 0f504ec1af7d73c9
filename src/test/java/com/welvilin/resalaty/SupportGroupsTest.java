/*
 * Checks the support group list and its silent monitor against a backend that is restarted before
 * each test. One test approves the support sign-in directly, builds the list screen, and follows
 * the intent a row click starts into the monitor. The other test goes through the home tiles and
 * deletes a message with a long press and a confirm. Lists are read as flattened text, and await
 * keeps idling the main looper until the backend's replies have been handled.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.StandInBackend;
import unnamed.LoginResult;

/**
 * The support role's group list (stand-in backend): each class group is listed, and a tap opens
 * the silent monitor, which shows the group's messages; a message long-pressed there is deleted
 * for everyone.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportGroupsTest {
  /**
   * Set again by startBackend before each test, and the first test uses it to approve the support
   * sign-in request.
   */
  private static StandInBackend backend;

  @Before
  public void startBackend() throws Exception {
    backend = StartApp.startBackend();
  }

  @Test
  public void groupRowOpensMonitorWithItsMessages() throws Exception {
    LoginResult login = StartApp.signIn("0790000031", "support401");
    // Approving the login's request id on the backend must return true before the screens are
    // opened.
    assertTrue(backend.decideSupportLogin(login.getSupRequestId(), true));

    SupportGroupsActivity groups = Robolectric.buildActivity(SupportGroupsActivity.class).setup().get();
    // Two rows are expected, and the first must read الصف العاشر · أ.
    await(() -> groups.getList().getChildCount() == 2);
    View first = groups.getList().getChildAt(0);
    assertTrue(texts(first).contains("الصف العاشر · أ"));

    first.performClick();
    // Under Robolectric the click only records the started intent. It is read back here and must
    // name the monitor with group_id 1.
    Intent open = shadowOf(groups).getNextStartedActivity();
    assertEquals(SupportGroupMonitorActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(1, open.getIntExtra("group_id", 0));

    // The monitor is built from that same intent, so it loads group 1.
    SupportGroupMonitorActivity monitor = Robolectric.buildActivity(SupportGroupMonitorActivity.class, open).setup().get();
    await(() -> monitor.getList().getChildCount() > 0);
    assertTrue(texts(monitor.getList()).contains("شكراً أستاذ"));
  }

  @Test
  public void monitorDeletesAMessageForEveryone() throws Exception {
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "المجموعات");
    SupportGroupsActivity groups = (SupportGroupsActivity) StartApp.follow(home, 1500);
    StartApp.tap(groups.getList(), "الصف العاشر · أ");
    SupportGroupMonitorActivity monitor = (SupportGroupMonitorActivity) StartApp.follow(groups, 1500);

    // A long press on a message opens the moderation sheet; deleting asks first.
    View message = StartApp.find(monitor.getList(), "شكراً أستاذ");
    while (message.getParent() != monitor.getList()) message = (View) message.getParent();
    // The loop above climbs from the text view to the list's direct child, the row that takes the
    // long press.
    message.performLongClick();
    StartApp.tap(StartApp.latestDialog(), "حذف للجميع");
    // The first sheet offers حذف للجميع, and حذف in the next dialog confirms the delete.
    StartApp.tap(StartApp.latestDialog(), "حذف");
    StartApp.follow(monitor, 1500);
    // The row now shows the deleted marker in place of the message text.
    assertTrue(texts(monitor.getList()).contains("حُذفت"));
    assertFalse(texts(monitor.getList()).contains("شكراً أستاذ"));
  }

  private static String texts(View v) {
    // A TextView gives its text plus a newline, and any other view gives its children's text in
    // order.
    if (v instanceof TextView) return ((TextView) v).getText() + "\n";
    StringBuilder out = new StringBuilder();
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) out.append(texts(g.getChildAt(i)));
    }
    return out.toString();
  }

  /** Runs the main looper until the condition holds, while the stand-in answers on its thread. */
  private static void await(Supplier<Boolean> condition) {
    // Gives up with an AssertionError after 10 s of wall time.
    long deadline = System.currentTimeMillis() + 10_000;
    while (true) {
      // idle runs the queued main-looper work, and the 20 ms sleep lets replies from other threads
      // arrive between checks.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.get()) return;
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }
}
