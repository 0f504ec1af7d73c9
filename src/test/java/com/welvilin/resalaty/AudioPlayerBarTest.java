/*
 * Drives the static AudioPlayer directly. Media info registered with ShadowMediaPlayer gives each
 * voice URI a 30-second length, so toggle can prepare and start it. The first test adds a bar
 * built from an activity to the content view and reads its rows by child index, so the bar's view
 * order is part of what it checks. The second test swaps in a shadow that keeps playback speed.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A voice note played through AudioPlayer shows in the bar a screen carries, and the bar follows pause and close. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerBarTest {
  @Test
  public void barFollowsVoiceNote() {
    PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    FrameLayout content = activity.findViewById(android.R.id.content);
    LinearLayout bar = AudioPlayer.buildPlayerBar(activity);
    content.addView(bar);
    // Nothing has played yet, so the bar stays hidden.
    assertEquals(View.GONE, bar.getVisibility());

    Uri uri = Uri.parse("https://example.invalid/voice/42.m4a");
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(30000, 0));
    AudioPlayer.toggle(activity, 42, uri.toString(), "أحمد");
    // Runs whatever toggle posted to the main looper before the checks.
    ShadowLooper.idleMainLooper();

    assertTrue(AudioPlayer.isCurrentMessage(42));
    assertTrue(AudioPlayer.isPlaying());
    assertEquals(View.VISIBLE, bar.getVisibility());
    LinearLayout row = (LinearLayout) bar.getChildAt(0);
    LinearLayout texts = (LinearLayout) row.getChildAt(1);
    assertEquals("أحمد", ((TextView) texts.getChildAt(0)).getText().toString());
    // Shows position 0 and the registered 30,000 ms duration in m:ss form.
    assertEquals("0:00 / 0:30", ((TextView) texts.getChildAt(1)).getText().toString());

    AudioPlayer.pausePlayback();
    assertFalse(AudioPlayer.isPlaying());
    // Pausing keeps the bar on screen; only closing hides it.
    assertEquals(View.VISIBLE, bar.getVisibility());

    // The row's third child is the close control; tapping it clears the current message and hides
    // the bar.
    row.getChildAt(2).performClick();
    assertFalse(AudioPlayer.isCurrentMessage(42));
    assertEquals(View.GONE, bar.getVisibility());
  }

  /** The chosen speed (1.5x) carries over to the next voice note played. */
  @Test
  @Config(shadows = SpeedMediaPlayer.class)
  public void nextVoiceNoteKeepsTheChosenSpeed() {
    PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    for (int id = 7; id <= 8; id++) {
      Uri uri = Uri.parse("https://example.invalid/voice/" + id + ".m4a");
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }
    AudioPlayer.toggle(activity, 7, "https://example.invalid/voice/7.m4a", "أحمد");
    ShadowLooper.idleMainLooper();
    // Cycles the speed until cycleSpeed returns 1.5. The loop ends only if 1.5 is among the speeds
    // it steps through.
    while (AudioPlayer.cycleSpeed() != 1.5f) { }

    AudioPlayer.toggle(activity, 8, "https://example.invalid/voice/8.m4a", "أحمد");
    ShadowLooper.idleMainLooper();
    assertTrue(AudioPlayer.isPlaying());
    // Reads the private static player field so the speed is checked on the MediaPlayer itself.
    MediaPlayer player = ReflectionHelpers.getStaticField(AudioPlayer.class, "player");
    assertEquals(1.5f, player.getPlaybackParams().getSpeed(), 0f);

    // Cycles back to 1 and releases the player, so this static state does not carry into other
    // tests.
    while (AudioPlayer.cycleSpeed() != 1f) { }
    AudioPlayer.release();
  }

  /** MediaPlayer's playback speed, which Robolectric's shadow does not keep. */
  @Implements(MediaPlayer.class)
  public static class SpeedMediaPlayer extends ShadowMediaPlayer {
    /**
     * Starts at 1x so a read before any set still has a speed.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
      return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
      this.params = params;
    }
  }
}
