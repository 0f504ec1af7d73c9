/*
 * Signs a family account in through MainActivity's two steps, identifier then password, and checks
 * the screen it lands on is PersonalContactsActivity with exactly its two contacts.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A family account signs in and lands on its home, "جهاتي", listing its contacts from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {

  /**
   * Runs before each test, so the backend is up before MainActivity is built.
   */
  @Before
  public void startBackend() throws Exception {
    StartApp.startBackend();
  }

  /**
   * The fields are TextInputLayouts; the text goes into the EditText each one wraps.
   */
  private static void type(Activity screen, int field, String text) {
    ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
  }

  @Test
  public void familySignInShowsPersonalContacts() throws Exception {
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    type(screen, R.id.tilIdent, "550501");
    screen.findViewById(R.id.btnContinue).performClick();
    // The identifier step is answered before the password field is filled.
    StartApp.follow(screen, 2000);
    type(screen, R.id.tilPass, "family501");
    screen.findViewById(R.id.btnLogin).performClick();
    // The reply may take longer while earlier tests' screens still poll the stand-in.
    Activity home = screen;
    // At most four waits of 3000 ms each; the loop stops as soon as follow returns an activity
    // other than the sign-in screen.
    for (int i = 0; i < 4 && home == screen; i++) home = StartApp.follow(screen, 3000);

    assertEquals(PersonalContactsActivity.class, home.getClass());
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(((PersonalContactsActivity) home).getList(), texts);
    assertTrue(texts.toString(), texts.toString().contains("سالم أحمد"));
    assertTrue(texts.toString(), texts.toString().contains("الدعم التقني"));
    // Exactly two rows: the list holds the two contacts and nothing else.
    assertEquals(2, ((PersonalContactsActivity) home).getList().getChildCount());
  }
}
