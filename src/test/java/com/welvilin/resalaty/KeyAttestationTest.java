package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home a student signs in to asks for a device attestation: here no key store can attest, the
 * app says so with the stand-in's challenge, and the check counts as done, so the app waits before
 * asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyAttestationTest {
  @Test
  public void anUnavailableKeyStoreIsReportedAndAccepted() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    StartApp.follow(home, 2000);
    Context app = ApplicationProvider.getApplicationContext();

    SharedPreferences prefs = app.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    assertTrue(prefs.getBoolean("ATTEST_OK", false));
    assertTrue(prefs.getLong("ATTEST_AT", 0) > 0);
  }
}
