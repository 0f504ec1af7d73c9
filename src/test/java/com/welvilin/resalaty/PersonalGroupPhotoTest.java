/*
 * Creates a personal group through the UI, opens its page from the group chat, and sets its photo.
 * The picker is never run: the test answers the page's pick request itself, with a content URI
 * whose bytes it registered on the content resolver. It then checks that the placeholder tint is
 * gone, and that the URL the backend reports for the group's photo serves the same bytes back.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A family member who made a personal group opens its page from the group's chat and picks its
 * photo: the photo is uploaded, and the page reloads showing it, served back from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalGroupPhotoTest {
  @Test
  public void anAdminsPickedPhotoBecomesTheGroupsPhoto() throws Exception {
    // The backend is kept for its base URL, which the photo path is joined to at the end.
    stubs.backend.StandInBackend backend = StartApp.startBackend();
    Activity contacts = StartApp.signInByTaps("550501", "family501");
    StartApp.tap(contacts.getWindow().getDecorView(), "مجموعة");
    Activity create = StartApp.follow(contacts, 1500);
    // The first EditText on the create screen takes the group's name.
    first(create.getWindow().getDecorView(), EditText.class).setText("صور الأسرة");
    StartApp.tap(create.getWindow().getDecorView(), "إنشاء المجموعة");
    Activity chat = StartApp.follow(create, 2000);
    StartApp.tap(chat.getWindow().getDecorView(), "مجموعة · اضغط لعرض الأعضاء والإعدادات");
    PersonalGroupActivity page = (PersonalGroupActivity) StartApp.follow(chat, 2000);

    // These are the bytes the picked URI yields. The last check compares the served file to them
    // byte for byte.
    byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4};
    Uri picked = Uri.parse("content://media/external/images/media/9");
    // The supplier returns a new stream on each open, so the app can read the URI more than once.
    shadowOf(ApplicationProvider.getApplicationContext().getContentResolver())
        .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
    ImageView placeholder = photoView(page);
    // A tint list marks the placeholder, and its absence later marks the real photo.
    assertNotNull(placeholder.getImageTintList()); // the camera placeholder
    placeholder.performClick();
    // The tap must have asked for a GET_CONTENT pick. The result is then handed back directly with
    // the registered URI.
    ShadowActivity.IntentForResult toPicker = shadowOf(page).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, toPicker.intent.getAction());
    shadowOf(page).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    // Removes the picker's intent from the queue of started activities, so later steps do not come
    // across it.
    shadowOf((Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
    StartApp.follow(page, 2000);

    assertNull(photoView(page).getImageTintList()); // the photo, no longer the camera placeholder
    // The group id comes from the page's intent. A missing extra would query group 0.
    unnamed.GroupInfo group = ApiClient.getApiService().pcGroup("pc_group", page.getIntent().getIntExtra("group_id", 0))
        .execute().body().getMe();
    // The reported photo path is relative, so it is joined to the backend's base URL. The
    // try-with-resources block closes the stream.
    try (InputStream served = new URL(backend.baseUrl() + group.getPhoto()).openStream()) {
      assertArrayEquals(photo, served.readAllBytes());
    }
  }

  /** The group's photo: the page's first ImageView. */
  private static ImageView photoView(Activity page) {
    // Relies on the photo being the first ImageView in the page's view tree.
    return first(page.getWindow().getDecorView(), ImageView.class);
  }

  /**
   * Searches depth first from view itself, returning the first match in child order, or null if no
   * view of the type is in the tree.
   */
  private static <T> T first(android.view.View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
