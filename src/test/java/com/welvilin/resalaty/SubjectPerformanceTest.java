/*
 * Checks the teacher performance tab. After signing in as teacher 301 and writing the AppSession
 * prefs, the test adds SubjectPerformanceFragment to a bare FragmentActivity. It then polls the
 * window's text until the subject cards appear and compares each card's summary line.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A teacher's performance tab sums each subject's student progress from the stand-in into a card. */
@RunWith(RobolectricTestRunner.class)
public class SubjectPerformanceTest {
  @Test
  public void cardsShowEachSubjectsAverage() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    // These AppSession entries give the fragment a user id, role and device id without going
    // through the sign-in screens.
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 301).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-1").commit();
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SubjectPerformanceFragment()).commitNow();

    StringBuilder texts = new StringBuilder();
    // Polls at most 50 times, about 5 s in all. Each round sleeps the real thread so backend
    // replies can arrive, then idles the main looper 100 ms so callbacks run, and it stops early
    // once الفيزياء shows.
    for (int i = 0; i < 50 && !texts.toString().contains("الفيزياء"); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      texts.setLength(0);
      StartApp.collectTexts(host.getWindow().getDecorView(), texts);
    }
    assertTrue(texts.toString(), texts.toString().contains("الرياضيات\nالطلاب: 1 • المتوسط: 85% • الاختبارات: 2 • الدراسة: 0 د"));
    assertTrue(texts.toString(), texts.toString().contains("الفيزياء\nالطلاب: 1 • المتوسط: 70% • الاختبارات: 1"));
  }
}
