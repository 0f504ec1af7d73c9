package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LoginResult;

/**
 * Support staff make a family account from the "حسابات الأهل" tile: the name they give, then the
 * login code and temporary password shown once (screenshots blocked meanwhile); the account is
 * listed as waiting for its first sign-in, and the code and password sign it in to its contacts,
 * which ask for a new password; the new one signs it in from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportFamilyTest {
  @Test
  public void newFamilyAccountSignsInWithItsCode() throws Exception {
    StartApp.startBackend();
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "حسابات الأهل");
    SupportFamilyActivity family = (SupportFamilyActivity) StartApp.follow(home, 1500);
    assertTrue(texts(family.getList()).contains("أسرة سالم"));

    StartApp.tap(family.getTop(), "حساب أهل جديد");
    View form = StartApp.latestDialog();
    editTexts(form).get(0).setText("أسرة خالد");
    StartApp.tap(form, "ولِّد بيانات الدخول");
    StartApp.follow(family, 1500);

    // The credentials sheet: the code in groups of four, then the password; no screenshots.
    View creds = StartApp.latestDialog();
    List<String> shown = new ArrayList<>();
    collect(creds, shown);
    String code = shown.get(shown.indexOf("رمز الدخول (بدل رقم الجوال)") + 1);
    String password = shown.get(shown.indexOf("كلمة المرور المؤقّتة") + 1);
    assertTrue(code, code.matches("\\d{4} \\d{2}"));
    assertEquals(8, password.length());
    assertTrue((family.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    StartApp.tap(creds, "تمّ");
    assertEquals(0, family.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    assertTrue(texts(family.getList()).contains("أسرة خالد"));
    assertTrue(texts(family.getList()).contains("بانتظار أوّل دخول"));

    // The new account signs in with the code shown and lands on its contacts: the support account.
    Context context = ApplicationProvider.getApplicationContext();
    Activity screen = Robolectric.buildActivity(MainActivity.class, MainActivity.createSignedOutIntent(context)).setup().get();
    ((TextInputLayout) screen.findViewById(R.id.tilIdent)).getEditText().setText(code);
    screen.findViewById(R.id.btnContinue).performClick();
    StartApp.follow(screen, 1500);
    ((TextInputLayout) screen.findViewById(R.id.tilPass)).getEditText().setText(password);
    screen.findViewById(R.id.btnLogin).performClick();
    Activity contacts = StartApp.follow(screen, 3000);
    assertEquals(PersonalContactsActivity.class, contacts.getClass());
    assertTrue(texts(((PersonalContactsActivity) contacts).getList()).contains("الدعم التقني"));
    assertEquals("family", context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", ""));

    // The password is temporary: the contacts ask for a new one (the typed one stands for the current).
    View change = StartApp.latestDialog();
    List<EditText> fields = editTexts(change);
    assertEquals(2, fields.size());
    fields.get(0).setText("family2026");
    fields.get(1).setText("family2026");
    StartApp.tap(change, "حفظ");
    StartApp.follow(contacts, 1500);
    // Signed out, the new password signs in, and no change is asked for any more.
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().clear().commit();
    unnamed.SecureTokenStore.INSTANCE.clearToken();
    assertEquals(PersonalContactsActivity.class, StartApp.signInByTaps(code, "family2026").getClass());
    assertFalse(context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("MUST_CHANGE_PASSWORD", true));
  }

  @Test
  public void stoppedFamilyAccountCannotSignIn() throws Exception {
    StartApp.startBackend();
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "حسابات الأهل");
    SupportFamilyActivity family = (SupportFamilyActivity) StartApp.follow(home, 1500);

    // The row's sheet stops the account; its sign-in is refused from then on.
    StartApp.tap(family.getList(), "أسرة سالم");
    StartApp.tap(StartApp.latestDialog(), "إيقاف الحساب");
    StartApp.follow(family, 1500);
    assertTrue(texts(family.getList()).contains("موقوف"));
    LoginResult refused = ApiClient.getApiService().login("login", "550501", "family501", "dev-2", "test", "1.5.2")
        .execute().body();
    assertNull(refused.getSessionToken());
    assertEquals("هذا الحساب موقوف", refused.getErrorMessage());
  }

  private static String texts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return String.join("\n", out);
  }

  private static void collect(View view, List<String> out) {
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  private static List<EditText> editTexts(View view) {
    List<EditText> out = new ArrayList<>();
    if (view instanceof EditText) out.add((EditText) view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }
}
