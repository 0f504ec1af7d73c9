/*
 * Saves a PIN for signed-in user 7, marks the app as backgrounded and opens the lock screen. It
 * presses keypad buttons found by their digit tags, first a wrong code and then the stored one.
 * After each code, one second of main-looper time passes before the activity's finishing state and
 * the app-wide lock flag are checked.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.example.studntapp.AppLockPrefs;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Types PINs on the lock screen's own keypad: a wrong one keeps the lock, the right one opens it. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
  @Test
  public void wrongPinKeepsLockRightPinUnlocks() {
    Context context = ApplicationProvider.getApplicationContext();
    // The PIN is saved after a user id is in the session preferences, so it belongs to a signed-in
    // user.
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putInt("USER_ID", 7).commit();
    AppLockPrefs.savePin(context, "2580");
    // With the app marked as backgrounded, the lock is expected to be on, and a wrong code must
    // leave it on.
    ResalatyApp.setInBackground(true);

    ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
    LockActivity activity = controller.get();
    View root = activity.findViewById(android.R.id.content);

    // split("") yields one string per character, so "1111" becomes four "1" keys, each matching a
    // button's tag.
    for (String k : "1111".split("")) root.findViewWithTag(k).performClick();
    // Idling a full second of looper time lets any delayed handling of the last digit run before
    // the checks.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(activity.isFinishing());
    assertTrue(ResalatyApp.isLockEnabled());

    // The right code unlocks both ways at once: the screen finishes and the app-wide lock flag
    // turns off.
    for (String k : "2580".split("")) root.findViewWithTag(k).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(activity.isFinishing());
    assertFalse(ResalatyApp.isLockEnabled());
  }
}
