/*
 * Shows CalendarPicker's dialog on a bare AppCompatActivity, starting at 3 March 2026 at 09:30
 * with a lower bound on the 5th. It then taps day cells and the confirm button, and reads the
 * result through the callback into an AtomicReference.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The date sheet: a day before the lower bound is not confirmed; a tapped allowed day is handed back on "تم". */
@RunWith(RobolectricTestRunner.class)
public class CalendarPickerTest {
  @Test
  public void picksAllowedDayOnly() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(R.style.Theme_Resalaty_Indigo);
    Calendar initial = Calendar.getInstance();
    initial.set(2026, Calendar.MARCH, 3, 9, 30);
    // min is a clone of initial with only the day changed, so the bound is 5 March at 09:30.
    Calendar min = (Calendar) initial.clone();
    min.set(Calendar.DAY_OF_MONTH, 5);
    AtomicReference<Calendar> picked = new AtomicReference<>();
    // The callback returns kotlin.Unit because the picker takes a Kotlin function; all it does is
    // store the Calendar it receives.
    CalendarPicker.showDialog(activity, "اختر اليوم", initial, min.getTimeInMillis(), null, c -> { picked.set(c); return kotlin.Unit.INSTANCE; });
    ShadowLooper.idleMainLooper();
    View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();

    click(root, "تم"); // the 3rd is before the bound: the sheet stays open
    assertEquals(null, picked.get());
    click(root, "20");
    click(root, "تم");
    assertNotNull(picked.get());
    assertEquals(20, picked.get().get(Calendar.DAY_OF_MONTH));
    assertEquals(Calendar.MARCH, picked.get().get(Calendar.MONTH));
    assertEquals(9, picked.get().get(Calendar.HOUR_OF_DAY)); // time of day kept
  }

  private static void click(View view, String text) {
    View hit = StartApp.find(view, text);
    assertNotNull(text, hit);
    hit.performClick();
    // The main looper is idled after each click, so the dialog's updates land before the next
    // lookup.
    ShadowLooper.idleMainLooper();
  }

}
