package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;
import unnamed.CallResponse;
import unnamed.SecureTokenStore;

/**
 * The support call log ("المكالمات"): pulled down, it loads again and shows a call that began
 * meanwhile as ringing; its hang-up button ends the call for both sides, and it moves to the
 * finished calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportCallsTest {
  /**
   * The pull's spinner tells the list to load once its animation ends, which takes drawn frames:
   * real draw traversals and view animations (native graphics) for this test only.
   */
  @Before
  public void drawFrames() {
    ShadowView.setUseRealViewAnimations(true);
    ShadowView.setUseRealDrawTraversals(true);
  }

  @After
  public void stopDrawingFrames() {
    ShadowView.setUseRealViewAnimations(false);
    ShadowView.setUseRealDrawTraversals(false);
  }

  @Test
  public void pulledLogShowsRingingCallThatSupportEnds() throws Exception {
    StartApp.startBackend();
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "المكالمات");
    SupportCallsActivity log = (SupportCallsActivity) StartApp.follow(home, 1500);
    assertNotNull(StartApp.find(log.getList(), "لا مكالمات جارية"));
    assertNotNull(StartApp.find(log.getList(), "سالم أحمد ⇄ يوسف خليل"));

    // A student rings a teacher from another device; a pull on the list loads it.
    ApiService api = ApiClient.getApiService();
    String supportToken = SecureTokenStore.getToken();
    StartApp.signIn("0790000001", "student101");
    int callId = api.callStart("call_start", 101, "student", "teacher", 302, "").execute().body().getCallId();
    SecureTokenStore.INSTANCE.setToken(supportToken);
    pull(log.getSwipe());
    StartApp.follow(log, 1500);
    assertNull(StartApp.find(log.getList(), "لا مكالمات جارية"));
    assertNotNull(StartApp.find(log.getList(), "ترنّ"));

    // Its hang-up button ("إنهاء") ends it; the log loads again without live calls.
    hangUpOf(log.getList()).performClick();
    StartApp.follow(log, 1500);
    assertNotNull(StartApp.find(log.getList(), "لا مكالمات جارية"));
    assertNotNull(StartApp.find(log.getList(), "أحمد سالم ⇄ منى حسن"));
    StartApp.signIn("0790000001", "student101");
    CallResponse status = api.callStatus("call_status", 101, "student", callId, "dev-1").execute().body();
    assertEquals("ended", status.getState());
    assertEquals("support", status.getReason());
  }

  /** A finger dragged down the swipe-refresh layout, well past its trigger distance. */
  private static void pull(View swipe) {
    long t = SystemClock.uptimeMillis();
    float x = swipe.getWidth() / 2f;
    swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
    for (int i = 1; i <= 10; i++) {
      swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
    }
    swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 610, 0));
  }

  private static View hangUpOf(View view) {
    if ("إنهاء".contentEquals(String.valueOf(view.getContentDescription()))) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = hangUpOf(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
