/*
 * Covers the app's start and its sign-in steps against the backend, which is reset before each
 * test. startApp follows the screens from the launcher intent, so the splash's version check reply
 * and whatever it opens are included. The other tests build MainActivity directly. type sets a
 * whole field in one change, unlike StartApp's key-by-key typing.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.StandInBackend;

/** The start, as a new user meets it: the splash's version check, then the sign-in steps, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
  private static StandInBackend backend;

  @Before
  public void startBackend() throws Exception {
    backend = StartApp.startBackend();
  }

  private static Activity startApp() throws InterruptedException {
    Application app = ApplicationProvider.getApplicationContext();
    // Starts the package's launcher activity and follows it until four seconds pass with no new
    // screen.
    return StartApp.follow(StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 4000);
  }

  /**
   * field is the id of a TextInputLayout; the text goes into the EditText inside it.
   */
  private static void type(Activity screen, int field, String text) {
    ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
  }

  @Test
  public void startReachesSignIn() throws Exception {
    Activity screen = startApp();
    assertEquals(MainActivity.class, screen.getClass());
    // A visible stepIdent shows that sign-in is at its identifier step.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.stepIdent).getVisibility());
  }

  @Test
  public void upToDateStartShowsNoUpdateSheet() throws Exception {
    Activity screen = startApp();
    assertEquals(MainActivity.class, screen.getClass());
    // The app may show dialogs and then dismiss them. The check passes when each shown dialog is
    // either no longer showing or holds no view with the update sheet's text.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      assertTrue(!d.isShowing() || StartApp.find(d.getWindow().getDecorView(), "نسخة أحدث متاحة") == null);
    }
  }

  @Test
  public void forcedUpdateOpensUpdateScreenWithNews() throws Exception {
    // A higher latest version code together with force_update set to true is expected to send the
    // start to UpdateActivity, which shows the whats_new entry.
    backend.set("latest_version_code", 20);
    backend.set("force_update", true);
    backend.set("whats_new", java.util.List.of("تقارير أوضح للأهل"));
    Activity screen = startApp();
    assertEquals(UpdateActivity.class, screen.getClass());
    assertNotNull(StartApp.find(screen.getWindow().getDecorView(), "تقارير أوضح للأهل"));
  }

  @Test
  public void unknownIdentifierShowsNotFoundBox() throws Exception {
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    type(screen, R.id.tilIdent, "0799999999");
    screen.findViewById(R.id.btnContinue).performClick();
    // An unknown identifier opens no new screen, so follow returns the same activity.
    assertEquals(screen, StartApp.follow(screen, 2000));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.boxNotFound).getVisibility());
  }

  @Test
  public void wrongPasswordShowsErrorAndStays() throws Exception {
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    type(screen, R.id.tilIdent, "0790000001");
    screen.findViewById(R.id.btnContinue).performClick();
    // Waits for the reply that switches the screen to the password step.
    StartApp.follow(screen, 2000);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.stepPass).getVisibility());
    type(screen, R.id.tilPass, "wrong");
    screen.findViewById(R.id.btnLogin).performClick();
    // After a wrong password the screen stays, and the password field's layout carries an error.
    assertEquals(screen, StartApp.follow(screen, 2000));
    assertTrue(((TextInputLayout) screen.findViewById(R.id.tilPass)).getError() != null);
  }
}
