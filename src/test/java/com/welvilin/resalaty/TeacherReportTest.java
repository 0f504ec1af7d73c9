package com.welvilin.resalaty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A teacher's report screen lists the subjects he teaches, each bound to a subject row. */
@RunWith(RobolectricTestRunner.class)
public class TeacherReportTest {
  @Test
  public void listsTheTeachersSubjects() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 301).putString("USER_ROLE", "teacher").commit();

    Activity screen = StartApp.follow(Robolectric.buildActivity(TeacherReportActivity.class).setup().get(), 1500);
    assertNotNull(StartApp.find(screen.getWindow().getDecorView(), "الفيزياء"));
  }

  /** A tapped subject row opens the sheet of its students' performance (nothing in the app opens this screen yet). */
  @Test
  public void aTappedSubjectShowsItsStudentsReport() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000021", "teacher301");
    Activity screen = StartApp.follow(StartApp.launch(new Intent(home, TeacherReportActivity.class)), 1500);
    StartApp.tap(screen.getWindow().getDecorView(), "الفيزياء");
    StartApp.follow(screen, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(StartApp.latestDialog(), out);
    assertTrue(out.toString(), out.toString().contains("تقرير أداء الطلاب: الفيزياء") && out.toString().contains("سارة يوسف"));
  }
}
