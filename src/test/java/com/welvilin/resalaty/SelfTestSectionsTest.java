package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import unnamed.LoginResult;
import unnamed.SecureTokenStore;

/** A student's self-test sections list the islands of st_get_map; a row opens its open station. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestSectionsTest {
  @Test
  public void listsIslandsAndOpensStation() throws Exception {
    StartApp.startBackend();
    LoginResult login = ApiClient.getApiService().login("login", "0790000001", "student101", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    Context app = ApplicationProvider.getApplicationContext();
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student")
        .putString("DEVICE_ID", "dev-1").commit();

    SelfTestSectionsActivity screen = Robolectric.buildActivity(SelfTestSectionsActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    RecyclerView rv = screen.findViewById(R.id.rvSections);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(rv, out);
    assertTrue(out.toString(), out.toString().contains("جزيرة الرياضيات") && out.toString().contains("جزيرة اللغة العربية"));

    rv.getChildAt(0).performClick();
    Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
    assertEquals("com.welvilin.resalaty.SelfTestSessionActivity", next.getComponent().getClassName());
    assertEquals(101, next.getIntExtra("station_id", 0));
  }
}
