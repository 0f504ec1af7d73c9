/*
 * Signs a teacher in straight through the API rather than by taps, then opens the students'
 * payments screen and checks its rendered text before and after typing a search. The screen needs
 * both the session token in SecureTokenStore and the AppSession preferences, so both are filled
 * before launch. The screen is then followed with StartApp.follow for 1500 ms so its loaded list
 * can be read.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/** A teacher opens the students' payments, sees both students from the stand-in, and searches one. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStudentsPaymentsTest {
  @Test
  public void paymentsListLoadsAndFilters() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    // The login runs synchronously through execute(). Its session token is stored so the screen's
    // own API calls carry it. A failed login gives a null body() under Retrofit and throws here.
    SecureTokenStore.INSTANCE.setToken(ApiClient.getApiService().login("login", "0790000021", "teacher301", "dev-1", "test", "1.5.2")
        .execute().body().getSessionToken());
    // commit() writes synchronously, so the user id, role and device are in place before the
    // activity reads them. USER_ID 301 matches the teacher just logged in.
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 301).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-1").commit();

    Activity screen = StartApp.follow(StartApp.launch(new Intent(context, TeacherStudentsPaymentsActivity.class)), 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(screen.getWindow().getDecorView(), texts);
    // The whole collected text is the failure message, so a failing run shows what the screen
    // held.
    assertTrue(texts.toString(), texts.toString().contains("أحمد سالم") && texts.toString().contains("المتبقي 30,000"));

    // Texts are collected again without idling the looper, so the filter is expected to apply
    // within setText.
    TeacherStudentsPaymentsActivity.getEtSearch((TeacherStudentsPaymentsActivity) screen).setText("سارة");
    // Clearing the builder keeps the first pass's names from defeating the absence check below.
    texts.setLength(0);
    StartApp.collectTexts(screen.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("سارة يوسف"));
    assertFalse(texts.toString(), texts.toString().contains("أحمد سالم"));
  }
}
