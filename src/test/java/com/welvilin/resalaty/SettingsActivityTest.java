/*
 * Covers SettingsActivity for a signed-in student: the hue slider, the app-lock PIN sheet,
 * location sharing through the permission chain and the weather alerts switch. Most tests sign in
 * by taps and open the settings from the drawer. The hue test builds the activity directly after
 * signInStudent. Location effects on the server are checked through child_loc_state. The weather
 * test clears the local weather_off key and reopens the screen, so only the server's answer can
 * set the switch.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.SeekBar;
import androidx.test.core.app.ApplicationProvider;
import com.example.studntapp.AppLockPrefs;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.LocationShareResponse;

/** The settings screen's rows, opened by a signed-in student. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  @Test
  public void hueSliderSavesPalette() throws Exception {
    // The settings read the signed-in user's weather preference from the server as they open.
    StartApp.startBackend();
    StartApp.signInStudent();
    SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    SeekBar hue = findSeekBar(screen.getWindow().getDecorView());
    hue.setProgress(12);
    // The test calls saveProgress itself after setting the slider; a progress of 12 is expected to
    // be stored as hue120.
    screen.saveProgress(hue);
    ShadowLooper.idleMainLooper();
    assertEquals("hue120", screen.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("THEME_PALETTE", ""));
    // The palette helper must read back the same value that the preference holds.
    assertEquals("hue120", ActivityLocaleHelper.getSavedPalette(screen));
  }

  /** Turning the app lock on asks for a PIN twice; a mismatch says so and keeps the sheet, a match saves. */
  @Test
  public void pinMismatchSaysSoAndStays() throws Exception {
    SettingsActivity screen = openSettingsSignedIn();
    StartApp.tap(screen.getWindow().getDecorView(), "قفل التطبيق برمز");
    Dialog sheet = ShadowDialog.getLatestDialog();
    // The fields come in view-tree order: the first is the PIN and the second its confirmation,
    // which is where the mismatch error is expected.
    List<EditText> pins = editTexts(sheet.getWindow().getDecorView());
    pins.get(0).setText("1234");
    pins.get(1).setText("1243");
    StartApp.tap(sheet.getWindow().getDecorView(), "حفظ");
    ShadowLooper.idleMainLooper();

    assertTrue(sheet.isShowing());
    // String.valueOf turns a null error into the text null, so a missing error fails with a
    // readable message instead of an exception.
    assertEquals("الرمز غير متطابق", String.valueOf(pins.get(1).getError()));
    assertFalse(AppLockPrefs.INSTANCE.isEnabled(screen));

    pins.get(1).setText("1234");
    StartApp.tap(sheet.getWindow().getDecorView(), "حفظ");
    ShadowLooper.idleMainLooper();
    assertFalse(sheet.isShowing());
    assertTrue(AppLockPrefs.INSTANCE.isEnabled(screen));
    // Once a matching pair saves, the row's switch must show as checked too.
    assertTrue(((Checkable) StartApp.find(screen.getWindow().getDecorView(), "قفل التطبيق برمز")).isChecked());
  }

  /**
   * The location row turns sharing on through the permission chain (fine location, then "all the
   * time" after the explanation sheet), which the server confirms; turning it off stops it there too.
   */
  @Test
  public void locationSharingTurnsOnAndOff() throws Exception {
    SettingsActivity screen = openSettingsSignedIn();
    Application app = ApplicationProvider.getApplicationContext();
    ShadowActivity shadow = shadowOf(screen);
    View row = StartApp.find(screen.getWindow().getDecorView(), "مشاركة موقعي مع أهلي");
    row.performClick();

    // The system's permission screens are answered here, as the user allows them.
    ShadowActivity.PermissionsRequest fine = shadow.getLastRequestedPermission();
    // Each request is answered by granting the permission in the shadow application and then
    // calling onRequestPermissionsResult with 0, which is PERMISSION_GRANTED.
    assertEquals(LocationPermissions.REQ_FINE, fine.requestCode);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    screen.onRequestPermissionsResult(fine.requestCode, fine.requestedPermissions, new int[] {0, 0});
    // Background location is requested only after the explanation sheet's continue button is
    // tapped.
    StartApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "متابعة");
    ShadowActivity.PermissionsRequest background = shadow.getLastRequestedPermission();
    assertEquals(LocationPermissions.REQ_BG, background.requestCode);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    screen.onRequestPermissionsResult(background.requestCode, background.requestedPermissions, new int[] {0});
    // Waits for the server call that confirms sharing before the row's state is read.
    StartApp.follow(screen, 1500);

    assertTrue(((Checkable) row).isChecked());
    assertTrue(screen.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("LOC_SHARE", false));
    // The server is asked directly, so the on state is confirmed on both sides.
    assertEquals("on", serverSharing());

    row.performClick();
    StartApp.follow(screen, 1500);
    assertFalse(((Checkable) row).isChecked());
    // The default is true here, so a missing key fails just as a true value would.
    assertFalse(screen.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("LOC_SHARE", true));
    assertEquals("off", serverSharing());
  }

  /** The weather alerts switch is saved on the server, and the settings read it back from there. */
  @Test
  public void weatherSwitchIsSavedOnServer() throws Exception {
    SettingsActivity screen = openSettingsSignedIn();
    View weather = StartApp.find(screen.getWindow().getDecorView(), "تنبيهات الطقس");
    // For this account the switch starts on, as read from the server while the screen opens.
    assertTrue(((Checkable) weather).isChecked());
    weather.performClick();
    StartApp.follow(screen, 1500);
    assertFalse(((Checkable) weather).isChecked());

    // With the local weather_off key removed, the reopened screen can only take the switch's state
    // from the server.
    screen.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().remove("weather_off").commit();
    SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    StartApp.follow(again, 1500);
    assertFalse(((Checkable) StartApp.find(again.getWindow().getDecorView(), "تنبيهات الطقس")).isChecked());
  }

  /** A student signs in and opens the settings from the drawer; they read the weather preference from the server as they open. */
  private static SettingsActivity openSettingsSignedIn() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    // The returned activity is cast, so if the drawer opened another screen the test would fail
    // with a ClassCastException.
    return (SettingsActivity) StartApp.openFromDrawer(home, "الإعدادات");
  }

  private static String serverSharing() throws Exception {
    // Asks child_loc_state about user 101 as a student; the reply's message reads on or off.
    LocationShareResponse state = ApiClient.getApiService().childLocState("child_loc_state", 101, "student").execute().body();
    return state.getMessage();
  }

  private static List<EditText> editTexts(View v) {
    List<EditText> out = new ArrayList<>();
    // Collects every EditText depth-first in child order, rather than stopping at the first one.
    if (v instanceof EditText) out.add((EditText) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(editTexts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  private static SeekBar findSeekBar(android.view.View v) {
    // Returns the first SeekBar found depth-first, or null. The hue test relies on the hue slider
    // coming before any other SeekBar.
    if (v instanceof SeekBar) return (SeekBar) v;
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        SeekBar s = findSeekBar(g.getChildAt(i));
        if (s != null) return s;
      }
    }
    return null;
  }
}
