package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.StandInBackend;
import unnamed.LoginResult;
import unnamed.SecureTokenStore;

/**
 * A support sign-in waiting for the site: the sign-in screen resumes it on the approval screen,
 * which opens the support home once the site approves the device (stand-in backend).
 */
@RunWith(RobolectricTestRunner.class)
public class SupportSignInTest {
  private static StandInBackend backend;

  @BeforeClass
  public static void startBackend() throws Exception {
    backend = StartApp.startBackend();
  }

  @Test
  public void pendingSupportSignInOpensHomeOnceSiteApproves() throws Exception {
    // A support sign-in that the site has not approved yet, saved as LoginResponseHandler saves it.
    LoginResult login = ApiClient.getApiService().login("login", "0790000031", "support401", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    assertEquals("support_pending", login.getState());
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("SUP_PENDING_REQ", login.getSupRequestId())
        .putString("SUP_PENDING_CODE", login.getSupCode())
        .putString("DEVICE_ID", "dev-1")
        .commit();

    // The sign-in screen resumes the waiting request on the approval screen.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent pending = shadowOf(main).getNextStartedActivity();
    assertEquals(SupportPendingActivity.class.getName(), pending.getComponent().getClassName());

    SupportPendingActivity waiting = Robolectric.buildActivity(SupportPendingActivity.class, pending).setup().get();
    assertTrue(backend.decideSupportLogin(login.getSupRequestId(), true));
    await(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the next status poll
      return waiting.isFinishing();
    });
    Intent home = shadowOf(waiting).getNextStartedActivity();
    assertEquals("com.welvilin.resalaty.SupportHomeActivity", home.getComponent().getClassName());
    SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    assertEquals("support", prefs.getString("USER_ROLE", ""));
    assertTrue(prefs.getBoolean("SUP_ACTIVE", false));
  }

  /** Runs the main looper until the condition holds, while the stand-in answers on its thread. */
  private static void await(Supplier<Boolean> condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.get()) return;
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }
}
