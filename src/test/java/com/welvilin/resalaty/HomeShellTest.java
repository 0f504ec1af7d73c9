package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A student signs in and lands on the student home shell; the schedule tab turns the pager to page 1 and titles it. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

  @Before
  public void startBackend() throws Exception {
    StartApp.startBackend();
  }

  private static void type(Activity screen, int field, String text) {
    ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
  }

  @Test
  public void studentSignInOpensHomeShell() throws Exception {
    // Granted up front, so the shell does not start the permission request screen.
    Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext())
        .grantPermissions("android.permission.POST_NOTIFICATIONS");
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    type(screen, R.id.tilIdent, "0790000001");
    screen.findViewById(R.id.btnContinue).performClick();
    StartApp.follow(screen, 2000);
    type(screen, R.id.tilPass, "student101");
    screen.findViewById(R.id.btnLogin).performClick();
    Activity home = StartApp.follow(screen, 3000);

    assertEquals(HomeShellActivity.class, home.getClass());
    home.findViewById(R.id.tab_schedule).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(1, ((ViewPager2) home.findViewById(R.id.homePager)).getCurrentItem());
    assertEquals("جدولك", home.getTitle().toString());
  }
}
