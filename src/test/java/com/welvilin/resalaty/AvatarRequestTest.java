/*
 * Drives the avatar-request flow end to end under Robolectric. Each test signs in, opens settings
 * from the drawer and works the request screen's dialogs, answering the picker and editor through
 * the ShadowActivity. Each test asks StartApp.startBackend for a backend, and status checks go
 * straight to the API as user 101, role student, so the screen and the server can be compared. The
 * second test submits a request through the API before opening the screen, so the screen finds it
 * pending at once. The private helpers open the screen, poll the message bar and read the status.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.StandInBackend;
import unnamed.AvatarReqResponse;

/**
 * A student asks for a new profile photo from the settings (gallery, then the photo editor), sees
 * the request under review when coming back, and cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarRequestTest {
  @Test
  public void studentRequestsPhotoSeesItPendingAndCancels() throws Exception {
    StartApp.startBackend();
    Application app = ApplicationProvider.getApplicationContext();
    Activity settings = StartApp.openFromDrawer(StartApp.signInByTaps("0790000001", "student101"), "الإعدادات");

    AvatarRequestActivity request = openRequest(settings);
    StartApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "من المعرض");
    ShadowActivity shadow = shadowOf(request);
    // The gallery choice starts an activity for a result, and taking that intent here lets
    // receiveResult answer exactly that request.
    ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
    // A real 40 by 30 JPEG is written to the cache, so the returned Uri points at an actual image
    // file.
    File photo = new File(app.getCacheDir(), "picked.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    // The picked photo goes to MediaEditorActivity before any upload, and the editor's answer
    // carries the chosen Uris as a string list under PICKED_URIS, here holding just the one file.
    ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
    assertEquals(MediaEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
    ArrayList<String> edited = new ArrayList<>();
    edited.add(Uri.fromFile(photo).toString());
    shadow.receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICKED_URIS", edited));
    // The test waits on the request screen, with a bound of 1500, before it looks up the
    // confirmation dialog.
    StartApp.follow(request, 1500);
    assertNotNull(StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "أُرسلت صورتك للمراجعة"));
    // The server, asked directly, must agree with the dialog that the request is stored as
    // pending.
    assertEquals("pending", status().getStatus());

    // A second open with a request on file must show the pending dialog with its cancel button.
    AvatarRequestActivity again = openRequest(settings);
    View pending = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertNotNull(StartApp.find(pending, "لديك طلب قيد المراجعة"));
    StartApp.tap(pending, "إلغاء الطلب");
    StartApp.follow(again, 1500);

    // A cancel that succeeds closes the screen, and the server's status drops back to none.
    assertTrue(again.isFinishing());
    assertEquals("none", status().getStatus());
  }

  /** The school approves the photo while the student looks at it; the cancel the server refuses is not reported as done. */
  @Test
  public void refusedCancelIsNotReportedAsCancelled() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    Activity settings = StartApp.openFromDrawer(StartApp.signInByTaps("0790000001", "student101"), "الإعدادات");
    // A three-byte body labelled image/jpeg is submitted for user 101 straight through the API, so
    // the screen opens onto a pending request without the picker steps.
    RequestBody photo = RequestBody.create(new byte[] {1, 2, 3}, MediaType.parse("image/jpeg"));
    ApiClient.getApiService().avatarRequestSubmit(RequestBody.create("avatar_request_submit", null),
        RequestBody.create("101", null), RequestBody.create("student", null),
        MultipartBody.Part.createFormData("photo", "p.jpg", photo)).execute();

    AvatarRequestActivity request = openRequest(settings);
    View pending = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // Approval comes after the pending dialog is shown but before the cancel tap, so the cancel
    // reaches a request that is already approved. The test requires approveAvatarRequest to report
    // success.
    assertTrue(backend.approveAvatarRequest(101));
    StartApp.tap(pending, "إلغاء الطلب");

    // Only the failure text passes here; the success text or a null from shownMessage fails the
    // check.
    assertEquals("تعذّر إلغاء الطلب", shownMessage(request));
  }

  /** The message bar's text once the cancel's answer has come, before the bar hides again. */
  private static String shownMessage(Activity screen) throws InterruptedException {
    // The loop polls up to 150 rounds, each advancing the main looper 20 ms and sleeping 20 ms of
    // real time so that a reply from another thread can arrive. That allows about 3000 ms of
    // looper time in all.
    for (int i = 0; i < 150; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      // Both outcomes are checked every round, so whichever shows first is returned at once.
      for (String text : new String[] {"أُلغي الطلب", "تعذّر إلغاء الطلب"}) {
        if (StartApp.find(screen.getWindow().getDecorView(), text) != null) return text;
      }
      Thread.sleep(20);
    }
    // null means neither text showed within the 150 rounds.
    return null;
  }

  /** The settings' photo row opens the request screen, which asks the server for the current request. */
  private static AvatarRequestActivity openRequest(Activity settings) throws InterruptedException {
    StartApp.tap(settings.getWindow().getDecorView(), "تغيير صورتي الشخصية");
    // The cast fails the test with a ClassCastException if the activity that follow returns from
    // settings is not AvatarRequestActivity.
    return (AvatarRequestActivity) StartApp.follow(settings, 1000);
  }

  private static AvatarReqResponse status() throws Exception {
    // Reads the request status for user 101, role student, directly from the API without going
    // through any screen.
    return ApiClient.getApiService().avatarRequestStatus("avatar_request_status", 101, "student").execute().body();
  }
}
