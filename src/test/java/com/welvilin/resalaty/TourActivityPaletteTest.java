/*
 * Opens TourActivity and reads the primary colour its theme resolves, expecting indigo. It then
 * saves "emerald" as THEME_PALETTE and pauses and resumes the same controller. The screen should
 * come back as a new activity instance whose theme resolves the emerald colour.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A ThemedActivity screen that finds a new palette saved while it was away rebuilds itself in it. */
@RunWith(RobolectricTestRunner.class)
public class TourActivityPaletteTest {
  @Test
  public void paletteSavedInPrefsRecreatesScreenInNewPalette() {
    Context context = ApplicationProvider.getApplicationContext();
    ActivityController<TourActivity> controller = Robolectric.buildActivity(TourActivity.class).setup();
    TourActivity before = controller.get();
    assertEquals(context.getColor(R.color.p_indigo), primaryOf(before));

    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("THEME_PALETTE", "emerald").commit();
    // The pause and resume are what let the screen find the changed palette. Idling runs whatever
    // that queued on the main looper before the controller is read again.
    controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();

    TourActivity after = controller.get();
    assertNotSame(before, after);
    assertEquals(context.getColor(R.color.p_emerald), primaryOf(after));
  }

  private static int primaryOf(TourActivity activity) {
    TypedValue value = new TypedValue();
    // With resolveRefs true, references are followed, so value.data is the colour itself and
    // compares directly with getColor.
    activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
    return value.data;
  }
}
