package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.StandInBackend;
import unnamed.LoginResult;

/**
 * Signing in as a support account reaches the support home, whose overview comes from the
 * stand-in: a student's call still ringing at the support account is listed under "needs your
 * attention", and the greeting names the session the site approved.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportHomeTest {
  private static StandInBackend backend;

  @Before
  public void startBackend() throws Exception {
    backend = StartApp.startBackend();
  }

  @Test
  public void supportSignInReachesHomeWithOverviewFromStandIn() throws Exception {
    // A student (101) rings the support account (401) from another device.
    StartApp.signIn("0790000001", "student101");
    assertEquals("success", ApiClient.getApiService().callStart("call_start", 101, "student", "support", 401, "support")
        .execute().body().getStatus());

    // The support account signs in on this device; the site approves it on the approval screen.
    LoginResult login = StartApp.signIn("0790000031", "support401");
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("SUP_PENDING_REQ", login.getSupRequestId())
        .putString("SUP_PENDING_CODE", login.getSupCode())
        .putString("DEVICE_ID", "dev-1")
        .commit();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent pending = shadowOf(main).getNextStartedActivity();
    SupportPendingActivity waiting = Robolectric.buildActivity(SupportPendingActivity.class, pending).setup().get();
    assertTrue(backend.decideSupportLogin(login.getSupRequestId(), true));
    await(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      return waiting.isFinishing();
    });
    Intent homeIntent = shadowOf(waiting).getNextStartedActivity();
    assertEquals(SupportHomeActivity.class.getName(), homeIntent.getComponent().getClassName());

    // The home builds its tiles and loads the overview from the stand-in.
    SupportHomeActivity home = Robolectric.buildActivity(SupportHomeActivity.class, homeIntent).setup().get();
    await(() -> !home.getSwipe().isRefreshing());
    StringBuilder top = new StringBuilder();
    StartApp.collectTexts(home.getTop(), top);
    assertTrue(top.toString(), top.toString().contains("وافق الموقع · Robolectric"));
    assertTrue(top.toString(), top.toString().contains("جلساتي"));
    StringBuilder list = new StringBuilder();
    StartApp.collectTexts(home.getList(), list);
    assertTrue(list.toString(), list.toString().contains("أحمد سالم"));
    assertTrue(list.toString(), list.toString().contains("مكالمة ترنّ الآن"));
  }

  /** The alerts tile lists the alerts to review; one marked reviewed from its sheet leaves that list. */
  @Test
  public void alertMarkedReviewedLeavesReviewList() throws Exception {
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "التنبيهات");
    SupportAlertsActivity alerts = (SupportAlertsActivity) StartApp.follow(home, 1500);
    StartApp.tap(alerts.getList(), "يوسف خليل ⇄ أحمد سالم");
    StartApp.tap(StartApp.latestDialog(), "رُوجع");
    StartApp.follow(alerts, 1500);
    assertNull(StartApp.find(alerts.getList(), "يوسف خليل ⇄ أحمد سالم"));
    assertEquals("reviewed", ApiClient.getApiService().supAlerts("sup_alerts", "all", "", 0, "support").execute().body()
        .alerts().get(0).getStatus());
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
