package com.welvilin.resalaty;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pick on the AM/PM wheel reaches onChange as a 24-hour time. */
@RunWith(RobolectricTestRunner.class)
public class TimeWheelPickerTest {
  @Test
  public void amPickTurnsAfternoonIntoMorning() {
    Context context = ApplicationProvider.getApplicationContext();
    int[] seen = new int[2];
    TimeWheelPicker picker = new TimeWheelPicker(context, 15, 30, null, 0, null, (h, m) -> {
      seen[0] = (Integer) h;
      seen[1] = (Integer) m;
      return kotlin.Unit.INSTANCE;
    });
    // The row after the selection band holds hour, ":", minute and the AM/PM wheel.
    ViewGroup row = (ViewGroup) picker.getChildAt(1);
    TimeWheelPicker.WheelColumn amPm = (TimeWheelPicker.WheelColumn) row.getChildAt(3);
    amPm.getPicked().onPicked(0); // "ص"
    assertArrayEquals(new int[] {3, 30}, seen);
  }
}
