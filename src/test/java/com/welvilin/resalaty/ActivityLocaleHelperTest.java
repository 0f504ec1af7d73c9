/*
 * Checks that the accent colour from ActivityLocaleHelper changes when the THEME_PALETTE value in
 * the AppSession preferences changes.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reads the app's colours from the compiled resources through ActivityLocaleHelper. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLocaleHelperTest {
  @Test
  public void accentColorFollowsSavedPalette() {
    Context context = ApplicationProvider.getApplicationContext();
    assertEquals(0xFF3D49CC, ActivityLocaleHelper.getAccentColor(context)); // p_indigo, the default
    // commit() writes synchronously, so the next read already sees the "royal" palette.
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("THEME_PALETTE", "royal").commit();
    assertEquals(0xFF793DCC, ActivityLocaleHelper.getAccentColor(context)); // p_royal
  }
}
