/*
 * Both tests write a 40 by 20 PNG to the cache directory, open the editor on its file URI through
 * the URIS and CAPS extras, click rotate and then send, and read the PICKED_URIS and PICKED_CAPS
 * lists from the result. Native graphics mode makes Robolectric really encode and decode the
 * bitmaps, so the rotated file's size can be measured. The second test puts the same URI on two
 * pages to show that the edit follows the page, not the URI.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Rotating a photo in the editor and sending returns a new file turned by 90 degrees. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaEditorRotateTest {
  @Test
  public void rotatedPhotoIsReturnedAsNewFile() throws Exception {
    Context ctx = ApplicationProvider.getApplicationContext();
    File src = new File(ctx.getCacheDir(), "photo.png");
    try (FileOutputStream os = new FileOutputStream(src)) {
      // A blank ARGB_8888 bitmap is enough, because only its size is checked after rotation.
      Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    String uri = Uri.fromFile(src).toString();
    Intent open = new Intent(ctx, MediaEditorActivity.class)
        .putStringArrayListExtra("URIS", new ArrayList<>(Collections.singletonList(uri)))
        .putStringArrayListExtra("CAPS", new ArrayList<>(Collections.singletonList("سبورة")));

    MediaEditorActivity editor = Robolectric.buildActivity(MediaEditorActivity.class, open).setup().get();
    // Rotate must come before send; send finishes the editor with its result intent.
    editor.findViewById(ResourceIds.IdRes.edRotate).performClick();
    editor.findViewById(ResourceIds.IdRes.edSend).performClick();

    assertTrue(editor.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    Intent result = shadowOf(editor).getResultIntent();
    String out = result.getStringArrayListExtra("PICKED_URIS").get(0);
    // A different URI shows the edit was written to a new file instead of over the source.
    assertNotEquals(uri, out);
    // The caption passed in through CAPS comes back unchanged in PICKED_CAPS at the same index.
    assertEquals("سبورة", result.getStringArrayListExtra("PICKED_CAPS").get(0));
    Bitmap rotated;
    // Uri.parse(out).getPath() turns the returned file URI back into a filesystem path to decode.
    try (FileInputStream in = new FileInputStream(Uri.parse(out).getPath())) {
      rotated = BitmapFactory.decodeStream(in);
    }
    // A 90-degree turn swaps the sides: 40 wide by 20 high becomes 20 wide by 40 high.
    assertEquals(20, rotated.getWidth());
    assertEquals(40, rotated.getHeight());
  }

  @Test
  public void samePhotoOnTwoPagesKeepsTheEditOfTheFirst() throws Exception {
    Context ctx = ApplicationProvider.getApplicationContext();
    File src = new File(ctx.getCacheDir(), "photo.png");
    try (FileOutputStream os = new FileOutputStream(src)) {
      Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    String uri = Uri.fromFile(src).toString();
    // The same URI fills both pages with empty captions; rotate acts on the page shown first.
    Intent open = new Intent(ctx, MediaEditorActivity.class)
        .putStringArrayListExtra("URIS", new ArrayList<>(Arrays.asList(uri, uri)))
        .putStringArrayListExtra("CAPS", new ArrayList<>(Arrays.asList("", "")));

    MediaEditorActivity editor = Robolectric.buildActivity(MediaEditorActivity.class, open).setup().get();
    editor.findViewById(ResourceIds.IdRes.edRotate).performClick();
    editor.findViewById(ResourceIds.IdRes.edSend).performClick();

    ArrayList<String> out = shadowOf(editor).getResultIntent().getStringArrayListExtra("PICKED_URIS");
    // Page one gets a new file while page two keeps the original URI, so rotating one page does
    // not change the other even though they share a source.
    assertNotEquals(uri, out.get(0));
    assertEquals(uri, out.get(1));
  }
}
