/*
 * Seeds a signed-in student whose LOC_SHARE preference is false, then starts the service under
 * Robolectric. It expects the static isRunning flag to be set at once, a self-stop only after the
 * main looper's queued work runs, and the flag cleared on destroy.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The location sharing service stops itself once the student's sharing switch is off. */
@RunWith(RobolectricTestRunner.class)
public class LocationShareServiceTest {
  @Test
  public void stopsItselfWhenSharingIsOff() {
    Application app = ApplicationProvider.getApplicationContext();
    // Fine location is granted first, so the test runs with the permission present and the switch
    // is the condition under test.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putInt("USER_ID", 5)
        .putString("USER_ROLE", "student").putBoolean("LOC_SHARE", false).commit();
    ServiceController<LocationShareService> c =
        Robolectric.buildService(LocationShareService.class).create().startCommand(0, 1);
    // The flag is already true right after create and startCommand, before any posted work has
    // run.
    assertTrue(LocationShareService.isRunning);
    // Running the pending main-looper tasks is what lets the service act on the switch; the
    // self-stop check must come after it.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(c.get()).isStoppedBySelf());
    c.destroy();
    assertFalse(LocationShareService.isRunning);
  }
}
