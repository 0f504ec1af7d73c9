/*
 * Signs student 101 in through MainActivity's two-step login, then builds an AudioNoteOverlay in a
 * bare BaseActivity, with lambdas standing in for the player. The marks list records every list
 * the overlay reports, and pos holds the position the overlay reads and may seek to.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.android.material.textfield.TextInputLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LiftableNote;

/**
 * A signed-in student's live notes over an audio material: the public notes come from the stand-in's
 * get_audio_notes and become marks on the wave, and playing past a note's time shows its card.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioNoteOverlayTest {

  /**
   * Steps the main looper in 200 ms slices for ms of real time, sleeping between steps so work on
   * other threads has time to finish and post back.
   */
  private static void idle(long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      Thread.sleep(20);
    }
  }

  @Test
  public void serverNoteBecomesMarkAndCardWhenPlayed() throws Exception {
    StartApp.startBackend();
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((TextInputLayout) screen.findViewById(R.id.tilIdent)).getEditText().setText("0790000001");
    screen.findViewById(R.id.btnContinue).performClick();
    StartApp.follow(screen, 2000);
    ((TextInputLayout) screen.findViewById(R.id.tilPass)).getEditText().setText("student101");
    screen.findViewById(R.id.btnLogin).performClick();
    // Gives the login request time to complete before the overlay is built.
    idle(2000);

    BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    FrameLayout root = new FrameLayout(host);
    host.setContentView(root);
    List<List> marks = new ArrayList<>();
    // A one-element array lets the lambdas both read and write the position. 29,500 ms is just
    // before the note at 30,000 ms.
    long[] pos = {29_500L};
    AudioNoteOverlay live = new AudioNoteOverlay(host, root, 7,
        (m, hots) -> marks.add(m), () -> pos[0], () -> 120_000L, () -> true,
        () -> 500f, () -> new Pair(100f, 300f), p -> pos[0] = p, play -> { }, () -> { });
    AudioNoteOverlay.loadAudioNotes(live);
    idle(2000);

    List last = marks.get(marks.size() - 1);
    assertEquals(1, last.size());
    // frac is the note's time over the 120,000 ms duration, so 0.25 means 30,000 ms.
    assertEquals(0.25f, ((LiftableNote) last.get(0)).getFrac(), 0.001f);

    // The two ticks, 29,500 then 30,400 ms, cross the 30,000 ms note time, and crossing it is what
    // brings up the card.
    live.onPlaybackTick(29_500L, 120_000L, false);
    live.onPlaybackTick(30_400L, 120_000L, false);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(root, texts);
    assertTrue(texts.toString(), texts.toString().contains("ركّزوا على قانون نيوتن الثاني هنا"));
  }
}
