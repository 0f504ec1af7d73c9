package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A student's financial statement from the drawer, and a weekly progress statement with its subjects and PDF. */
@RunWith(RobolectricTestRunner.class)
public class StatementsTest {
  @Test
  public void drawerOpensTheFinancialStatement() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
    drawer.openDrawer(GravityCompat.START);
    ShadowLooper.idleMainLooper();
    ((View) drawerItem(home, "كشف الحساب").getParent()).performClick();
    Activity screen = StartApp.follow(home, 2000);

    assertEquals(StatementActivity.class, screen.getClass());
    String shown = texts(screen.getWindow().getDecorView());
    assertTrue(shown, shown.contains("رسوم مادة الرياضيات") && shown.contains("20000 · 2026-10-01"));
  }

  @Test
  public void progressStatementShowsItsSubjectsAndOpensItsPdf() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    // As a statement message in the student-affairs chat opens it (ClickActionListener).
    Activity screen = StartApp.follow(StartApp.launch(new Intent(home, ProgressStatementActivity.class)
        .putExtra("ITEM_ID", 2).putExtra("CUMULATIVE", false)), 1500);
    String shown = texts(screen.getWindow().getDecorView());
    assertTrue(shown, shown.contains("بيان وضع · الأسبوع 2 · المعدل التراكمي 81.25")
        && shown.contains("الرياضيات   85.00") && shown.contains("اللغة العربية   84.00"));

    StartApp.find(screen.getWindow().getDecorView(), "عرض البيان PDF").performClick();
    Intent pdf = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    assertEquals(StatementPdfActivity.class.getName(), pdf.getComponent().getClassName());
    assertTrue(pdf.getStringExtra("URL"), pdf.getStringExtra("URL").endsWith("uploads/statements/ps_101_w2.pdf"));
    assertEquals("PS-101-02", pdf.getStringExtra("DOC_NO"));
  }

  /** The drawer's row with this title, scrolled into view. */
  static android.widget.TextView drawerItem(Activity home, String title) {
    androidx.recyclerview.widget.RecyclerView menu = find(home.findViewById(R.id.nav_view), androidx.recyclerview.widget.RecyclerView.class);
    android.widget.TextView row = StartApp.find(menu, title);
    for (int i = 0; row == null && i < menu.getAdapter().getItemCount(); i++) {
      menu.scrollToPosition(i);
      ShadowLooper.idleMainLooper();
      row = StartApp.find(menu, title);
    }
    return row;
  }

  static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
