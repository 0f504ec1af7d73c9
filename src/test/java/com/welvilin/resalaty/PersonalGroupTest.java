/*
 * Drives the personal-group flow through the screens against the backend started by StartApp. In
 * the first test a family account signs in by taps and opens the group screen from its contacts.
 * It names a group, picks a member in a dialog and creates it, then checks the chat's intent and
 * asks the API for the group's members. The second test creates a group, opens its page from the
 * chat and leaves it, then expects the API's lookup of that group to report an error.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A family member creates a personal group from "جهاتي": the name typed before the members are
 * picked stays, and the new group's chat opens under that name with the picked contact in it; a
 * member leaves it from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalGroupTest {
  /** The first EditText under view. */
  private static EditText firstField(View view) {
    // Searches depth-first in child order and returns the first EditText found, or null when there
    // is none. Callers use the result directly, so a screen without a field fails with a
    // NullPointerException.
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText found = firstField(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void familyCreatesANamedGroup() throws Exception {
    StartApp.startBackend();
    PersonalContactsActivity contacts = (PersonalContactsActivity) StartApp.signInByTaps("550501", "family501");
    StartApp.tap(contacts.getWindow().getDecorView(), "مجموعة");
    Activity screen = StartApp.follow(contacts, 1500);
    assertEquals(PersonalGroupActivity.class, screen.getClass());

    // The name is typed before the member dialog opens, so the check after the dialog closes
    // proves the field kept its text across the picker.
    firstField(screen.getWindow().getDecorView()).setText("أسرة سالم الكبيرة");
    StartApp.tap(screen.getWindow().getDecorView(), "اختر الأعضاء");
    // Runs the queued main-looper work so the picker dialog is showing before latestDialog is
    // read.
    ShadowLooper.idleMainLooper();
    StartApp.find(StartApp.latestDialog(), "سالم أحمد").performClick();
    StartApp.tap(StartApp.latestDialog(), "تم");
    ShadowLooper.idleMainLooper();
    assertEquals("أسرة سالم الكبيرة", firstField(screen.getWindow().getDecorView()).getText().toString());

    StartApp.tap(screen.getWindow().getDecorView(), "إنشاء المجموعة");
    Activity chat = StartApp.follow(screen, 2000);
    assertEquals(PersonalChatActivity.class, chat.getClass());
    Intent opened = chat.getIntent();
    assertEquals("أسرة سالم الكبيرة", opened.getStringExtra("name"));
    // Falls back to 0 when the extra is absent, and the lookup below would then ask for group 0.
    int groupId = opened.getIntExtra("group_id", 0);
    StringBuilder members = new StringBuilder();
    // Joins the member names from the pc_group reply with spaces, so a failed assertion prints
    // every member that was found.
    for (unnamed.GroupMember m : ApiClient.getApiService().pcGroup("pc_group", groupId).execute().body().getRequests()) {
      members.append(m.getName()).append(' ');
    }
    assertTrue(members.toString(), members.toString().contains("سالم أحمد"));
  }

  /** A member leaves from the group's page (its chat's strip): the page closes and he is no longer in the group. */
  @Test
  public void memberLeavesFromTheGroupPage() throws Exception {
    StartApp.startBackend();
    PersonalContactsActivity contacts = (PersonalContactsActivity) StartApp.signInByTaps("550501", "family501");
    StartApp.tap(contacts.getWindow().getDecorView(), "مجموعة");
    Activity screen = StartApp.follow(contacts, 1500);
    firstField(screen.getWindow().getDecorView()).setText("أسرة سالم");
    StartApp.tap(screen.getWindow().getDecorView(), "إنشاء المجموعة");
    Activity chat = StartApp.follow(screen, 2000);
    StartApp.tap(chat.getWindow().getDecorView(), "مجموعة · اضغط لعرض الأعضاء والإعدادات");
    Activity page = StartApp.follow(chat, 1500);
    assertEquals(PersonalGroupActivity.class, page.getClass());

    StartApp.tap(page.getWindow().getDecorView(), "مغادرة المجموعة");
    // The activity returned here is not used, because only the page's finishing is checked.
    StartApp.follow(page, 1500);
    assertTrue(page.isFinishing());
    int groupId = chat.getIntent().getIntExtra("group_id", 0);
    // After the member leaves, a lookup of the same group id is expected to answer with status
    // error. That is how this test confirms the member is no longer in it.
    assertEquals("error", ApiClient.getApiService().pcGroup("pc_group", groupId).execute().body().getStatus());
  }
}
