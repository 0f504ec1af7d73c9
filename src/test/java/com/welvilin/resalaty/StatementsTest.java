package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student's financial statement from the drawer, and a weekly progress statement with its subjects and PDF. */
@RunWith(RobolectricTestRunner.class)
public class StatementsTest {
  @Test
  public void drawerOpensTheFinancialStatement() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    Activity screen = StartApp.openFromDrawer(home, "كشف الحساب");

    assertEquals(StatementActivity.class, screen.getClass());
    String shown = texts(screen.getWindow().getDecorView());
    assertTrue(shown, shown.contains("رسوم مادة الرياضيات") && shown.contains("20000 · 2026-10-01"));
  }

  @Test
  public void progressStatementShowsItsSubjectsAndOpensItsPdf() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_reports).performClick();
    StartApp.follow(home, 1500);
    // The report tab's line of the latest weekly statement opens it (ActivityActionTask kind 12).
    StartApp.tap(home.getWindow().getDecorView(), "كشف الأسبوع 2 · 81.3%");
    Activity screen = StartApp.follow(home, 1500);
    assertEquals(ProgressStatementActivity.class, screen.getClass());
    String shown = texts(screen.getWindow().getDecorView());
    assertTrue(shown, shown.contains("بيان وضع · الأسبوع 2 · المعدل التراكمي 81.25")
        && shown.contains("الرياضيات   85.00") && shown.contains("اللغة العربية   84.00"));

    StartApp.find(screen.getWindow().getDecorView(), "عرض البيان PDF").performClick();
    Intent pdf = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    assertEquals(StatementPdfActivity.class.getName(), pdf.getComponent().getClassName());
    assertTrue(pdf.getStringExtra("URL"), pdf.getStringExtra("URL").endsWith("uploads/statements/ps_101_w2.pdf"));
    assertEquals("PS-101-02", pdf.getStringExtra("DOC_NO"));
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
