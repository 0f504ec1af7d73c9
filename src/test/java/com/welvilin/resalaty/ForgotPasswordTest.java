/*
 * Types a phone number at the sign-in screen and continues to the password step, then twice opens
 * the forgot-password sheet and sends a number. After each send the screen is followed for up to a
 * second so the reply and its toast arrive. The backend knows the first number but not the second,
 * and each check reads the latest toast.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A forgotten password from the sign-in's password step: the number goes to the institute as a
 * reset request; an unknown number gets the app's advice instead of the server's words.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
  /**
   * Each call reads the newest dialog, so it relies on the forgot button being reachable on the
   * screen again after the previous request.
   */
  private static void request(Activity screen, String phone) throws InterruptedException {
    screen.findViewById(R.id.btnForgotPassword).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    EditText field = sheet.findViewById(R.id.etForgotPhone);
    field.setText(phone);
    sheet.findViewById(R.id.btnForgotSend).performClick();
    StartApp.follow(screen, 1000);
  }

  @Test
  public void resetRequestReachesTheInstitute() throws Exception {
    StartApp.startBackend();
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((TextInputLayout) screen.findViewById(R.id.tilIdent)).getEditText().setText("0790000001");
    screen.findViewById(R.id.btnContinue).performClick();
    StartApp.follow(screen, 1000);

    request(screen, "0790000001");
    assertEquals("تم إرسال طلبك بنجاح، سيتم التواصل معك قريباً.", ShadowToast.getTextOfLatestToast());
    request(screen, "0799999999");
    assertEquals("تعذّر تنفيذ الطلب حالياً. يرجى التواصل مع إدارة المعهد لإعادة التعيين.", ShadowToast.getTextOfLatestToast());
  }
}
