package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/**
 * A teacher who is also a parent switches to the linked parent account and back by the parent
 * home's return row; each switch (switch_role, with the push token Firebase gives offline) opens
 * the other home with a new session token.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
  @Test
  public void teacherSwitchesToLinkedParentAndBack() throws Exception {
    StartApp.startBackend();
    Activity teacherHome = StartApp.signInByTaps("0790000021", "teacher301");
    assertEquals(TeacherHomeShellActivity.class, teacherHome.getClass());
    String teacherToken = SecureTokenStore.getToken();

    StartApp.tap(teacherHome.getWindow().getDecorView(), "حساب وليّ الأمر ▾");
    Activity parentHome = StartApp.pastTour(StartApp.follow(teacherHome, 3000));

    assertEquals(ParentHomeShellActivity.class, parentHome.getClass());
    assertEquals(202, parentHome.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0));
    String parentToken = SecureTokenStore.getToken();
    assertNotEquals(teacherToken, parentToken);

    StartApp.tap(parentHome.getWindow().getDecorView(), "العودة إلى حساب المدرّس");
    Activity back = StartApp.follow(parentHome, 3000);

    assertEquals(TeacherHomeShellActivity.class, back.getClass());
    assertEquals(301, back.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0));
    assertNotEquals(parentToken, SecureTokenStore.getToken());
  }
}
