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
 * Holding the picture of a playing video plays it at ×2 until the release.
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

  /** Holding the picture of the playing equations video plays it at ×2; letting go brings back the chosen speed. */
  @Test
  public void holdingThePicturePlaysAtDoubleSpeed() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_materials).performClick();
    StartApp.follow(home, 1500);
    StartApp.tap(home.getWindow().getDecorView(), "الرياضيات");
    Activity materials = StartApp.follow(home, 1500);
    // The video is two seconds long: its screen is opened here, not followed until quiet.
    androidx.recyclerview.widget.RecyclerView list = materials.findViewById(R.id.rvSubjects);
    for (int i = 0; StartApp.find(list, "شرح المعادلات") == null; i++) {
      list.scrollToPosition(i);
      shadowOf(Looper.getMainLooper()).idle();
    }
    StartApp.tap(list, "شرح المعادلات");
    shadowOf(Looper.getMainLooper()).idle();
    VideoPlayerActivity player = (VideoPlayerActivity) StartApp.launch(shadowOf(materials.getApplication()).getNextStartedActivity());
    androidx.media3.common.Player media = VideoPlayerActivity.access$getPlayer(player);
    for (int i = 0; i < 100 && !media.isPlaying(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(20);
    }
    assertTrue(media.isPlaying());
    View picture = ((android.view.ViewGroup) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(2.0f, media.getPlaybackParameters().speed, 0f);
    picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 500, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
    assertEquals(1.0f, media.getPlaybackParameters().speed, 0f);
  }

  @Test
  public void dragOverALongChapterTitleDraws() {
    PlayerTimelineView timeline = new PlayerTimelineView(Robolectric.buildActivity(VideoPlayerActivity.class).get());
    timeline.setChapters(java.util.List.of(new PlayerTimelineView.Chapter(0, "مقدمة الدرس الأول في الجبر والمعادلات")));
    timeline.updateProgress(0, 60_000, 0);
    timeline.layout(0, 0, 60, 40);
    timeline.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 30, 20, 0));
    timeline.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)));
    assertTrue(timeline.getDragging());
  }
}
