package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.E2eDevice;

/**
 * A family member opens the private (end-to-end) chat with a contact from "جهاتي": the screen
 * makes this device's keys, wrapped in the device key store, and registers its public key.
 */
@RunWith(RobolectricTestRunner.class)
public class E2eChatTest {
  @Test
  public void privateChatRegistersThisDevice() throws Exception {
    StartApp.startBackend();
    PersonalContactsActivity contacts = (PersonalContactsActivity) StartApp.signInByTaps("550501", "family501");
    android.view.View row = StartApp.find(contacts.getList(), "الدعم التقني");
    while (row.getParent() != contacts.getList()) row = (android.view.View) row.getParent();
    ChatTaps.tapDescribed(row, "محادثة سرّية");
    Activity chat = StartApp.follow(contacts, 2000);
    assertEquals(E2eChatActivity.class, chat.getClass());
    assertEquals("u:401", chat.getIntent().getStringExtra("peer"));

    StringBuilder devices = new StringBuilder();
    for (E2eDevice d : ApiClient.getApiService().pcE2eDevices("pc_e2e_devices", "", "self").execute().body().getDevices()) {
      devices.append(d.getDev()).append(' ');
    }
    assertTrue(devices.toString(), devices.toString().trim().length() > 0);
  }
}
