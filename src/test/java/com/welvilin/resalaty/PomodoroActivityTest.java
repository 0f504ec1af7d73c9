/*
 * Exercises the focus-timer screen under Robolectric. In the first test, start is pressed with no
 * subject set. The test waits for a subject picker filled from the backend, picks its first entry,
 * then checks that PomodoroState took subject id 1 and that a START service intent was sent. The
 * other two tests open the strict-mode and noise sheets from their labels, then check what each
 * choice writes to FocusPrefs or PomodoroState and shows on the label. PomodoroState is static, so
 * the first and third tests reset the fields they depend on before building the activity.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PomodoroState;

/** Starting a focus session without a subject asks for one from the stand-in's list, then starts the timer service. */
@RunWith(RobolectricTestRunner.class)
public class PomodoroActivityTest {
  @Test
  public void startPicksSubjectThenStartsService() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    PomodoroState.setActive(false); // the service test before may leave a session running in this JVM
    PomodoroState.setRunning(false);
    // Clearing the subject id is what makes pressing start open the picker in this test.
    PomodoroState.setSubjectId(0);
    PomodoroActivity activity = Robolectric.buildActivity(PomodoroActivity.class).setup().get();
    // The screen's vertical layout is the first child of the content view. The button at index 3
    // is taken by position, so reordering that layout changes which control gets pressed.
    LinearLayout root = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    ((Button) root.getChildAt(3)).performClick(); // "ابدأ"

    AlertDialog picker = null;
    // Polls up to 50 times. Each round sleeps 100 ms of real time so the backend can reply, then
    // advances the main looper by 100 ms. The picker therefore has about 5 s to appear before the
    // assertion fails.
    for (int i = 0; i < 50 && picker == null; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (ShadowDialog.getLatestDialog() instanceof AlertDialog) picker = (AlertDialog) ShadowDialog.getLatestDialog();
    }
    assertNotNull("subject picker", picker);
    assertEquals("الرياضيات", picker.getListView().getAdapter().getItem(0).toString());
    // Clicks row 0, the first subject listed; the idle that follows runs the click's work before
    // the state is read.
    shadowOf(picker.getListView()).performItemClick(0);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, PomodoroState.getSubjectId());
    // getNextStartedService returns null when no service was started, and the next line would then
    // fail with a NullPointerException.
    Intent started = shadowOf(activity).getNextStartedService();
    assertEquals("com.welvilin.resalaty.pomodoro.START", started.getAction());
  }

  @Test
  public void strictLabelSheetTogglesAndSavesPause() {
    PomodoroActivity activity = Robolectric.buildActivity(PomodoroActivity.class).setup().get();
    TextView label = StartApp.find(activity.getWindow().getDecorView(), "الوضع الجاد: متوقف");
    label.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((android.view.View) StartApp.find(sheet.getWindow().getDecorView(), "منع الإيقاف المؤقت").getParent()).performClick();
    StartApp.find(sheet.getWindow().getDecorView(), "حفظ").performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Only the pause option was chosen, so strict_pause must be true while strict_finish keeps its
    // false default.
    assertTrue(activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("strict_pause", false));
    assertFalse(activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("strict_finish", false));
    assertEquals("الوضع الجاد: بلا إيقاف مؤقت", label.getText().toString());
    assertFalse(sheet.isShowing());
  }

  @Test
  public void noiseSheetSetsPickedNoise() {
    PomodoroState.setActive(false);
    PomodoroActivity activity = Robolectric.buildActivity(PomodoroActivity.class).setup().get();
    TextView label = StartApp.find(activity.getWindow().getDecorView(), "الصوت: الهدوء (بلا صوت)");
    label.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((android.view.View) StartApp.find(sheet.getWindow().getDecorView(), "مطر").getParent()).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("noise_rain", PomodoroState.getNoiseKey());
    assertEquals("الصوت: مطر", label.getText().toString());
    assertFalse(sheet.isShowing());
  }
}
