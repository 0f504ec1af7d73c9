/*
 * Signs in through the API rather than by taps. It logs in, stores the session token and writes
 * the AppSession fields the app reads for a signed-in student, then builds SelfTestShopActivity
 * directly. The gem balance starts at 120. Opening the first chest adds 25, making 145, and
 * removes the chest. Buying the first item takes 50, leaving 95 and one freeze.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LoginResult;
import unnamed.SecureTokenStore;

/** A student opens the self-test shop from the stand-in, opens a chest and buys a streak freeze. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestShopTest {
  @Test
  public void opensChestAndBuysFreeze() throws Exception {
    StartApp.startBackend();
    LoginResult login = ApiClient.getApiService().login("login", "0790000001", "student101", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    // The token is stored before any activity is built, so the shop's first request goes out as
    // this user.
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    Context app = ApplicationProvider.getApplicationContext();
    // commit is synchronous, so these values are in place when the activity reads them on
    // creation.
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student")
        .putString("DEVICE_ID", "dev-1").commit();

    SelfTestShopActivity shop = Robolectric.buildActivity(SelfTestShopActivity.class).setup().get();
    StartApp.follow(shop, 1500);
    TextView gems = shop.findViewById(R.id.tvGems);
    assertEquals("120", gems.getText().toString());

    ((ViewGroup) shop.findViewById(R.id.llChests)).getChildAt(0).performClick();
    StartApp.follow(shop, 1500);
    assertEquals("145", gems.getText().toString());
    // The opened chest's row is removed, leaving the chest list empty.
    assertEquals(0, ((ViewGroup) shop.findViewById(R.id.llChests)).getChildCount());

    // The shop lists a label and a buy button per item; the first item is the freeze.
    ((ViewGroup) shop.findViewById(R.id.llShop)).getChildAt(1).performClick();
    StartApp.follow(shop, 1500);
    assertEquals("95", gems.getText().toString());
    assertEquals("1", ((TextView) shop.findViewById(R.id.tvFreezes)).getText().toString());
  }
}
