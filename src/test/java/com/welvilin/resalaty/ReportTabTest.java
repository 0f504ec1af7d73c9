package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The student's report tab shows his rank in his class and the share card for a top-ten rank; a
 * subject chip narrows the report while "موادك" keeps every subject's figure.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTabTest {
  @Test
  public void rankShowsAndSubjectChipKeepsTheOtherSubjects() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_reports).performClick();
    StartApp.follow(home, 2000);
    View root = home.getWindow().getDecorView();
    String shown = texts(root);
    assertTrue(shown, shown.contains("1 / 1") && shown.contains("شارك إنجازك"));
    assertTrue(shown, shown.contains("اللغة العربية · 75%") && shown.contains("الرياضيات · 85%"));

    View chips = (View) StartApp.find(root, "كل المواد").getParent();
    StartApp.find(chips, "الرياضيات").performClick();
    StartApp.follow(home, 1500);
    shown = texts(root);
    assertTrue(shown, shown.contains("المعدّل العام · الرياضيات") && shown.contains("اللغة العربية · 75%"));
    assertFalse(shown, shown.contains("اللغة العربية · 0%"));
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
