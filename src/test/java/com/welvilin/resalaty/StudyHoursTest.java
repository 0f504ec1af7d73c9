package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A student logs a study session from the study-hours screen; the stand-in keeps it and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class StudyHoursTest {
  @Test
  public void savedSessionShowsInTodayAndItsSubject() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    StudyHoursActivity screen = Robolectric.buildActivity(StudyHoursActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.getWindow().getDecorView()).contains("اليوم: 0 د من 2 س"));

    StartApp.find(screen.getWindow().getDecorView(), "+ سجّل جلسة دراسة").performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getListView().performItemClick(null, 1, 1); // اللغة العربية
    editText(dialog.getWindow().getDecorView()).setText("45");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // حفظ
    StartApp.follow(screen, 1500);

    String shown = texts(screen.getWindow().getDecorView());
    assertTrue(shown, shown.contains("اليوم: 45 د من 2 س"));
    assertTrue(shown, shown.contains("اللغة العربية   45 د") && shown.contains("الرياضيات   0 د"));
    assertEquals(2, screen.getPrefs().getInt("last_subject", 0));
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }

  private static EditText editText(View view) {
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText found = editText(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
