package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.textfield.TextInputLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in student opens a video material: its chapters come from the stand-in's get_video_meta,
 * and a file the server does not have shows the player's error card instead of the loading view.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

  private static void type(Activity screen, int field, String text) {
    ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
  }

  /** Runs the main looper for ms, with time for the stand-in's replies and the player's threads. */
  private static void idle(long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      Thread.sleep(20);
    }
  }

  @Test
  public void videoShowsServerChaptersAndErrorForMissingFile() throws Exception {
    StartApp.startBackend();
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    type(screen, R.id.tilIdent, "0790000001");
    screen.findViewById(R.id.btnContinue).performClick();
    StartApp.follow(screen, 2000);
    type(screen, R.id.tilPass, "student101");
    screen.findViewById(R.id.btnLogin).performClick();
    idle(2000); // signed in; the home screen it starts is not opened

    Intent open = new Intent(ApplicationProvider.getApplicationContext(), VideoPlayerActivity.class)
        .putExtra("FILE_URL", System.getProperty("resalaty.backend") + "uploads/videos/missing.mp4")
        .putExtra("TITLE", "الدرس الأول")
        .putExtra("MATERIAL_ID", 7);
    VideoPlayerActivity player = (VideoPlayerActivity) StartApp.launch(open);
    idle(3000);

    assertEquals(View.VISIBLE, VideoPlayerActivity.getErrorCard(player).getVisibility());
    assertEquals(View.GONE, VideoPlayerActivity.getLoadingView(player).getVisibility());
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(player.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("المقدمة"));
  }

  /** The equations video tapped in the subject's materials plays: no loading circle, no error card. */
  @Test
  public void videoMaterialPlaysFromTheList() throws Exception {
    StartApp.startBackend();
    Activity screen = StartApp.openMaterial("شرح المعادلات");
    assertTrue(String.valueOf(screen), screen instanceof VideoPlayerActivity);
    VideoPlayerActivity player = (VideoPlayerActivity) screen;
    idle(3000);
    assertEquals(View.GONE, VideoPlayerActivity.getErrorCard(player).getVisibility());
    assertEquals(View.GONE, VideoPlayerActivity.getLoadingView(player).getVisibility());
    androidx.media3.common.Player media = VideoPlayerActivity.access$getPlayer(player);
    assertEquals(null, media.getPlayerError());
    assertTrue(String.valueOf(media.getDuration()), media.getDuration() > 0);
  }
}
