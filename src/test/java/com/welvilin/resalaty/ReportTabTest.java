package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The student's report tab shows his rank in his class and the share card for a top-ten rank; a
 * subject chip narrows the report while "موادك" keeps every subject's figure; "شارك إنجازك" renders
 * the three achievement cards and opens the share sheet, whose button hands a card to the chooser.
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

  @Test
  public void shareAchievementOpensTheThreeCardsAndTheShareSheet() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_reports).performClick();
    StartApp.follow(home, 2000);
    StartApp.tap(home.getWindow().getDecorView(), "شارك إنجازك");
    StartApp.follow(home, 4000);

    View sheet = StartApp.latestDialog();
    assertEquals(3, StartApp.find(sheet, ViewPager2.class).getAdapter().getItemCount());
    StartApp.tap(sheet, "مشاركة");
    Intent chooser = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
