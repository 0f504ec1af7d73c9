package com.welvilin.resalaty;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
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
}
