/*
 * Tests the student's reports tab against the backend started by StartApp, with native graphics so
 * drawn bitmaps hold real pixels. The first test reads every visible text to find the rank, the
 * per-subject figures and the effect of a subject chip. The second submits a solid green avatar
 * through the API and approves it on the backend, then opens the share flow. It checks that one
 * dialog holds a ViewPager2 with three cards and that the saved player card is green where the
 * photo sits. Last, the share button must start a chooser wrapping a SEND intent with a stream.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import java.io.ByteArrayOutputStream;
import java.io.File;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.StandInBackend;

/**
 * The student's report tab shows his rank in his class and the share card for a top-ten rank; a
 * subject chip narrows the report while "موادك" keeps every subject's figure; "شارك إنجازك" renders
 * the three achievement cards, the player card with the student's approved photo, and opens one
 * share sheet, whose button hands a card to the chooser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTabTest {
  @Test
  public void rankShowsAndSubjectChipKeepsTheOtherSubjects() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_reports).performClick();
    StartApp.follow(home, 2000);
    View root = home.getWindow().getDecorView();
    String shown = texts(root);
    // All texts are joined into one string, which also serves as the failure message, so a miss
    // prints the whole screen.
    assertTrue(shown, shown.contains("1 / 1") && shown.contains("شارك إنجازك"));
    assertTrue(shown, shown.contains("اللغة العربية · 75%") && shown.contains("الرياضيات · 85%"));

    // The chip is looked up under the parent of the all-subjects chip. A subject label elsewhere
    // on the screen, such as the subject list, is not clicked instead.
    View chips = (View) StartApp.find(root, "كل المواد").getParent();
    StartApp.find(chips, "الرياضيات").performClick();
    StartApp.follow(home, 1500);
    shown = texts(root);
    assertTrue(shown, shown.contains("المعدّل العام · الرياضيات") && shown.contains("اللغة العربية · 75%"));
    // After narrowing, the other subject must still show its own 75% rather than a zero.
    assertFalse(shown, shown.contains("اللغة العربية · 0%"));
  }

  @Test
  public void shareAchievementOpensTheThreeCardsAndTheShareSheet() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    StartApp.signIn("0790000001", "student101");
    // A 40×40 bitmap filled with pure green gives a colour the card's pixel can be compared
    // against exactly.
    Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    green.eraseColor(Color.GREEN);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    green.compress(Bitmap.CompressFormat.PNG, 100, png);
    MediaType text = MediaType.parse("text/plain");
    // Submits the photo as multipart form data for user 101 as a student. The response is not
    // checked here; the approval's true result is asserted instead.
    ApiClient.getApiService().avatarRequestSubmit(RequestBody.create("avatar_request_submit", text), RequestBody.create("101", text),
        RequestBody.create("student", text), MultipartBody.Part.createFormData("photo", "me.png", RequestBody.create(png.toByteArray(), MediaType.parse("image/png")))).execute();
    assertTrue(backend.approveAvatarRequest(101));
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_reports).performClick();
    StartApp.follow(home, 2000);
    StartApp.tap(home.getWindow().getDecorView(), "شارك إنجازك");
    StartApp.follow(home, 4000);

    int sheets = 0;
    // Counts the shown dialogs that contain a ViewPager2, so a second sheet opened by the tap
    // would break the count of one.
    for (Dialog d : ShadowDialog.getShownDialogs()) if (StartApp.find(d.getWindow().getDecorView(), ViewPager2.class) != null) sheets++;
    assertEquals(1, sheets);
    // The player card draws the photo in its circle, centred at (160, 196) of its 320-wide design.
    Bitmap player = BitmapFactory.decodeFile(new File(home.getCacheDir(), "achieve_player.png").getPath());
    // Scales the design point to the image; for a 640-wide image, x = 320 and y = 640 × 196 / 320
    // = 392.
    assertEquals(Color.GREEN, player.getPixel(player.getWidth() / 2, player.getWidth() * 196 / 320));
    View sheet = StartApp.latestDialog();
    assertEquals(3, StartApp.find(sheet, ViewPager2.class).getAdapter().getItemCount());
    StartApp.tap(sheet, "مشاركة");
    Intent chooser = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the SEND intent in EXTRA_INTENT, and that intent's EXTRA_STREAM must be
    // set for a card to be shared.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    // Every shown text is appended into one string for contains checks.
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
