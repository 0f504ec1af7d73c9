package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A student opens the self-test from his home, a subject's map and its sections, which list the
 * islands of st_get_map; a row opens its open station, whose session, answered to its last
 * question, opens the result screen with the stand-in's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTestSectionsTest {
  /**
   * Signs in as the student by taps and opens, from the home's self-test row, the gate's subject
   * الرياضيات, its map's sections and their first row; returns the station's session screen.
   */
  static SelfTestSessionActivity openFirstStation(StringBuilder sectionsShown) throws Exception {
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.nav_self_test).performClick();
    Activity gate = StartApp.follow(home, 2000);
    StartApp.tap(gate.getWindow().getDecorView(), "الرياضيات");
    Activity map = StartApp.follow(gate, 2000);
    map.findViewById(R.id.llSections).performClick();
    Activity sections = StartApp.follow(map, 2000);
    RecyclerView rv = sections.findViewById(R.id.rvSections);
    StartApp.collectTexts(rv, sectionsShown);
    rv.getChildAt(0).performClick();
    return (SelfTestSessionActivity) StartApp.follow(sections, 1000);
  }

  @Test
  public void answeringToTheLastQuestionOpensResultWithSummary() throws Exception {
    StartApp.startBackend();
    StringBuilder listed = new StringBuilder();
    SelfTestSessionActivity screen = openFirstStation(listed);
    assertTrue(listed.toString(), listed.toString().contains("جزيرة الرياضيات") && listed.toString().contains("جزيرة اللغة العربية"));
    assertEquals(101, screen.getIntent().getIntExtra("station_id", 0));

    ViewGroup bank = screen.findViewById(R.id.llBank);
    TextView action = screen.findViewById(R.id.btnAction);
    TextView correctText = screen.findViewById(R.id.tvCorrect);
    View feedback = screen.findViewById(R.id.llFeedback);
    int answered = 0;
    int right = 0;
    boolean last = false;
    while (!last) {
      await(() -> bank.getChildCount() > 0 && feedback.getVisibility() != View.VISIBLE);
      answer(bank, screen.findViewById(R.id.tvCombo));
      if (feedback.getVisibility() != View.VISIBLE) { // a matched question sends itself
        assertTrue(action.isClickable());
        action.performClick(); // تحقّق
      }
      await(() -> feedback.getVisibility() == View.VISIBLE);
      answered++;
      if (correctText.getVisibility() != View.VISIBLE) right++; // "الصواب: ..." shows on a wrong answer only
      last = action.getText().toString().equals("إنهاء");
      action.performClick(); // متابعة / إنهاء
    }

    Intent[] next = new Intent[1];
    await(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null);
    assertEquals("com.welvilin.resalaty.SelfTestResultActivity", next[0].getComponent().getClassName());
    assertEquals(5, answered);
    assertEquals(answered, next[0].getIntExtra("total", 0));
    assertEquals(right, next[0].getIntExtra("correct", -1));
    assertEquals(right * 100 / answered, next[0].getIntExtra("accuracy", -1));
    assertEquals(right * 10, next[0].getIntExtra("xp", -1));
    assertEquals(right == answered, next[0].getBooleanExtra("perfect", !(right == answered)));
    assertTrue(screen.isFinishing());
  }

  /**
   * Answers the shown question: its first option, or its first block; a match question by trying
   * each right cell with each left cell until the stand-in accepts the pair (the counter goes up).
   */
  private static void answer(ViewGroup bank, TextView combo) throws InterruptedException {
    View first = bank.getChildAt(0);
    if (first instanceof FrameLayout) {
      ((FrameLayout) first).getChildAt(0).performClick();
    } else if (first instanceof LinearLayout) {
      Set<Integer> used = new HashSet<>();
      for (int r = 0; r < bank.getChildCount(); r++) {
        int found = matched(combo);
        for (int l = 0; l < bank.getChildCount() && matched(combo) == found; l++) {
          if (used.contains(l)) continue;
          ((ViewGroup) bank.getChildAt(r)).getChildAt(0).performClick();
          ((ViewGroup) bank.getChildAt(l)).getChildAt(2).performClick();
          StartApp.follow(null, 900); // the reply, and a wrong pair's flash
          if (matched(combo) > found) used.add(l);
        }
      }
    } else {
      first.performClick();
    }
  }

  /** The pairs found so far, from the counter ("2 من 3 ..."). */
  private static int matched(TextView combo) {
    String text = combo.getText().toString();
    return combo.getVisibility() == View.VISIBLE && text.contains(" من ") ? Integer.parseInt(text.split(" ")[0]) : 0;
  }

  /** Runs the main looper, with time for the stand-in's replies, until done holds (at most 5 s). */
  private static void await(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (!done.getAsBoolean()) {
      assertFalse("timed out", System.currentTimeMillis() > end);
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
  }
}
