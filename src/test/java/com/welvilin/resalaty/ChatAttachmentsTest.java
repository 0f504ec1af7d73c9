/*
 * Drives the chat composer's attachment paths under Robolectric with native graphics. A gallery
 * photo travels from the attach sheet through MediaPickerActivity and MediaEditorActivity back to
 * MessagesActivity. The caption dialog's photo strip reorders its selection by drag. A voice note
 * written into the recorder's file is sent from the record panel. Gallery stands in for the media
 * provider and serves one image row whose bytes come from a PNG the test writes to the cache
 * directory. Activity results are passed back by hand with receiveResult: the editor's result goes
 * to the picker, then the picker's result goes to the chat screen.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ChatMessageData;

/**
 * Attachments from the composer: a photo picked through the attach sheet, the media picker and the
 * editor is uploaded to the chat; a voice note recorded from the mic is sent from the record panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatAttachmentsTest {
  /** The device's gallery for the test: one photo (id 7); its bytes are registered with the resolver. */
  public static final class Gallery extends ContentProvider {
    /**
     * Set by the photo test before the provider is registered; the stream supplier opens it only
     * when the image is read, so the file must exist by the time the picker loads it.
     */
    static File photo;

    @Override public boolean onCreate() { return true; }

    /**
     * Returns one row for any URI under the external images collection and an empty cursor
     * otherwise, whatever the selection or sort order. Each requested column is filled by its
     * name, so the picker sees _id 7, a display name, a bucket and an added time.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor c = new MatrixCursor(projection);
      if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
          // Any column not named here, such as a size or mime column, comes back null.
          row[i] = "_id".equals(projection[i]) ? 7L : "date_added".equals(projection[i]) ? 1700000000L
              : "_display_name".equals(projection[i]) ? "board.png" : "bucket_display_name".equals(projection[i]) ? "Camera" : null;
        }
        c.addRow(row);
      }
      return c;
    }

    /**
     * Every URI reports a PNG type, which matches the bytes the test writes.
     */
    @Override public String getType(Uri uri) { return "image/png"; }
    /**
     * Writes are not kept: insert returns no URI, and delete and update report zero rows.
     */
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /**
   * Joins the texts of view and its descendants through StartApp.collectTexts, so one contains
   * check can search the whole list.
   */
  private static String texts(View view) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(view, out);
    return out.toString();
  }

  @Test
  public void photoGoesThroughPickerAndEditorIntoTheChat() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    Gallery.photo = new File(app.getCacheDir(), "board.png");
    try (FileOutputStream os = new FileOutputStream(Gallery.photo)) {
      // A 40 by 30 bitmap compressed as PNG gives the gallery a real image that can be decoded.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    // Registers Gallery under the media authority, so queries on MediaStore image URIs reach it.
    Robolectric.setupContentProvider(Gallery.class, "media");
    // Opening item 7's content URI is served from the cached PNG; 7 matches the _id the cursor
    // returns. A missing file surfaces as IllegalStateException.
    shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/7"),
        () -> {
          try {
            return new java.io.FileInputStream(Gallery.photo);
          } catch (java.io.FileNotFoundException e) {
            throw new IllegalStateException(e);
          }
        });
    // Both media read permissions are granted up front, so the picker does not stop to ask.
    shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");

    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    screen.findViewById(R.id.btnAttachFile).performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "المعرض");
    // The chat screen starts the picker for a result; the test builds that activity itself from
    // the captured intent.
    ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();

    MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, toPicker.intent).setup().get();
    RecyclerView grid = picker.findViewById(ResourceIds.IdRes.rvPicker);
    // The grid must be measured and laid out before findViewHolderForAdapterPosition can return
    // its first cell; 1000 by 1000 leaves room for it.
    grid.measure(0, 0);
    grid.layout(0, 0, 1000, 1000);
    // Cell 0 is the gallery's only photo; the send button then starts the editor for a result.
    grid.findViewHolderForAdapterPosition(0).itemView.performClick();
    picker.findViewById(ResourceIds.IdRes.btnPickerSend).performClick();
    ShadowActivity.IntentForResult toEditor = shadowOf(picker).getNextStartedActivityForResult();

    MediaEditorActivity editor = Robolectric.buildActivity(MediaEditorActivity.class, toEditor.intent).setup().get();
    editor.findViewById(ResourceIds.IdRes.edSend).performClick();
    // The editor's result goes to the picker by hand, and the picker must then finish with
    // RESULT_OK. Its result goes back to the chat screen together with the original request
    // intent.
    shadowOf(picker).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    StartApp.follow(screen, 2500);

    ChatMessageData last = null;
    // Keeps the list's last element, so the upload must be appended at the end and carry student
    // 101 as its sender.
    for (ChatMessageData m : MessagesActivity.getMessages(screen)) last = m;
    assertEquals("image", last.getAttachmentType());
    assertEquals(101, last.getSenderId());
  }

  /** In the preview strip, the first of three photos dragged onto the third goes last; the others keep their order. */
  @Test
  public void stripDragMovesThePhotoPastTwoNeighbours() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    // The sheet is built directly on the chat screen instead of being reached by taps; its
    // selection is filled by hand below.
    MediaPickerSheet sheet = new MediaPickerSheet(screen, "", false, new MessagesAttachmentCallbacks(screen, ""));
    sheet.buildSheet();
    java.util.List<Uri> photos = new java.util.ArrayList<>();
    // Three 8 by 8 PNG files give three distinct file URIs, in the order 1, 2, 3.
    for (int i = 1; i <= 3; i++) {
      File photo = new File(screen.getCacheDir(), "strip" + i + ".png");
      try (FileOutputStream os = new FileOutputStream(photo)) {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
      }
      photos.add(Uri.fromFile(photo));
    }
    MediaPickerSheet.getSelected(sheet).addAll(photos);
    sheet.showCaptionDialog();
    RecyclerView strip = StartApp.find(StartApp.latestDialog(), RecyclerView.class);
    strip.measure(0, 0);
    strip.layout(0, 0, 1000, 1000);
    // Moves holder 0 onto holder 2 through the drag callback. From 1, 2, 3 the selection must
    // become 2, 3, 1: the moved photo passes both neighbours, and each of the other two shifts up
    // by one.
    new unnamed.DragCallback(sheet, (PhotoStripAdapter) strip.getAdapter())
        .onMove(strip, strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(2));
    assertEquals(java.util.Arrays.asList(photos.get(1), photos.get(2), photos.get(0)), MediaPickerSheet.getSelected(sheet));
  }

  @Test
  public void voiceNoteIsRecordedAndSent() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    // Granting the microphone permission lets the mic button open the record panel without a
    // prompt.
    shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");

    screen.findViewById(R.id.btnRecordAudio).performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.recordPanel).getVisibility());
    // What the microphone wrote: the recorder of the test's framework keeps no sound.
    java.lang.reflect.Field recording = MessagesActivity.class.getDeclaredField("recordingFile");
    recording.setAccessible(true);
    try (FileOutputStream os = new FileOutputStream((File) recording.get(screen))) {
      os.write(new byte[2048]);
    }
    // Waits just over a second of wall time between opening the recorder and sending, so the note
    // has at least that much elapsed duration.
    Thread.sleep(1100);
    screen.findViewById(R.id.btnRecSend).performClick();
    StartApp.follow(screen, 2500);

    // After sending, the panel hides and the message list shows the voice-note label.
    assertEquals(View.GONE, screen.findViewById(R.id.recordPanel).getVisibility());
    String shown = texts(screen.findViewById(R.id.rvMessages));
    assertTrue(shown, shown.contains("🎤 رسالة صوتية"));
  }
}
