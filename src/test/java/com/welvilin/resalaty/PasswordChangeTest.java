/*
 * Changes a student's password through the settings sheet and then proves the change by signing in
 * again with the new password. Between those two steps it clears the saved session preferences and
 * the stored token, so the second sign-in goes through the sign-in screen instead of resuming the
 * old session.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.SecureTokenStore;

/** A signed-in user changes the password from the settings (change_password), then signs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {
  @Test
  public void passwordChangedFromSettingsSignsIn() throws Exception {
    StartApp.startBackend();
    Activity settings = StartApp.openFromDrawer(StartApp.signInByTaps("0790000001", "student101"), "الإعدادات");

    StartApp.tap(settings.getWindow().getDecorView(), "تغيير كلمة المرور");
    Dialog sheet = ShadowDialog.getLatestDialog();
    List<EditText> fields = new ArrayList<>();
    collect(sheet.getWindow().getDecorView(), fields);
    // The three fields are filled by position: current password, then the new password, then its
    // confirmation. A fourth field or a missing one fails here before anything is typed.
    assertEquals(3, fields.size());
    fields.get(0).setText("student101");
    fields.get(1).setText("newpass77");
    fields.get(2).setText("newpass77");
    StartApp.tap(sheet.getWindow().getDecorView(), "حفظ");
    // The sheet is a dialog over the settings screen, so the wait runs on the settings activity.
    StartApp.follow(settings, 1500);

    assertEquals("تم تغيير كلمة المرور.", ShadowToast.getTextOfLatestToast());
    assertFalse(sheet.isShowing());
    // Signed out (what the drawer's sign-out leaves), the new password signs in.
    settings.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().clear().commit();
    // The token is cleared as well as the preferences, so no earlier session is left to sign in
    // with.
    SecureTokenStore.INSTANCE.clearToken();
    Activity home = StartApp.signInByTaps("0790000001", "newpass77");
    assertEquals(HomeShellActivity.class, home.getClass());
  }

  /**
   * Walks the tree depth first in child order, so the list follows the sheet's layout order that
   * the filling above depends on.
   */
  private static void collect(View v, List<EditText> out) {
    if (v instanceof EditText) out.add((EditText) v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }
}
