package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The support home's simulation chip: a student found by name opens the student's home as that
 * student, under a bar naming the simulation; a tap on the bar ends it (sup_sim_end) and the
 * support home opens again as the support account.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportSimulationTest {
  @Test
  public void simulatedStudentComesBackToSupport() throws Exception {
    StartApp.startBackend();
    // Granted up front, so the student's home does not start the permission request screen.
    Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext())
        .grantPermissions("android.permission.POST_NOTIFICATIONS");
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "المحاكاة: ادخل بأيّ صفة  ⌄");
    StartApp.tap(StartApp.latestDialog(), "متابعة");
    // The student (the first role, picked) is searched by name, then picked from the results.
    findEditText(StartApp.latestDialog()).setText("أحمد");
    StartApp.tap(StartApp.latestDialog(), "بحث");
    StartApp.follow(home, 1500);
    StartApp.tap(StartApp.latestDialog(), "أحمد سالم");
    Activity student = StartApp.pastTour(StartApp.follow(home, 2000));

    assertEquals(HomeShellActivity.class, student.getClass());
    SharedPreferences prefs = ApplicationProvider.getApplicationContext()
        .getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    assertEquals(101, prefs.getInt("USER_ID", 0));
    assertEquals("student", prefs.getString("USER_ROLE", ""));
    String bar = "ترى كما يرى · أحمد سالم · الصف العاشر · أ  ·  العودة إلى الدعم";
    assertNotNull(StartApp.find(student.getWindow().getDecorView(), bar));

    StartApp.tap(student.getWindow().getDecorView(), bar);
    Activity back = StartApp.follow(student, 2000);
    assertEquals(SupportHomeActivity.class, back.getClass());
    assertEquals(401, prefs.getInt("USER_ID", 0));
    assertEquals("support", prefs.getString("USER_ROLE", ""));
    assertEquals("الدعم التقني", prefs.getString("USER_NAME", ""));
    assertFalse(prefs.getBoolean("SUP_SIM", true));
    assertNull(StartApp.find(back.getWindow().getDecorView(), bar));
    // The session is the support account's again: its overview loads.
    assertNotNull(StartApp.find(((SupportHomeActivity) back).getList(), "يحتاج انتباهك"));
  }

  private static EditText findEditText(View view) {
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        EditText found = findEditText(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
