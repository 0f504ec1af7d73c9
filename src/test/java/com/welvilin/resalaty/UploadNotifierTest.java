package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.StandInBackend;

/**
 * A file attached in a chat waits in the outbox while it uploads, under an upload notification;
 * the notification's cancel stops it, and the upload screen showing it follows at once.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadNotifierTest {
  @Test
  public void attachmentShowsUploadNotificationAndCancels() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    Context app = ApplicationProvider.getApplicationContext();
    Activity chat = StartApp.openFromDrawer(StartApp.signInByTaps("0790000001", "student101"), "الرسائل");
    StartApp.tap(chat.findViewById(R.id.rvChatList), "يوسف خليل");
    StartApp.follow(chat, 1500);

    chat.findViewById(R.id.btnAttachFile).performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "ملف");
    ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
    File doc = new File(app.getCacheDir(), "homework.txt");
    try (FileOutputStream out = new FileOutputStream(doc)) {
      out.write("حل الواجب".getBytes("UTF-8"));
    }
    // The stand-in answers one request at a time; holding it keeps the upload on its way.
    synchronized (backend) {
      shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));

      Notification upload = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4711);
      assertNotNull(upload);
      assertEquals("إرسال ملف", upload.extras.getString(Notification.EXTRA_TITLE));
      assertEquals("إلغاء", upload.actions[0].title.toString());
      ArrayList<String> ids = new ArrayList<>();
      for (OutboxStore.OutboxEntry e : OutboxStore.loadEntries(app)) ids.add(e.getOutboxId());
      assertEquals(1, ids.size());
      // Its upload screen, as a pending upload's bubble opens it (MessageAdapter.dispatchUploadAction).
      UploadGroupActivity group = Robolectric.buildActivity(UploadGroupActivity.class,
          new Intent(app, UploadGroupActivity.class).putStringArrayListExtra("OUTBOX_IDS", ids)).setup().get();
      assertFalse(group.isFinishing());

      upload.actions[0].actionIntent.send();
      ShadowLooper.idleMainLooper();

      assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4711));
      assertTrue(OutboxStore.loadEntries(app).isEmpty());
      assertTrue(group.isFinishing());
    }
    // The cancelled upload ends quietly once its answer comes back.
    StartApp.follow(chat, 1000);
    assertNotEquals("تعذّر إرسال المرفق", ShadowToast.getTextOfLatestToast());
  }
}
