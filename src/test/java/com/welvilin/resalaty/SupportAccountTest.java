/*
 * Tests the support account card reached through the accounts search. openCard signs in as
 * support, opens the search, picks a kind chip, runs a query and taps a result to reach its
 * SupportAccountActivity. From the card the tests set a password, send mismatched passwords, stop
 * an account, tap the read-receipt switch while the backend is down, or open the protected own
 * card. Results are checked by signing in through the API or by reading the card's views. Each
 * test starts the backend before calling openCard.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import unnamed.LoginResult;

/**
 * The support account search ("الحسابات": its kind chips, then a student's card): a password set
 * on the card signs the student in (and must be changed there), and a stopped account can't sign
 * in; the support account's own card opens as a protected one.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportAccountTest {
  /**
   * Returns the card for the row named name after searching query under chip. The follow waits
   * between taps let each screen's request answer before the next step reads it.
   */
  private static SupportAccountActivity openCard(String query, String chip, String name) throws Exception {
    SupportHomeActivity home = StartApp.signInSupport();
    StartApp.tap(home.getTop(), "الحسابات");
    SupportAccountsActivity search = (SupportAccountsActivity) StartApp.follow(home, 500);
    TextView kind = StartApp.find(search.getTop(), chip);
    kind.performClick();
    // The tapped chip is the one filled: white text on the primary colour.
    assertEquals(search.getColor(R.color.white), kind.getCurrentTextColor());
    // الكل was not tapped, so it goes back to ink text.
    assertEquals(search.getColor(R.color.ink), StartApp.find(search.getTop(), "الكل").getCurrentTextColor());
    // The first EditText is the search field, and the query is sent by firing the keyboard's
    // search action on it.
    EditText field = editTexts(search.getTop()).get(0);
    field.setText(query);
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    StartApp.follow(search, 1500);
    StartApp.tap(search.getList(), name);
    return (SupportAccountActivity) StartApp.follow(search, 1500);
  }

  @Test
  public void passwordSetOnTheCardSignsIn() throws Exception {
    StartApp.startBackend();
    SupportAccountActivity card = openCard("أحمد", "طلاب", "أحمد سالم");
    StartApp.tap(card.getList(), "تعيين كلمة مرور");
    View sheet = StartApp.latestDialog();
    List<EditText> fields = editTexts(sheet);
    // Both fields get the same value, since the second one confirms the first.
    fields.get(0).setText("sup-set-77");
    fields.get(1).setText("sup-set-77");
    StartApp.tap(sheet, "حفظ");
    StartApp.follow(card, 1500);

    // The toast's view is cast to TextView to read its message.
    assertEquals("حُفظت كلمة المرور", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    LoginResult login = StartApp.signIn("0790000001", "sup-set-77");
    assertNotNull(login.getSessionToken());
    // The new password signs in but marks the account for a change, and the old student101
    // password yields no token from another device id.
    assertTrue(login.isMustChangePassword());
    assertNull(ApiClient.getApiService().login("login", "0790000001", "student101", "dev-2", "test", "1.5.2")
        .execute().body().getSessionToken());
  }

  /** The student signs in with the password set on the card: one change sheet (the intro slides add none), and none once it is changed. */
  @Test
  public void temporaryPasswordIsChangedOnOneSheet() throws Exception {
    StartApp.startBackend();
    SupportAccountActivity card = openCard("أحمد", "طلاب", "أحمد سالم");
    StartApp.tap(card.getList(), "تعيين كلمة مرور");
    View sheet = StartApp.latestDialog();
    editTexts(sheet).get(0).setText("sup-set-77");
    editTexts(sheet).get(1).setText("sup-set-77");
    StartApp.tap(sheet, "حفظ");
    StartApp.follow(card, 1500);
    // Clearing the AppSession prefs and the stored token signs the app out, so signInByTaps starts
    // from the sign-in screen.
    card.getSharedPreferences("AppSession", android.content.Context.MODE_PRIVATE).edit().clear().commit();
    unnamed.SecureTokenStore.INSTANCE.clearToken();

    android.app.Activity home = StartApp.signInByTaps("0790000001", "sup-set-77");
    // Exactly one change sheet is open after signing in, and it holds two fields.
    List<View> sheets = changeSheets();
    assertEquals(1, sheets.size());
    List<EditText> fields = editTexts(sheets.get(0));
    assertEquals(2, fields.size());
    fields.get(0).setText("mine-2026");
    fields.get(1).setText("mine-2026");
    StartApp.tap(sheets.get(0), "حفظ");
    StartApp.follow(home, 1500);

    // Once the new password is saved, no change sheet remains and the new password signs in
    // without the change flag.
    assertEquals(0, changeSheets().size());
    LoginResult login = StartApp.signIn("0790000001", "mine-2026");
    assertNotNull(login.getSessionToken());
    assertFalse(login.isMustChangePassword());
  }

  /** The password change sheets showing now, on any screen. */
  private static List<View> changeSheets() {
    List<View> out = new ArrayList<>();
    // getShownDialogs can also list dialogs that were closed earlier, so isShowing keeps only the
    // open ones that contain تغيير كلمة المرور.
    for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && StartApp.find(d.getWindow().getDecorView(), "تغيير كلمة المرور") != null) out.add(d.getWindow().getDecorView());
    }
    return out;
  }

  @Test
  public void mismatchedPasswordsAreNotSent() throws Exception {
    StartApp.startBackend();
    SupportAccountActivity card = openCard("أحمد", "طلاب", "أحمد سالم");
    StartApp.tap(card.getList(), "تعيين كلمة مرور");
    View sheet = StartApp.latestDialog();
    List<EditText> fields = editTexts(sheet);
    fields.get(0).setText("sup-set-77");
    fields.get(1).setText("sup-set-78");
    StartApp.tap(sheet, "حفظ");
    StartApp.follow(card, 500);

    // The mismatch error sits on the second field, and the old password still signs in, so no new
    // password was saved.
    assertEquals("لا تطابق الأولى", String.valueOf(fields.get(1).getError()));
    assertNotNull(StartApp.signIn("0790000001", "student101").getSessionToken());
  }

  @Test
  public void stoppedAccountCannotSignIn() throws Exception {
    StartApp.startBackend();
    SupportAccountActivity card = openCard("منى", "مدرّسون", "منى حسن");
    // إلغاء التنشيط stops the teacher account. The card then shows موقوف and an activate action,
    // and an API login gets the stopped-account message.
    StartApp.tap(card.getList(), "إلغاء التنشيط");
    StartApp.follow(card, 1500);

    assertNotNull(StartApp.find(card.getList(), "موقوف"));
    assertNotNull(StartApp.find(card.getList(), "تنشيط الحساب"));
    assertEquals("هذا الحساب موقوف", ApiClient.getApiService()
        .login("login", "0790000022", "teacher302", "dev-2", "test", "1.5.2").execute().body().getErrorMessage());
  }

  /** A read-receipt switch the server could not save goes back to what it was. */
  @Test
  public void readReceiptSwitchGoesBackWhenTheSaveFails() throws Exception {
    stubs.backend.StandInBackend server = StartApp.startBackend();
    SupportAccountActivity card = openCard("أحمد", "طلاب", "أحمد سالم");
    // The switch starts off. With the server down the tap's save fails, and the switch must end up
    // off again.
    assertFalse(StartApp.find(card.getList(), androidx.appcompat.widget.SwitchCompat.class).isChecked());
    server.down(true);
    StartApp.tap(card.getList(), "إخفاء إيصال القراءة");
    StartApp.follow(card, 1500);
    server.down(false);
    assertFalse(StartApp.find(card.getList(), androidx.appcompat.widget.SwitchCompat.class).isChecked());
  }

  @Test
  public void ownSupportCardIsProtected() throws Exception {
    StartApp.startBackend();
    // The support account's own card shows the protected label and offers no set-password action.
    SupportAccountActivity card = openCard("الدعم", "موظّفون", "الدعم التقني");
    assertNotNull(StartApp.find(card.getList(), "حسابٌ محميّ"));
    assertNull(StartApp.find(card.getList(), "تعيين كلمة مرور"));
  }

  /**
   * Collects every EditText depth-first in child order, so index 0 is the first field in the
   * layout.
   */
  private static List<EditText> editTexts(View view) {
    List<EditText> out = new ArrayList<>();
    if (view instanceof EditText) out.add((EditText) view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }
}
