package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in is offered once the privacy consent is ticked; the consent's text opens the policy. */
@RunWith(RobolectricTestRunner.class)
public class SignInConsentTest {
  @Test
  public void consentEnablesSignInAndLinksThePolicy() throws Exception {
    StartApp.startBackend();
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());

    screen.findViewById(R.id.cbPrivacy).performClick();
    assertTrue(screen.findViewById(R.id.btnLogin).isEnabled());
    screen.findViewById(R.id.cbPrivacy).performClick();
    assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());

    screen.findViewById(R.id.tvPrivacyConsent).performClick();
    assertEquals(PrivacyPolicyActivity.class, StartApp.follow(screen, 500).getClass());
  }
}
