/*
 * Drives MainActivity under Robolectric against the backend that StartApp.startBackend resets. It
 * checks that the privacy checkbox alone switches the sign-in button, and that the keyboard's Done
 * key on the password field does not get past it. Each test builds a fresh MainActivity.
 * StartApp.follow then runs the main looper until no new screen has opened for the given quiet
 * time.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in is offered once the privacy consent is ticked; the consent's text opens the policy. */
@RunWith(RobolectricTestRunner.class)
public class SignInConsentTest {
  @Test
  public void consentEnablesSignInAndLinksThePolicy() throws Exception {
    // This must come before the screen is built, because it resets the backend to its seed and
    // clears static state left by earlier tests.
    StartApp.startBackend();
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());

    screen.findViewById(R.id.cbPrivacy).performClick();
    assertTrue(screen.findViewById(R.id.btnLogin).isEnabled());
    // A second click turns the button off again, so the button tracks the box's current state and
    // does not stay on once enabled.
    screen.findViewById(R.id.cbPrivacy).performClick();
    assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());

    screen.findViewById(R.id.tvPrivacyConsent).performClick();
    // Half a second of quiet is enough here, since opening the policy needs no backend reply.
    assertEquals(PrivacyPolicyActivity.class, StartApp.follow(screen, 500).getClass());
  }

  @Test
  public void keyboardDoneWithoutConsentDoesNotSignIn() throws Exception {
    StartApp.startBackend();
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Typed key by key: a paste signs in by itself.
    for (char c : "0790000001".toCharArray()) ((TextInputLayout) screen.findViewById(R.id.tilIdent)).getEditText().append(String.valueOf(c));
    screen.findViewById(R.id.btnContinue).performClick();
    // The wait lets the backend's reply to continue arrive and show the password step.
    StartApp.follow(screen, 1500);
    EditText pass = ((TextInputLayout) screen.findViewById(R.id.tilPass)).getEditText();
    for (char c : "student101".toCharArray()) pass.append(String.valueOf(c));
    // IME_ACTION_DONE acts as the keyboard's Done key; the privacy box was never ticked in this
    // test.
    pass.onEditorAction(EditorInfo.IME_ACTION_DONE);
    // The screen is still MainActivity after three quiet seconds, so no home screen opened.
    assertEquals(MainActivity.class, StartApp.follow(screen, 3000).getClass());
  }
}
