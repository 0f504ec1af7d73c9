package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** The countdown dial draws the remaining time as minutes:seconds, one glyph per cell. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CountdownViewTest {
  @Test
  public void drawsRemainingTimeAsMinutesAndSeconds() {
    CountdownView view = new CountdownView(ApplicationProvider.getApplicationContext(), "ring", false);
    view.layout(0, 0, 560, 560);
    view.restart(125, 0);

    Canvas canvas = new Canvas(Bitmap.createBitmap(560, 560, Bitmap.Config.ARGB_8888));
    view.draw(canvas);

    ShadowCanvas shadow = shadowOf(canvas);
    StringBuilder drawn = new StringBuilder();
    for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
      drawn.append(shadow.getDrawnTextEvent(i).text);
    }
    assertTrue(drawn.toString(), drawn.toString().contains("2:05"));
  }
}
