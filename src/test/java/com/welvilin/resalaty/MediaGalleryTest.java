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

/** Swiping the gallery updates the counter, and the star saves the page now shown. */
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
}
