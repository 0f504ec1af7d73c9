package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A teacher's live-lecture log: his subject's lectures with their attendance and attention; the
 * lecture a student missed waits on the suggested deduction, which the teacher applies from its
 * sheet, and the log no longer asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherLiveLogTest {
  @Test
  public void anAbsenceDeductionIsAppliedFromTheLecturesSheet() throws Exception {
    StartApp.startBackend();
    StartApp.signInByTaps("0790000021", "teacher301");
    // No screen in the tree opens the log (its entry is in no file), so it is started as that entry would.
    Context app = ApplicationProvider.getApplicationContext();
    Activity log = StartApp.follow(StartApp.launch(new Intent(app, TeacherLiveLogActivity.class).putExtra("SUBJECT_ID", 1)), 1500);

    String shown = texts(log.getWindow().getDecorView());
    assertTrue(shown, shown.contains("حضر 1 من 1 · انتباه 88٪"));
    assertTrue(shown, shown.contains("غاب 1 — خصمٌ مقترح ينتظرك"));

    View missed = StartApp.find(log.getWindow().getDecorView(), "غاب 1 — خصمٌ مقترح ينتظرك");
    while (!missed.hasOnClickListeners()) missed = (View) missed.getParent();
    missed.performClick();
    StartApp.follow(log, 1000);
    Dialog sheet = ShadowDialog.getLatestDialog();
    String listed = texts(sheet.getWindow().getDecorView());
    assertTrue(listed, listed.contains("غابوا · 1") && listed.contains("أحمد سالم"));

    StartApp.find(sheet.getWindow().getDecorView(), "اخصم 2").performClick();
    StartApp.follow(log, 1500);
    // The sheet comes back with the mark less the deduction, and no deduction left to apply.
    Dialog again = ShadowDialog.getLatestDialog();
    listed = texts(again.getWindow().getDecorView());
    assertTrue(listed, listed.contains("8/10") && !listed.contains("اخصم 2"));
    again.dismiss();
    StartApp.follow(log, 1500);
    assertFalse(texts(log.getWindow().getDecorView()).contains("خصمٌ مقترح ينتظرك"));
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
