/*
 * Shows a document as rendered PDF pages and manages an editable local copy of it. onCreate builds
 * the screen in code and starts a background thread that fetches the shown file (the preview, or
 * the file itself) and, with a preview, the original; onFileReady then renders the pages with
 * PdfRenderer. For slideshows, notes are loaded on another thread and keyed by 0-based page, and
 * setPage scrolls to a page and shows its note. Sending is gated by sentModified: onResume enables
 * the send button only when the local copy's lastModified differs from that baseline, and the
 * options need the local file on disk.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionRunnable;
import unnamed.DocumentState;
import unnamed.OfficeViewerTask;

/**
 * Office document viewer, opened by OfficeFiles.openViewer. Shows the server's PDF preview of the
 * document (PREVIEW_URL, else the file itself) page by page, with slide notes from NOTES_URL. When
 * allowed it lets the student keep the file (ALLOW_DOWNLOAD) or edit it in an Office app and send
 * the edited copy back for homework HW_ID, or without one to the chat BACK_TYPE / BACK_ID (ALLOW_EDIT).
 */
public class OfficeViewerActivity extends AppCompatActivity {

    /** Markers the dispatch tasks read before touching the activity. */
    public static int classMarker;
    public static int stableMarker;
    public static int SCREEN_ID;
    public static int INIT_FLAGS;

    private final DocumentState state = new DocumentState();
    /**
     * Vertical list of one ImageView per rendered page; state.pages holds the same views so
     * setPage can scroll to one.
     */
    private LinearLayout pagesBox;
    private ScrollView scroll;
    private TextView sendButton;
    private TextView notesView;
    /**
     * lastModified of localFile at the last baseline: set at start, after a fresh download, or
     * through setSentModified.
     */
    private long sentModified;
    /**
     * The copy that is shared, edited and sent; it can differ from the file shown when a preview
     * PDF is displayed.
     */
    private File localFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String t = getIntent().getStringExtra("TITLE");
        title.setText(t != null ? t : "");
        title.setTextSize(18f);
        root.addView(title);
        LinearLayout actions = new LinearLayout(this);
        if (getIntent().getBooleanExtra("ALLOW_DOWNLOAD", false)) {
            TextView save = new TextView(this);
            save.setText("تنزيل");
            save.setOnClickListener(v -> onSheetItemSelected(0));
            actions.addView(save);
        }
        if (getIntent().getBooleanExtra("ALLOW_EDIT", false)) {
            TextView edit = new TextView(this);
            edit.setText("تعديل");
            edit.setOnClickListener(v -> onSheetItemSelected(1));
            actions.addView(edit);
            sendButton = new TextView(this);
            sendButton.setText("إرسال");
            sendButton.setOnClickListener(v -> onSheetItemSelected(2));
            setSendEnabled(sendButton, false);
            actions.addView(sendButton);
        }
        root.addView(actions);
        notesView = new TextView(this);
        root.addView(notesView);
        scroll = new ScrollView(this);
        pagesBox = new LinearLayout(this);
        pagesBox.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pagesBox);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String ext = getFileExtension();
        // The result of OfficeViewerTask code 0 decides whether the show button appears and
        // whether notes load.
        state.presentation = (Boolean) new OfficeViewerTask(this, 0).invoke();
        if (state.presentation) {
            // guess: a slideshow starts its full-screen show (OfficeShowActivity) from here; the
            // app's own launcher of that screen is in no file of the tree.
            TextView show = new TextView(this);
            show.setText("عرض");
            show.setOnClickListener(v -> startShow());
            actions.addView(show);
        }
        String path = (String) new OfficeViewerTask(this, 3).invoke();
        // The path from OfficeViewerTask code 3 is used only when it names an existing file;
        // otherwise the copy lives in officeDir as cacheName plus the extension.
        localFile = path != null && new File(path).isFile() ? new File(path) : new File(officeDir(), cacheName() + "." + ext);
        sentModified = localFile.lastModified();
        String preview = getSecondarySource();
        // With a preview the pages come from a separate cached PDF named cacheName.pdf; without
        // one the shown file is localFile itself.
        File shown = preview != null ? new File(officeDir(), cacheName() + ".pdf") : localFile;
        String source = preview != null ? preview : getPrimarySource();
        new Thread(() -> {
            // The shown file (the preview, else the file itself), then onFileReady.
            new ActionRunnable(shown, this, source, true, 5).run();
            // Without a preview the shown file is already localFile, so only the preview case
            // fetches the original here, and only when it is not on disk yet and ORIG_URL is set.
            if (preview != null && !localFile.exists() && getPrimarySource() != null) {
                try {
                    downloadTo(getPrimarySource(), localFile, false);
                    // A fresh download is the teacher's copy: the baseline edits are measured from.
                    long fresh = localFile.lastModified();
                    // sentModified and the button are touched on the UI thread; the fresh copy has
                    // no edits, so sending starts off.
                    runOnUiThread(() -> {
                        sentModified = fresh;
                        if (sendButton != null) setSendEnabled(sendButton, false);
                    });
                } catch (Exception e) {
                    // Editing and sending say the file is not ready (onSheetItemSelected).
                }
            }
        }).start();
        String notesUrl = getIntent().getStringExtra("NOTES_URL");
        // Notes are fetched only for presentations.
        if (notesUrl != null && state.presentation) {
            new Thread(() -> loadNotes(notesUrl)).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the Office app: the send button is on only when the file changed since
        // the last confirmed send.
        if (sendButton != null && localFile != null && localFile.exists()) {
            setSendEnabled(sendButton, localFile.lastModified() != sentModified);
        }
    }

    /**
     * PATH is preferred, else ORIG_URL; the text after the last slash, then after its last dot,
     * lower-cased: "files/Lesson.PPTX" gives "pptx", a name without a dot gives "".
     */
    public String getFileExtension() {
        String name = getIntent().getStringExtra("PATH");
        if (name == null) name = getPrimarySource();
        if (name == null) return "";
        String base = name.substring(name.lastIndexOf('/') + 1);
        int dot = base.lastIndexOf('.');
        return dot < 0 ? "" : base.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public String getPrimarySource() {
        return getIntent().getStringExtra("ORIG_URL");
    }

    public String getSecondarySource() {
        return getIntent().getStringExtra("PREVIEW_URL");
    }

    public String getFallbackSource() {
        return getIntent().getStringExtra("PATH");
    }

    private String cacheName() {
        return (String) new OfficeViewerTask(this, 1).invoke();
    }

    private File officeDir() {
        return (File) new OfficeViewerTask(this, 2).invoke();
    }

    /** Downloads url into target through a ".part" file; an existing target is kept unless overwrite. */
    public static void downloadTo(String url, File target, boolean overwrite) throws IOException {
        // A non-empty target counts as already downloaded unless overwrite is set.
        if (!overwrite && target.exists() && target.length() > 0L) return;
        // A cached signed URL for the address is used when there is one, else the address itself.
        String signed = ApiClient.getCachedSignedUrl(url);
        URLConnection connection = new URL(signed != null ? signed : url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // Data goes to a ".part" file first, so the target only appears once complete; a failed
        // read leaves just the part file.
        File part = new File(target.getPath() + ".part");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        // If the rename fails the part file is removed and an IOException reports it.
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("rename failed");
        }
    }

    public static void downloadFile(String source, File file, boolean overwrite) throws IOException {
        // A null source becomes an IOException, so callers handle one exception type.
        if (source == null) throw new IOException("no source");
        downloadTo(source, file, overwrite);
    }

    public static void onFileReady(OfficeViewerActivity activity, boolean ok, boolean show, File file) {
        // Results arriving after the screen is closing are dropped.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!ok) {
            Snackbar.makeText(activity, "تعذّر تحميل الملف — تحقّق من الاتصال", Toast.LENGTH_SHORT).show();
            return;
        }
        // With show false a successful file is kept but not rendered.
        if (show) activity.openFile(file);
    }

    /** Renders every page of the PDF file into the page list (one ImageView a page). */
    public void openFile(File file) {
        loadDocument(this, file, "application/pdf", state);
    }

    public static void loadDocument(OfficeViewerActivity activity, File file, String mime, DocumentState state) {
        state.file = file;
        // Old pages are removed first, so a reload never appends to a previous render.
        activity.pagesBox.removeAllViews();
        state.pages.clear();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            List<android.util.Pair<String, Integer>> entries = new ArrayList<>();
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Each page is scaled to the screen width keeping its aspect ratio, at least 1
                // pixel high: width 1080 and a 612×792 page give 1080·792/612 = 1397.6, so 1397.
                int height = Math.max(1, (int) ((float) width * page.getHeight() / page.getWidth()));
                Bitmap bitmap;
                try {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError oom) {
                    // No room for more pages: keep the ones already shown.
                    page.close();
                    Snackbar.makeText(activity, "تعذّر فتح الملف", Toast.LENGTH_SHORT).show();
                    break;
                }
                // -1 is 0xFFFFFFFF, opaque white, painted under the page so transparent areas show
                // white.
                bitmap.eraseColor(-1);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                activity.pagesBox.addView(image);
                state.pages.add(image);
                // Labels are 1-based ("شريحة 3" or "صفحة 3") while the paired index stays 0-based,
                // matching state.pages and the note keys.
                entries.add(new android.util.Pair<>((state.presentation ? "شريحة " : "صفحة ") + (i + 1), i));
            }
            // Set after the loop, so it also holds the pages rendered before an out-of-memory
            // break.
            state.entries = entries;
        } catch (Exception e) {
            Snackbar.makeText(activity, "تعذّر فتح الملف", Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the page/slide list under the title; a tap scrolls to that page. */
    public static void showEntries(DocumentState state, OfficeViewerActivity activity, List<?> entries, String title) {
        // Replaces the entries and puts the title into the notes line.
        state.entries = entries;
        activity.notesView.setText(title);
    }

    public void setPage(int index) {
        // The page is stored even when out of range; scrolling only happens for an index that has
        // a rendered view.
        state.page = index;
        if (index >= 0 && index < state.pages.size()) {
            scroll.smoothScrollTo(0, state.pages.get(index).getTop());
        }
        // Notes are keyed by 0-based page; a page without a note clears the line.
        String note = state.notes.get(index);
        notesView.setText(note != null ? note : "");
    }

    private void loadNotes(String url) {
        // Runs on a background thread; any failure leaves the empty map, which is still applied
        // and so clears earlier notes.
        Map<Integer, String> map = Collections.emptyMap();
        try {
            String signed = ApiClient.getCachedSignedUrl(url);
            URLConnection connection = new URL(signed != null ? signed : url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            String json;
            try (InputStream in = connection.getInputStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                json = out.toString("UTF-8");
            }
            JSONArray array = new JSONArray(json);
            Map<Integer, String> parsed = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Slides are 1-based in the JSON, pages 0-based here.
                parsed.put(o.getInt("slide") - 1, o.getString("notes"));
            }
            map = parsed;
        } catch (Exception ignored) {
        }
        Map<Integer, String> result = map;
        // Notes are applied on the UI thread since they update state and notesView.
        runOnUiThread(() -> applySlideNotes(this, result));
    }

    public static void applySlideNotes(OfficeViewerActivity activity, Map notes) {
        activity.state.notes.clear();
        // Notes are replaced, not merged; re-running setPage on the current page makes the shown
        // note match the new set.
        activity.state.notes.putAll(notes);
        activity.setPage(activity.state.page);
    }

    /** The shown PDF full screen from the current slide, with the slides' notes (OfficeShowActivity's extras). */
    public void startShow() {
        // state.file is set only by loadDocument, so the show needs the pages to have been loaded.
        if (state.file == null || !state.file.exists()) {
            Snackbar.makeText(this, "الملف غير جاهز بعد", Toast.LENGTH_SHORT).show();
            return;
        }
        // Notes go as a HashMap copy (Serializable for the extra) along with the PDF path and the
        // current page.
        startActivity(new Intent(this, OfficeShowActivity.class)
                .putExtra("PDF", state.file.getPath())
                .putExtra("NOTES", new java.util.HashMap<>(state.notes))
                .putExtra("PAGE", state.page));
    }

    /** Option sheet: 0 keep a copy, 1 edit in an Office app, 2 send the edited file. */
    public void onSheetItemSelected(int which) {
        // Every option, including keeping a copy, needs localFile on disk; while the download is
        // pending the user is told it is not ready.
        if (localFile == null || !localFile.exists()) {
            Snackbar.makeText(this, "الملف غير جاهز بعد", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.welvilin.resalaty.fileprovider", localFile);
        switch (which) {
            case 0: {
                // The read grant lets the chosen app open the content URI.
                Intent share = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, null));
                return;
            }
            case 1: {
                // The write grant lets the Office app save into localFile itself; onResume then
                // sees the new lastModified and enables sending.
                Intent edit = new Intent(Intent.ACTION_EDIT).setData(uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // With no app handling ACTION_EDIT, startActivity throws; that case is shown as a
                // message instead.
                try {
                    startActivity(edit);
                } catch (Exception e) {
                    Snackbar.makeText(this, "لا يوجد تطبيق أوفيس لتعديل الملف", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
                // Any value other than 0 or 1 sends.
                sendEdited();
        }
    }

    private void sendEdited() {
        // A missing USER_ID is sent as 0.
        int userId = getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
        okhttp3.MediaType text = okhttp3.MediaType.parse("text/plain");
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", localFile.getName(),
                okhttp3.RequestBody.create(localFile, okhttp3.MediaType.parse("application/octet-stream")));
        com.google.android.material.bottomsheet.BottomSheetDialog progress = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        TextView label = new TextView(this);
        label.setText("جارٍ الإرسال…");
        progress.setContentView(label);
        progress.show();
        // Only with no homework id and a BACK_TYPE does the file go to a chat; every other case
        // submits to homework HW_ID.
        int hwId = getIntent().getIntExtra("HW_ID", 0);
        String backType = getIntent().getStringExtra("BACK_TYPE");
        if (hwId == 0 && backType != null) {
            // No homework: the copy goes to the chat BACK_TYPE / BACK_ID name (a material's
            // teacher) as a file message, as MessagesActivity.sendAttachments sends a file.
            android.content.SharedPreferences session = getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            ApiClient.getApiService().sendChatMessage(okhttp3.RequestBody.create("send_chat_message", text),
                    okhttp3.RequestBody.create(String.valueOf(userId), text), okhttp3.RequestBody.create(backType, text),
                    okhttp3.RequestBody.create(String.valueOf(getIntent().getIntExtra("BACK_ID", 0)), text),
                    okhttp3.RequestBody.create("", text), okhttp3.RequestBody.create(session.getString("USER_ROLE", "student"), text),
                    okhttp3.RequestBody.create(java.util.UUID.randomUUID().toString(), text), okhttp3.RequestBody.create("0", text),
                    okhttp3.RequestBody.create(session.getString("DEVICE_ID", ""), text),
                    part, null, null, null, null, null, null, null, null, null, null, null, null, null
            ).enqueue(new OfficeUploadCallback(progress, this, localFile));
            return;
        }
        // Both routes hand the progress sheet, this activity and the file to OfficeUploadCallback.
        ApiClient.getApiService().officeHwSubmit(
                okhttp3.RequestBody.create("office_hw_submit", text),
                okhttp3.RequestBody.create(String.valueOf(userId), text),
                okhttp3.RequestBody.create(String.valueOf(hwId), text),
                part).enqueue(new OfficeUploadCallback(progress, this, localFile));
    }

    /**
     * Moves the baseline onResume compares against; setting it to the file's current lastModified
     * keeps sending off until the file changes again.
     */
    public static void setSentModified(OfficeViewerActivity activity, long modified) {
        activity.sentModified = modified;
    }

    public static TextView getSendButton(OfficeViewerActivity activity) {
        return activity.sendButton;
    }

    /**
     * A disabled button is also drawn at 40% opacity.
     */
    public void setSendEnabled(TextView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.4f);
    }
}
