package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A teacher signs in and lands on the teacher home shell: the home tab shows the students' average
 * and its welcome opens the students' reports tab; the navigation row opens the course accounts; a teacher who is also a parent switches to that account from the home; Back closes an
 * open drawer first, then the toolbar's up arrow returns another tab to the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeShellTest {

  @Before
  public void startBackend() throws Exception {
    StartApp.startBackend();
  }

  @Test
  public void navigationRowOpensCourseAccounts() throws Exception {
    Activity home = StartApp.signInByTaps("0790000022", "teacher302");
    assertEquals(TeacherHomeShellActivity.class, home.getClass());
    ShadowLooper.idleMainLooper();

    home.findViewById(R.id.nav_students_payments).performClick();
    assertEquals(TeacherCourseAccountsActivity.class, StartApp.follow(home, 2000).getClass());
  }

  @Test
  public void homeTabShowsStudentsAverageAndWelcomeOpensReports() throws Exception {
    Activity home = StartApp.signInByTaps("0790000021", "teacher301");
    StartApp.follow(home, 1000);
    assertEquals("77.5%", ((TextView) home.findViewById(R.id.tvHomeEvalPercent)).getText().toString());

    home.findViewById(R.id.welcomeBlock).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(3, ((ViewPager2) home.findViewById(R.id.homePager)).getCurrentItem());
    assertEquals("تقارير الطلاب", home.getTitle().toString());
  }

  @Test
  public void accountSwitchOpensLinkedParentHome() throws Exception {
    Activity home = StartApp.signInByTaps("0790000021", "teacher301");
    ShadowLooper.idleMainLooper();

    StartApp.find(home.getWindow().getDecorView(), "حساب وليّ الأمر ▾").performClick();
    Activity parent = StartApp.follow(home, 3000);
    assertEquals(ParentHomeShellActivity.class, parent.getClass());
    assertEquals(202, parent.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("SESSION_USER_ID", 0));
  }

  @Test
  public void backClosesDrawerThenReturnsHome() throws Exception {
    TeacherHomeShellActivity home = (TeacherHomeShellActivity) StartApp.signInByTaps("0790000022", "teacher302");
    home.findViewById(R.id.tab_materials).performClick();
    ShadowLooper.idleMainLooper();
    DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
    drawer.openDrawer(GravityCompat.START, false);
    ShadowLooper.idleMainLooper();

    home.onBackPressed();
    settle(home);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    ViewPager2 pager = home.findViewById(R.id.homePager);
    assertEquals(2, pager.getCurrentItem());

    // The toolbar's up arrow on that tab is Back too: the home tab, the shell kept.
    androidx.appcompat.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
    }
    settle(home);
    assertEquals(0, pager.getCurrentItem());
    assertTrue(!home.isFinishing());
  }

  /** Lets the drawer's slide run: it moves on each frame the window draws. */
  private static void settle(Activity screen) {
    View root = screen.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
      root.draw(canvas);
    }
  }
}
