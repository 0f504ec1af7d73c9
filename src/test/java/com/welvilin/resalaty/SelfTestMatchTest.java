package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A station's match question: the stand-in checks each pair the student joins (a wrong pair is
 * counted, right ones connect) and, the pairs all found after one wrong try, answers "near" with
 * the right pairs.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTestMatchTest {
  @Test
  public void pairsAreCheckedOneByOneAndAWrongTryMakesItNear() throws Exception {
    StartApp.startBackend();
    SelfTestSessionActivity screen = SelfTestSectionsTest.openFirstStation(new StringBuilder());
    ViewGroup bank = screen.findViewById(R.id.llBank);
    TextView combo = screen.findViewById(R.id.tvCombo);
    StartApp.follow(screen, 1000);
    assertEquals("طابِق الأزواج", ((TextView) screen.findViewById(R.id.tvTaskLabel)).getText().toString());

    pair(bank, "٢ × ٣", "٩"); // wrong
    pair(bank, "٢ × ٣", "٦");
    assertEquals("1 من 3 · أخطاء: 1", combo.getText().toString());
    pair(bank, "٨ ÷ ٢", "٤");
    pair(bank, "٥ + ٤", "٩");

    View feedback = screen.findViewById(R.id.llFeedback);
    StartApp.follow(screen, 1000);
    assertEquals(View.VISIBLE, feedback.getVisibility()); // sent by itself once all pairs are found
    assertEquals("قريب جداً", ((TextView) screen.findViewById(R.id.tvVerdict)).getText().toString());
    assertEquals("الصواب: ٢ × ٣ = ٦، ٨ ÷ ٢ = ٤، ٥ + ٤ = ٩", ((TextView) screen.findViewById(R.id.tvCorrect)).getText().toString());
  }

  /** Taps the right cell, then the left one, and waits for the stand-in's word and a wrong pair's flash. */
  private static void pair(ViewGroup bank, String right, String left) throws InterruptedException {
    StartApp.find(bank, right).performClick();
    StartApp.find(bank, left).performClick();
    StartApp.follow(null, 900);
  }
}
