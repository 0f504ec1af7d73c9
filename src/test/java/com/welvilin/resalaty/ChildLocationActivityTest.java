/*
 * Seeds a signed-in parent session in the "AppSession" preferences, then builds the child location
 * screen and reads its title and hint once the screen has had time with StartApp.follow. The map
 * half depends on order: the position is read before the page has loaded, so it reaches the web
 * view only when the test calls the page-finished callback itself.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A parent opening "موقع ابني" sees their child's last shared position from the stand-in, put on the map page. */
@RunWith(RobolectricTestRunner.class)
public class ChildLocationActivityTest {
  @Test
  public void showsChildsSharedLocation() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000011", "parent201");
    // commit writes synchronously, so the parent's id, role and device are in the preferences
    // before the activity is built on the next line.
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 201).putString("USER_ROLE", "parent")
        .putString("DEVICE_ID", "dev-1").commit();

    ChildLocationActivity screen = Robolectric.buildActivity(ChildLocationActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    assertEquals("أحمد سالم", ((TextView) screen.findViewById(R.id.tvLocTitle)).getText().toString());
    String hint = ((TextView) screen.findViewById(R.id.tvLocHint)).getText().toString();
    // The hint must carry both coordinates at six decimals, comma and space between them.
    assertTrue(hint, hint.contains("31.951600, 35.923900"));

    // The page finishes loading: the position waiting for it goes onto the map.
    WebView web = screen.findViewById(R.id.wvMap);
    // Robolectric's web view loads nothing, so the test calls the client's onPageFinished itself;
    // the url argument is null.
    shadowOf(web).getWebViewClient().onPageFinished(web, null);
    String script = shadowOf(web).getLastEvaluatedJavascript();
    // Only the script's prefix is checked: the same coordinates without the space, then 12, with
    // the remaining arguments left open.
    assertTrue(script, script.startsWith("setLoc(31.951600,35.923900,12,"));
  }
}
