package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A voice note played through AudioPlayer shows in the bar a screen carries, and the bar follows pause and close. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerBarTest {
  @Test
  public void barFollowsVoiceNote() {
    PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    FrameLayout content = activity.findViewById(android.R.id.content);
    LinearLayout bar = AudioPlayer.buildPlayerBar(activity);
    content.addView(bar);
    assertEquals(View.GONE, bar.getVisibility());

    Uri uri = Uri.parse("https://example.invalid/voice/42.m4a");
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(30000, 0));
    AudioPlayer.toggle(activity, 42, uri.toString(), "أحمد");
    ShadowLooper.idleMainLooper();

    assertTrue(AudioPlayer.isCurrentMessage(42));
    assertTrue(AudioPlayer.isPlaying());
    assertEquals(View.VISIBLE, bar.getVisibility());
    LinearLayout row = (LinearLayout) bar.getChildAt(0);
    LinearLayout texts = (LinearLayout) row.getChildAt(1);
    assertEquals("أحمد", ((TextView) texts.getChildAt(0)).getText().toString());
    assertEquals("0:00 / 0:30", ((TextView) texts.getChildAt(1)).getText().toString());

    AudioPlayer.pausePlayback();
    assertFalse(AudioPlayer.isPlaying());
    assertEquals(View.VISIBLE, bar.getVisibility());

    row.getChildAt(2).performClick();
    assertFalse(AudioPlayer.isCurrentMessage(42));
    assertEquals(View.GONE, bar.getVisibility());
  }
}
