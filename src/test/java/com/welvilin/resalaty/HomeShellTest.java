/*
 * Each test starts the backend, signs a student in by tapping through the sign-in screens and acts
 * on the HomeShellActivity it lands on. Tabs, navigation rows and drawer entries are clicked
 * directly, then StartApp.follow waits for whichever activity comes next. Drawer and list entries
 * are clicked through the text's parent row, not the text view itself. The intro test checks that
 * sign-in sets "TOUR_DONE_student" in "AppSession", so a second home is not covered by the slides.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A student signs in and lands on the student home shell: the schedule tab turns the pager to page 1
 * and titles it; the home page's navigation row opens the self-test gate; the intro slides show
 * over the first home only.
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
    // Idling lets the tab's page change and title update run before both are read.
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
    // Opening the gate must leave the home in place, not finish it.
    assertEquals(false, home.isFinishing());
  }

  @Test
  public void drawerSubjectsOpenMaterials() throws Exception {
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
    ShadowLooper.idleMainLooper();

    ((View) StartApp.find(home.findViewById(R.id.nav_view), "موادي").getParent()).performClick();
    Activity subjects = StartApp.follow(home, 1500);
    assertEquals(SubjectsActivity.class, subjects.getClass());
    RecyclerView list = subjects.findViewById(R.id.rvSubjects);
    // The backend lists two subjects for this student; the height check shows the list was laid
    // out, not just filled.
    assertEquals(2, list.getChildCount());
    assertTrue(list.getHeight() > 0);
    ((View) StartApp.find(list, "الرياضيات").getParent()).performClick();
    Activity materials = StartApp.follow(subjects, 1500);
    assertEquals(MaterialsActivity.class, materials.getClass());
    // 0 is the default, so reading 0 would mean the SUBJECT_ID extra was never set.
    assertEquals(1, materials.getIntent().getIntExtra("SUBJECT_ID", 0));
  }

  @Test
  public void introSlidesShowOnce() throws Exception {
    SharedPreferences prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    assertFalse(prefs.getBoolean("TOUR_DONE_student", false));
    StartApp.signInByTaps("0790000001", "student101");
    assertTrue(prefs.getBoolean("TOUR_DONE_student", false));

    Activity again = Robolectric.buildActivity(HomeShellActivity.class).setup().get();
    // With the tour flag already set, following a new home for a second still ends on the home
    // itself.
    assertEquals(HomeShellActivity.class, StartApp.follow(again, 1000).getClass());
  }
}
