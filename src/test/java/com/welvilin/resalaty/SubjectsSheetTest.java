/*
 * Shows ActivityHelper as a fragment inside a plain AppCompatActivity and checks that it lists a
 * student's subjects. The test logs in through the API and stores the token and AppSession prefs
 * by hand instead of using the sign-in screens. It then adds the fragment, waits with
 * StartApp.follow, and reads the fragment's view text.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LoginResult;
import unnamed.SecureTokenStore;

/** The subjects sheet (ActivityHelper) lists a student's subjects from the stand-in's get_subjects. */
@RunWith(RobolectricTestRunner.class)
public class SubjectsSheetTest {
  @Test
  public void listsStudentSubjects() throws Exception {
    StartApp.startBackend();
    LoginResult login = ApiClient.getApiService().login("login", "0790000001", "student101", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    // The login's session token goes into SecureTokenStore, and the prefs are marked logged in as
    // student 101.
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    Context app = ApplicationProvider.getApplicationContext();
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student")
        .putString("DEVICE_ID", "dev-1").commit();

    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // An AppCompat theme is set on the host before the fragment is added.
    host.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
    ActivityHelper sheet = new ActivityHelper();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commitNow();
    StartApp.follow(host, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(sheet.getView(), out);
    assertTrue(out.toString(), out.toString().contains("الرياضيات"));
  }
}
