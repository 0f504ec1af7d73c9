package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student opens a Word homework and a slideshow from a subject's materials: the Word file and its preview (with its text) are fetched, and an edit is sent to the teacher's chat; the slideshow shows its slides and notes, in the list and full screen. A Word file sent in a chat opens from its message with its preview and the file itself, a spreadsheet with a page a sheet; their Arabic reads joined and right to left, "&" and "<" as typed. */
@RunWith(RobolectricTestRunner.class)
public class OfficeViewerTest {
  /** The Word homework's preview page carries its text; an edit is sent to the subject's teacher's chat. */
  @Test
  public void wordHomeworkShowsItsPreviewTextAndSendsAnEditToTheTeacher() throws Exception {
    StartApp.startBackend();
    Context app = ApplicationProvider.getApplicationContext();
    android.app.Activity viewer = StartApp.openMaterial("واجب الكسور");
    assertTrue(String.valueOf(viewer), viewer instanceof OfficeViewerActivity);
    OfficeViewerActivity screen = (OfficeViewerActivity) viewer;
    StartApp.follow(screen, 1500);
    File docxFile = null, pdfFile = null;
    for (File f : new File(app.getCacheDir(), "office").listFiles()) {
      if (f.getName().endsWith(".docx") && f.length() > 0) docxFile = f;
      if (f.getName().endsWith(".pdf") && f.length() > 0) pdfFile = f;
    }
    assertTrue(docxFile != null && pdfFile != null);
    com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(app);
    try (com.tom_roush.pdfbox.pdmodel.PDDocument preview = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdfFile)) {
      String text = new com.tom_roush.pdfbox.text.PDFTextStripper().getText(preview);
      assertTrue(text, text.contains("1) Add 1/4 + 2/4."));
    }
    assertFalse(OfficeViewerActivity.getSendButton(screen).isEnabled());
    // Edited in an Office app: coming back enables sending. A material's file belongs to no
    // homework (HW_ID 0), so it goes to the subject's teacher (301) as a chat file.
    docxFile.setLastModified(docxFile.lastModified() + 5000);
    screen.onResume();
    OfficeViewerActivity.getSendButton(screen).performClick();
    StartApp.follow(screen, 1500);
    assertFalse(OfficeViewerActivity.getSendButton(screen).isEnabled());
    StartApp.signIn("0790000021", "teacher301");
    java.util.List<?> messages = ApiClient.getApiService().getChatMessages("get_chat_messages", 301, "teacher",
        "student", 101, "dev-1", "", "", "").execute().body().getData();
    unnamed.ChatMessageData last = (unnamed.ChatMessageData) messages.get(messages.size() - 1);
    assertEquals(101, last.getSenderId());
    assertTrue(last.getAttachmentPath(), last.getAttachmentPath().endsWith(docxFile.getName()));
  }

  /** A slideshow material tapped in the subject's materials shows its slides and the first slide's notes. */
  @Test
  public void slideshowMaterialShowsSlidesAndNotes() throws Exception {
    StartApp.startBackend();
    android.app.Activity viewer = StartApp.openMaterial("عرض الكسور");
    assertTrue(viewer instanceof OfficeViewerActivity);
    StartApp.follow(viewer, 2000);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(viewer.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("ابدأ بسؤال الطلاب عن الكسور التي يعرفونها."));
    android.widget.ScrollView scroll = null;
    for (android.view.View v = viewer.getWindow().getDecorView(); scroll == null; ) {
      java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>(java.util.List.of(v));
      while (!queue.isEmpty()) {
        android.view.View next = queue.poll();
        if (next instanceof android.widget.ScrollView) { scroll = (android.widget.ScrollView) next; break; }
        if (next instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) queue.add(((android.view.ViewGroup) next).getChildAt(i));
      }
    }
    assertEquals(3, ((android.view.ViewGroup) scroll.getChildAt(0)).getChildCount());

    // The show button: the slides full screen, where the notes button shows the first slide's notes.
    StartApp.tap(viewer.getWindow().getDecorView(), "عرض");
    android.app.Activity show = StartApp.follow(viewer, 1500);
    assertTrue(String.valueOf(show), show instanceof OfficeShowActivity);
    StartApp.tap(show.getWindow().getDecorView(), "الملاحظات");
    StringBuilder shown = new StringBuilder();
    StartApp.collectTexts(show.getWindow().getDecorView(), shown);
    assertTrue(shown.toString(), shown.toString().contains("ابدأ بسؤال الطلاب عن الكسور التي يعرفونها."));
  }

  /** On the full-screen slideshow a quick sideways swipe turns to the next slide. */
  @Test
  public void slideshowFlingTurnsTheSlide() throws Exception {
    StartApp.startBackend();
    android.app.Activity viewer = StartApp.openMaterial("عرض الكسور");
    StartApp.follow(viewer, 2000);
    StartApp.tap(viewer.getWindow().getDecorView(), "عرض");
    android.app.Activity show = StartApp.follow(viewer, 1500);
    android.view.View root = show.getWindow().getDecorView();
    unnamed.PdfView pdf = StartApp.find(root, unnamed.PdfView.class);
    int before = pdf.getCurrentPage();
    // Right to left, the show opens on the last page: a swipe to the right turns to the next slide.
    int[] at = new int[2];
    pdf.getLocationInWindow(at);
    float x = at[0] + pdf.getWidth() / 3f, y = at[1] + pdf.getHeight() / 2f;
    long down = android.os.SystemClock.uptimeMillis();
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 3; i++) {
      root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10 * i, android.view.MotionEvent.ACTION_MOVE, x + 25 * i, y, 0));
    }
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 40, android.view.MotionEvent.ACTION_UP, x + 80, y, 0));
    android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
    for (int t = 0; t < 20; t++) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      root.draw(canvas);
    }
    assertEquals(before - 1, pdf.getCurrentPage());
  }

  /** The teacher sends a Word file to the student's chat; the student taps it there and sees its preview's page, its Arabic joined and right to left, "&" and "<" as typed. */
  @Test
  public void chatWordFileOpensWithItsPreview() throws Exception {
    StartApp.startBackend();
    String paragraphs = "<w:p><w:r><w:t>واجب العلوم</w:t></w:r></w:p><w:p><w:r><w:t>Math &amp; Science</w:t></w:r></w:p><w:p><w:r><w:t>a &lt; b</w:t></w:r></w:p>";
    byte[] docx = zip(new String[][] {{"word/document.xml", "<w:document><w:body>" + paragraphs + "</w:body></w:document>"}});
    ChatTaps.teacherSends(docx, "homework.docx", OfficeFiles.mimeForExtension("docx"));
    MessagesActivity chat = ChatTaps.openChatAsStudent("يوسف خليل");
    StartApp.tap(chat.findViewById(R.id.rvMessages), "📎 مرفق");
    android.app.Activity viewer = StartApp.follow(chat, 1500);
    assertTrue(String.valueOf(viewer), viewer instanceof OfficeViewerActivity);
    StartApp.follow(viewer, 1500);
    String title = StartApp.find(viewer.getWindow().getDecorView(), android.widget.TextView.class).getText().toString();
    assertTrue(title, title.endsWith("_homework.docx"));
    android.widget.ScrollView pages = StartApp.find(viewer.getWindow().getDecorView(), android.widget.ScrollView.class);
    assertEquals(1, ((android.view.ViewGroup) pages.getChildAt(0)).getChildCount());
    // The file itself comes too, from the message's address.
    String url = viewer.getIntent().getStringExtra("ORIG_URL");
    assertTrue(url, url != null && url.endsWith("_homework.docx"));
    boolean docxFile = false;
    File pdfFile = null;
    for (File f : new File(viewer.getCacheDir(), "office").listFiles()) {
      docxFile |= f.getName().endsWith(".docx") && f.length() > 0;
      if (f.getName().endsWith(".pdf") && f.length() > 0) pdfFile = f;
    }
    assertTrue(docxFile);
    // The text read back (in reading order, joined forms as letters) and the glyphs as drawn.
    StringBuilder drawn = new StringBuilder();
    com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(viewer);
    try (com.tom_roush.pdfbox.pdmodel.PDDocument preview = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdfFile)) {
      String text = new com.tom_roush.pdfbox.text.PDFTextStripper() {
        @Override protected void processTextPosition(com.tom_roush.pdfbox.text.TextPosition glyph) {
          drawn.append(glyph.getUnicode());
          super.processTextPosition(glyph);
        }
      }.getText(preview);
      assertTrue(text, text.contains("واجب العلوم") && text.contains("Math & Science") && text.contains("a < b"));
    }
    // The Arabic letters are drawn in their joined forms (presentation forms), none as a bare letter.
    assertTrue(drawn.toString(), drawn.chars().anyMatch(c -> c >= 0xFE70) && drawn.chars().noneMatch(c -> c >= 0x0600 && c <= 0x06FF));
  }

  /** The teacher sends a two-sheet spreadsheet to the student's chat; the student taps it there and sees a page a sheet with its cells' text. */
  @Test
  public void chatSpreadsheetOpensWithItsSheets() throws Exception {
    StartApp.startBackend();
    // The parts the sheets' text is in: the shared strings (cells with t="s" point into them) and each sheet.
    String row = "<row><c r=\"A%d\" t=\"s\"><v>%d</v></c><c r=\"B%1$d\"><v>%s</v></c></row>";
    String[][] parts = {{"xl/sharedStrings.xml", "<sst><si><t>Math &amp; Science</t></si><si><t>a &lt; b</t></si><si><t>نتيجة ممتازة</t></si></sst>"},
        {"xl/worksheets/sheet1.xml", "<worksheet><sheetData>" + String.format(row, 1, 0, "95") + "</sheetData></worksheet>"},
        {"xl/worksheets/sheet2.xml", "<worksheet><sheetData>" + String.format(row, 1, 1, "88") + String.format(row, 2, 2, "90") + "</sheetData></worksheet>"}};
    ChatTaps.teacherSends(zip(parts), "marks.xlsx", OfficeFiles.mimeForExtension("xlsx"));
    MessagesActivity chat = ChatTaps.openChatAsStudent("يوسف خليل");
    StartApp.tap(chat.findViewById(R.id.rvMessages), "📎 مرفق");
    android.app.Activity viewer = StartApp.follow(chat, 1500);
    assertTrue(String.valueOf(viewer), viewer instanceof OfficeViewerActivity);
    StartApp.follow(viewer, 1500);
    android.widget.ScrollView pages = StartApp.find(viewer.getWindow().getDecorView(), android.widget.ScrollView.class);
    assertEquals(2, ((android.view.ViewGroup) pages.getChildAt(0)).getChildCount());
    File pdfFile = null;
    for (File f : new File(viewer.getCacheDir(), "office").listFiles()) if (f.getName().endsWith(".pdf") && f.length() > 0) pdfFile = f;
    com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(viewer);
    try (com.tom_roush.pdfbox.pdmodel.PDDocument preview = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdfFile)) {
      String text = new com.tom_roush.pdfbox.text.PDFTextStripper().getText(preview);
      assertTrue(text, text.contains("Math & Science 95") && text.contains("a < b 88") && text.contains("نتيجة ممتازة"));
    }
  }

  /** A zip (an Office file) of the parts: {name, text}. */
  private static byte[] zip(String[][] parts) throws java.io.IOException {
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
      for (String[] part : parts) {
        zip.putNextEntry(new java.util.zip.ZipEntry(part[0]));
        zip.write(part[1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
      }
    }
    return bytes.toByteArray();
  }
}
