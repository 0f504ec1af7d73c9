/*
 * Drives the focus settings screen by real taps and reads results back from the "FocusPrefs"
 * preferences. The first test opens the screen from the home's focus sheet and walks its rows by
 * child index: row 0 is focus length, row 1 is short break, child 2 is the value label and child 3
 * the plus control. The second test builds the activity directly and idles the main looper after
 * each tap so the vibrate sheet opens and its choice is handled.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FocusPreferencesKt;

/**
 * The focus settings screen, opened from the home's focus sheet, steps the focus length (kept when
 * opened again) and refuses a short break longer than the long one.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusSettingsTest {
  @Test
  public void stepsFocusMinutesAndGuardsBreaks() throws Exception {
    StartApp.startBackend();
    FragmentActivity home = (FragmentActivity) StartApp.signInByTaps("0790000001", "student101");
    // rows() expects the content view's first child to be a scroll container whose first child is
    // the list of rows; any change to that nesting shifts every index used below.
    LinearLayout rows = rows(StartApp.launch(FocusSessionTest.fromSheet(home, "إعدادات التركيز")));

    LinearLayout focusRow = (LinearLayout) rows.getChildAt(0);
    focusRow.getChildAt(3).performClick(); // "+": 25 -> 30
    SharedPreferences prefs = home.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE);
    assertEquals(30, prefs.getInt("focus_min", 0));
    assertEquals("30 د", ((TextView) focusRow.getChildAt(2)).getText().toString());

    // Setting the long break to 5 makes it equal to the default short break, so stepping the short
    // break up must be refused; commit() writes at once, before the click reads it.
    prefs.edit().putInt("long_break_min", 5).commit();
    LinearLayout shortRow = (LinearLayout) rows.getChildAt(1);
    shortRow.getChildAt(3).performClick(); // 5 -> 6 would exceed the long break: refused
    assertEquals(5, FocusPreferencesKt.getShortBreakMin(home));

    // A freshly opened screen still shows 30, so the label is read from saved preferences, not
    // kept from the first screen's views.
    focusRow = (LinearLayout) rows(StartApp.launch(FocusSessionTest.fromSheet(home, "إعدادات التركيز"))).getChildAt(0);
    assertEquals("30 د", ((TextView) focusRow.getChildAt(2)).getText().toString());
  }

  private static LinearLayout rows(Activity settings) {
    ViewGroup scroll = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
    return (LinearLayout) scroll.getChildAt(0);
  }

  @Test
  public void vibrateRowSheetSavesPickedReminder() {
    FocusSettingsActivity activity = Robolectric.buildActivity(FocusSettingsActivity.class).setup().get();
    TextView row = StartApp.find(activity.getWindow().getDecorView(), "تذكير بالاهتزاز: بلا تذكير");
    row.performClick();
    // Idling lets the click post the sheet before getLatestDialog reads it; picking the option
    // shown stores 60 seconds.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog sheet = ShadowDialog.getLatestDialog();
    StartApp.find(sheet.getWindow().getDecorView(), "قبل دقيقة").performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(60, activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getInt("vibrate_reminder_sec", 0));
    assertEquals("تذكير بالاهتزاز: قبل دقيقة", row.getText().toString());
    assertFalse(sheet.isShowing());
  }

}
