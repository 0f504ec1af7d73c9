package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.SeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Letting go of the settings' hue slider makes that hue the saved palette. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  @Test
  public void hueSliderSavesPalette() {
    SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    SeekBar hue = findSeekBar(screen.getWindow().getDecorView());
    hue.setProgress(12);
    screen.saveProgress(hue);
    ShadowLooper.idleMainLooper();
    assertEquals("hue120", screen.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("THEME_PALETTE", ""));
    assertEquals("hue120", ActivityLocaleHelper.getSavedPalette(screen));
  }

  private static SeekBar findSeekBar(android.view.View v) {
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
