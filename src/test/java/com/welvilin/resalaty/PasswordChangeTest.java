package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The change-password sheet sends change_password; on success the must-change flag is cleared and the new password signs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {
  @Test
  public void changedPasswordClearsFlagAndSignsIn() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putBoolean("MUST_CHANGE_PASSWORD", true).commit();
    Activity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

    ChangePasswordHelper.showPasswordChangeDialog(screen);
    Dialog sheet = ShadowDialog.getLatestDialog();
    List<View> views = new ArrayList<>();
    collect(sheet.getWindow().getDecorView(), views);
    List<EditText> fields = new ArrayList<>();
    TextView save = null;
    for (View v : views) {
      if (v instanceof EditText) fields.add((EditText) v);
      else if (v instanceof TextView && "حفظ".contentEquals(((TextView) v).getText())) save = (TextView) v;
    }
    assertEquals(3, fields.size());
    assertNotNull(save);
    fields.get(0).setText("student101");
    fields.get(1).setText("newpass77");
    fields.get(2).setText("newpass77");
    save.performClick();
    StartApp.follow(screen, 1500);

    assertEquals("تم تغيير كلمة المرور.", ShadowToast.getTextOfLatestToast());
    assertFalse(sheet.isShowing());
    assertFalse(context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("MUST_CHANGE_PASSWORD", true));
    assertNotNull(StartApp.signIn("0790000001", "newpass77").getSessionToken());
  }

  private static void collect(View v, List<View> out) {
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }
}
