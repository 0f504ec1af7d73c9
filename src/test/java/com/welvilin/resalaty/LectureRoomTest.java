/*
 * Logs in through the API rather than the screens, stores the session token in SecureTokenStore
 * and the user fields in "AppSession", and only then launches LectureRoomActivity for subject 1.
 * The WebView's last loaded URL must start with the lecture page address for that subject and
 * carry a non-empty value after "t=".
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/** The web lecture room gets an app token from the stand-in and opens the subject's lecture page with it. */
@RunWith(RobolectricTestRunner.class)
public class LectureRoomTest {
  @Test
  public void lectureRoomLoadsSubjectPageWithIssuedToken() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    String session = ApiClient.getApiService()
        .login("login", "0790000001", "student101", "dev-1", "test", "1.5.2").execute().body().getSessionToken();
    // The room reads the token and user fields on launch, so both must be written before it
    // starts.
    SecureTokenStore.INSTANCE.setToken(session);
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 101).putString("USER_ROLE", "student").putString("DEVICE_ID", "dev-1").commit();

    Activity room = StartApp.follow(StartApp.launch(new Intent(context, LectureRoomActivity.class).putExtra("SUBJECT_ID", 1)), 2000);

    String url = shadowOf((WebView) room.findViewById(R.id.webViewLecture)).getLastLoadedUrl();
    // The message prints the URL, or "null", when the check fails; the length comparison rejects
    // an empty token.
    assertTrue(String.valueOf(url), url != null && url.startsWith(ApiClient.BASE_URL + "lecture_room.php?subject_id=1&t=")
        && url.length() > (ApiClient.BASE_URL + "lecture_room.php?subject_id=1&t=").length());
  }
}
