package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Swiping the gallery updates the counter, and the star saves the page now shown; a photo sent to
 * a student's chat opens from the chat in the gallery, where a reaction reaches the message.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaGalleryTest {
  @Test
  public void swipeThenStarSavesShownPage() {
    Context context = ApplicationProvider.getApplicationContext();
    ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://x/a.jpg", "https://x/b.jpg", "https://x/c.jpg"));
    Intent intent = new Intent(context, MediaGalleryActivity.class)
        .putStringArrayListExtra("URLS", urls)
        .putStringArrayListExtra("TYPES", new ArrayList<>(Arrays.asList("image", "image", "image")))
        .putExtra("START", 0).putExtra("SENDER", "أحمد");
    MediaGalleryActivity activity = Robolectric.buildActivity(MediaGalleryActivity.class, intent).setup().get();
    TextView counter = activity.findViewById(R.id.tvCounter);
    assertEquals("1 / 3", counter.getText().toString());
    ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
    ShadowLooper.idleMainLooper();
    assertEquals("3 / 3", counter.getText().toString());
    activity.findViewById(R.id.btnFav).performClick();
    assertTrue(context.getSharedPreferences("gallery_favorites", Context.MODE_PRIVATE)
        .getStringSet("urls", null).contains("https://x/c.jpg"));
  }

  @Test
  public void chatPhotoOpensInTheGalleryAndTakesAReaction() throws Exception {
    StartApp.startBackend();
    // The teacher sends a photo to the student's chat.
    ChatTaps.teacherSends("avatars/teacher301.png", "board.png", "image/png");

    // The student, from sign-in by taps: the messages tab, the teacher's chat, the photo.
    MessagesActivity chat = ChatTaps.openChatAsStudent("يوسف خليل");
    androidx.recyclerview.widget.RecyclerView messages = chat.findViewById(R.id.rvMessages);
    android.view.View photo = null;
    for (int i = 0; photo == null && i < messages.getChildCount(); i++) {
      android.view.View thumb = messages.getChildAt(i).findViewById(R.id.ivMediaThumb);
      if (thumb != null && thumb.getVisibility() == android.view.View.VISIBLE) photo = thumb;
    }
    photo.performClick();
    android.app.Activity shown = StartApp.follow(chat, 1500);
    assertTrue(String.valueOf(shown), shown instanceof MediaGalleryActivity);
    MediaGalleryActivity gallery = (MediaGalleryActivity) shown;
    assertEquals("1 / 1", ((TextView) gallery.findViewById(R.id.tvCounter)).getText().toString());
    String url = gallery.getIntent().getStringArrayListExtra("URLS").get(0);
    assertTrue(url, url.endsWith(".png"));
    // The photo is drawn on its page.
    StartApp.follow(gallery, 1500);
    android.widget.ImageView page = gallery.findViewById(R.id.pager).findViewWithTag(url);
    assertTrue(page.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

    // Its options: a heart, which shows on the message's row back in the chat.
    gallery.findViewById(R.id.btnMore).performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "❤️");
    StartApp.follow(gallery, 1000);
    gallery.finish();
    StartApp.follow(chat, 3000);
    StringBuilder rows = new StringBuilder();
    StartApp.collectTexts(messages, rows);
    assertTrue(rows.toString(), rows.toString().contains("❤️ 1"));
  }
}
