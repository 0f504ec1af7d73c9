/*
 * Starts the backend and binds PlaybackService by hand through the application's shadow. It then
 * opens the review recording from the materials and polls the activity's player until playback
 * ends. Finally it checks the recording's length, end position, URI and title.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import androidx.media3.common.Player;
import androidx.media3.session.MediaSessionService;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A student taps the recorded review in the subject's materials: it plays through the app's playback service. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
  @Test
  public void audioMaterialPlaysThroughPlaybackService() throws Exception {
    StartApp.startBackend();
    // The device binds the player screen to the app's own PlaybackService, as the system does.
    Application app = ApplicationProvider.getApplicationContext();
    PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
    // Registers the service's binder for its component name with the application's shadow, so a
    // bind from the player screen reaches this instance.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
        service.onBind(new Intent(MediaSessionService.SERVICE_INTERFACE).setClass(app, PlaybackService.class)));

    Activity screen = StartApp.openMaterial("تسجيل مراجعة الوحدة");
    assertTrue(String.valueOf(screen), screen instanceof AudioPlayerActivity);
    AudioPlayerActivity player = (AudioPlayerActivity) screen;
    // The three-second recording plays to its end.
    Player controller = null;
    // Polls up to 40 times at 300 ms each, about 12 s in all, fetching the controller again each
    // round because it may not exist yet.
    for (int i = 0; i < 40 && (controller == null || controller.getPlaybackState() != Player.STATE_ENDED); i++) {
      StartApp.follow(player, 300);
      controller = AudioPlayerActivity.getPlayer(player);
    }
    assertEquals(Player.STATE_ENDED, controller.getPlaybackState());
    // Duration and position are both 3000 ms, meaning the three-second file played to its end.
    assertEquals(3000, controller.getDuration());
    assertEquals(3000, controller.getCurrentPosition());
    assertTrue(controller.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("uploads/materials/3_review.wav"));
    assertEquals("تسجيل مراجعة الوحدة", String.valueOf(controller.getMediaMetadata().title));
  }
}
