package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/** A session the backend no longer knows (HTTP 401) brings the user back to sign-in, signed out. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
  @Test
  public void expiredSessionReturnsToSignInWithSessionCleared() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    prefs.edit().putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student").commit();
    SecureTokenStore.INSTANCE.setToken("expired-token");
    assertEquals(401, ApiClient.getApiService().verifySession("verify_session", 101, "student", "dev-1").execute().code());

    Activity screen = StartApp.follow(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get(), 2000);
    assertEquals(MainActivity.class, screen.getClass());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.stepIdent).getVisibility());
    assertTrue(prefs.getString("USER_ROLE", "").isEmpty());
    assertNull(SecureTokenStore.getToken());
  }
}
