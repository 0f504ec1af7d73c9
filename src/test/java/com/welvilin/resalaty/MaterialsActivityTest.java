/*
 * Both tests run against the backend started by StartApp.startBackend. The first signs in through
 * the API client, stores the token and the session preferences by hand, opens subject 1's
 * materials and reads the list's texts before and after the PDF chip is clicked. The second signs
 * in by taps, opens the screen with no subject, taps one and reads the screen that follows. The
 * h2000dp qualifier gives a tall screen, so more rows are laid out and can be read.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.LoginResult;
import unnamed.SecureTokenStore;

/** A student opens a subject's materials from the stand-in; the PDF chip leaves only the PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MaterialsActivityTest {
  @Test
  public void listsSubjectMaterialsAndFiltersByType() throws Exception {
    StartApp.startBackend();
    // execute() runs the login call synchronously; body() is the parsed result whose session token
    // the later API calls need.
    LoginResult login = ApiClient.getApiService().login("login", "0790000001", "student101", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    Context app = ApplicationProvider.getApplicationContext();
    // These preferences make the app see a signed-in student; DEVICE_ID matches the device id sent
    // with the login.
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student")
        .putString("DEVICE_ID", "dev-1").commit();

    Intent intent = new Intent(app, MaterialsActivity.class).putExtra("SUBJECT_ID", 1).putExtra("SUBJECT_NAME", "الرياضيات");
    MaterialsActivity screen = Robolectric.buildActivity(MaterialsActivity.class, intent).setup().get();
    StartApp.follow(screen, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(screen.findViewById(R.id.rvSubjects), out);
    // The collected text is also the assertion message, so a failure shows what the list held;
    // both titles must be present before filtering.
    assertTrue(out.toString(), out.toString().contains("ملخص الوحدة الأولى") && out.toString().contains("شرح المعادلات"));

    // Since both titles were shown before, the second one vanishing after the click can only come
    // from the PDF filter.
    screen.findViewById(R.id.chipPdf).performClick();
    StartApp.follow(screen, 300);
    // setLength(0) empties the builder, so the second check sees only the filtered list.
    out.setLength(0);
    StartApp.collectTexts(screen.findViewById(R.id.rvSubjects), out);
    assertTrue(out.toString(), out.toString().contains("ملخص الوحدة الأولى"));
    assertFalse(out.toString(), out.toString().contains("شرح المعادلات"));
  }

  /** Opened without a subject it lists the student's subjects; a tapped one opens its files (nothing in the app opens this list yet). */
  @Test
  public void aTappedSubjectOpensItsFiles() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    // The activity returned by follow is the one now shown; it is kept to compare with the screen
    // after the tap.
    Activity list = StartApp.follow(StartApp.launch(new Intent(home, MaterialsActivity.class)), 1500);
    StartApp.tap(list.findViewById(R.id.rvSubjects), "الرياضيات");
    Activity files = StartApp.follow(list, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(files.findViewById(R.id.rvSubjects), out);
    // files != list proves the tap opened a new screen rather than refreshing the subject list in
    // place.
    assertTrue(out.toString(), files != list && out.toString().contains("ملخص الوحدة الأولى"));
  }
}
