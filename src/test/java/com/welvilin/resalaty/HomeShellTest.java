package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A student signs in and lands on the student home shell: the schedule tab turns the pager to page 1
 * and titles it; the home page's navigation row opens the self-test gate.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

  @Before
  public void startBackend() throws Exception {
    StartApp.startBackend();
  }

  @Test
  public void studentSignInOpensHomeShell() throws Exception {
    Activity home = StartApp.signInByTaps("0790000001", "student101");

    assertEquals(HomeShellActivity.class, home.getClass());
    home.findViewById(R.id.tab_schedule).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(1, ((ViewPager2) home.findViewById(R.id.homePager)).getCurrentItem());
    assertEquals("جدولك", home.getTitle().toString());
  }

  @Test
  public void navigationRowOpensSelfTestGate() throws Exception {
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    ShadowLooper.idleMainLooper();

    home.findViewById(R.id.nav_self_test).performClick();
    assertEquals(SelfTestGateActivity.class, StartApp.follow(home, 2000).getClass());
    assertEquals(false, home.isFinishing());
  }
}
