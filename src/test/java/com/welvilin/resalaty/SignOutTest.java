/*
 * Seeds a signed-in session in the "AppSession" preferences and the token store, then checks what
 * the app clears when that session ends. The first test confirms that the backend rejects the
 * token before it builds any screen. It then expects the app to land on sign-in with the role and
 * token cleared. The second calls TokenStore.onUnauthorized directly, with no backend. It checks
 * that the saved to-do tasks survive the sign-out. The third signs in by taps and signs out from
 * the drawer. It then replays the old token to confirm that the server no longer accepts it.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.SecureTokenStore;

/**
 * A session the backend no longer knows (HTTP 401) brings the user back to sign-in, signed out; the
 * drawer's sign-out does the same and ends the session on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
  @Test
  public void expiredSessionReturnsToSignInWithSessionCleared() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    // commit writes at once, so the screen built next reads a signed-in student 101.
    prefs.edit().putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student").commit();
    SecureTokenStore.INSTANCE.setToken("expired-token");
    // Calling verifySession directly shows the token already gets 401 from the backend. The return
    // to sign-in below then follows from that reply.
    assertEquals(401, ApiClient.getApiService().verifySession("verify_session", 101, "student", "dev-1").execute().code());

    // PrivacyPolicyActivity is opened as a signed-in screen. Two quiet seconds give time for the
    // session's rejection and for the screen it leads to.
    Activity screen = StartApp.follow(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get(), 2000);
    assertEquals(MainActivity.class, screen.getClass());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.stepIdent).getVisibility());
    // With "" as the default, an empty result means the stored role was removed or blanked.
    assertTrue(prefs.getString("USER_ROLE", "").isEmpty());
    assertNull(SecureTokenStore.getToken());
  }

  @Test
  public void expiredSessionKeepsTheTodoTasks() {
    Context context = ApplicationProvider.getApplicationContext();
    SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    prefs.edit().putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student").commit();
    // The TokenStore gets the context before onUnauthorized is called on it.
    com.example.studntapp.TokenStore.INSTANCE.init(context);
    com.example.studntapp.TodoStore.INSTANCE.save(context, java.util.List.of(
        new com.example.studntapp.TodoTask(1L, "مراجعة الدرس", null, null, false, false, 0L, false)));
    com.example.studntapp.TokenStore.INSTANCE.onUnauthorized();
    // The session flag is off, yet the one saved task is still loaded.
    assertFalse(prefs.getBoolean("isLoggedIn", false));
    assertEquals(1, com.example.studntapp.TodoStore.INSTANCE.load(context).size());
  }

  @Test
  public void drawerSignOutEndsServerSession() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    // The token and device are read before sign-out so they can be replayed afterwards.
    String token = SecureTokenStore.getToken();
    SharedPreferences prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    String device = prefs.getString("DEVICE_ID", "");
    ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
    // Idling lets the drawer open and its list lay out before its children are read.
    ShadowLooper.idleMainLooper();
    // Sign-out is the drawer's last entry: scrolled into view first.
    RecyclerView entries = (RecyclerView) ((ViewGroup) home.findViewById(R.id.nav_view)).getChildAt(0);
    entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
    ShadowLooper.idleMainLooper();

    ((View) StartApp.find(entries, "تسجيل الخروج").getParent()).performClick();
    Activity screen = StartApp.follow(home, 2000);
    assertEquals(MainActivity.class, screen.getClass());
    // Sign-out cleared the local token and the session flag.
    assertNull(SecureTokenStore.getToken());
    assertFalse(prefs.getBoolean("isLoggedIn", false));

    SecureTokenStore.INSTANCE.setToken(token);
    // The old token with the same device now gets 401. That shows the server ended the session
    // too, not only the app's local state.
    assertEquals(401, ApiClient.getApiService().verifySession("verify_session", 101, "student", device).execute().code());
  }
}
