package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "جلساتي" on the support home: the support account's approved sessions, this device and another
 * one; the other is renamed with its pen, then ended from its sheet and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportSessionsTest {
  @Test
  public void otherSessionIsRenamedThenEnded() throws Exception {
    StartApp.startBackend();
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "جلساتي");
    SupportSessionsActivity sessions = (SupportSessionsActivity) StartApp.follow(home, 1500);
    assertNotNull(StartApp.find(sessions.getList(), "جلسات الدعم الآن · 2"));
    View tablet = row(sessions, "Samsung Galaxy Tab A8");

    // The pen (content description "تسمية") renames it.
    penOf(tablet).performClick();
    EditText name = editText(StartApp.latestDialog());
    name.setText("جهاز المكتب");
    StartApp.tap(StartApp.latestDialog(), "حفظ");
    StartApp.follow(sessions, 1500);
    String line = "جهاز المكتب · آخر ظهور " + ViewFactory2.formatMessageTime("2026-01-11 16:20:00") + " · حتى "
        + ViewFactory2.formatMessageTime("2026-02-10 16:20:00");
    assertNotNull(StartApp.find(sessions.getList(), line));

    // A tap on the row opens its sheet; ending asks first, then the session is gone.
    row(sessions, "Samsung Galaxy Tab A8").performClick();
    StartApp.tap(StartApp.latestDialog(), "إنهاء الجلسة الآن");
    StartApp.tap(StartApp.latestDialog(), "إنهاء");
    StartApp.follow(sessions, 1500);
    assertNull(StartApp.find(sessions.getList(), "Samsung Galaxy Tab A8"));
    assertNotNull(StartApp.find(sessions.getList(), "جلسات الدعم الآن · 1"));
    assertEquals(SupportSessionsActivity.class, StartApp.follow(sessions, 200).getClass());
  }

  /** The list row whose title is text. */
  private static View row(SupportSessionsActivity screen, String text) {
    View view = StartApp.find(screen.getList(), text);
    while (view.getParent() != screen.getList()) view = (View) view.getParent();
    return view;
  }

  private static View penOf(View view) {
    if ("تسمية".contentEquals(String.valueOf(view.getContentDescription()))) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = penOf(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  private static EditText editText(View view) {
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText found = editText(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
