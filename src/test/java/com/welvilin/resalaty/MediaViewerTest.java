package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The media viewer hands a document whose path ends in .pdf to the PDF viewer and closes; a voice
 * recording sent to a student's chat opens from the chat in the viewer, which plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {
  @Test
  public void pdfDocumentOpensInPdfViewer() {
    String url = "https://example.org/uploads/files/report.PDF?token=1";
    Intent open = new Intent(ApplicationProvider.getApplicationContext(), MediaViewerActivity.class)
        .putExtra("FILE_URL", url).putExtra("FILE_TYPE", "document").putExtra("TITLE", "تقرير");

    MediaViewerActivity activity = Robolectric.buildActivity(MediaViewerActivity.class, open).setup().get();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.welvilin.resalaty.PdfViewerActivity", next.getComponent().getClassName());
    assertEquals(url, next.getStringExtra("FILE_URL"));
    assertEquals("تقرير", next.getStringExtra("TITLE"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void chatRecordingOpensInTheViewer() throws Exception {
    StartApp.startBackend();
    // The teacher sends a recording to the student's chat.
    ChatTaps.teacherSends("materials/3_review.wav", "review.wav", "audio/wav");

    // The student, from sign-in by taps: the messages tab, the teacher's chat, the recording.
    MessagesActivity chat = ChatTaps.openChatAsStudent("يوسف خليل");
    StartApp.tap(chat.findViewById(R.id.rvMessages), "🎤 رسالة صوتية");
    android.app.Activity shown = StartApp.follow(chat, 1500);
    assertTrue(String.valueOf(shown), shown instanceof MediaViewerActivity);
    android.widget.VideoView player = shown.findViewById(R.id.videoView);
    assertEquals(android.view.View.VISIBLE, player.getVisibility());
    String uri = shadowOf(player).getVideoURIString();
    assertTrue(uri, uri.startsWith("http") && uri.endsWith(".wav"));
    // Once the recording is ready it plays, with its controls shown.
    org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(uri),
        new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
    android.media.MediaPlayer media = new android.media.MediaPlayer();
    media.setDataSource(uri);
    media.prepare();
    shadowOf(player).getOnPreparedListener().onPrepared(media);
    assertTrue(media.isPlaying());
    android.view.View playPause = StartApp.find(shown.getWindow().getDecorView(), android.widget.ImageButton.class);
    assertEquals(android.view.View.VISIBLE, ((android.view.View) playPause.getParent()).getVisibility());
  }
}
