/*
 * Keeps one document's PDF annotation state as a JSON file under the app's files directory, with a
 * sibling folder for audio. loadState reads the file once and caches the result in state and
 * loaded. When no file exists, it imports sticky notes from an older SharedPreferences entry and
 * writes them out. saveState writes the current state back, and setState swaps in a new state and
 * marks it loaded. Loading, saving and setting all lock the instance, and failures either fall
 * back to an empty state or are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

public final class PdfAnnotationStore {
    public static final Companion Companion = new Companion(0);
    private final File audioDir;
    private final Context context;
    private final File dir;
    private final File file;
    private final Gson gson;
    private boolean loaded;
    private PdfDocState state;

    public PdfAnnotationStore(Context context, String docId) {
        this.context = context;
        // mkdirs runs on every construction and does no harm when the folder already exists.
        File file = new File(context.getFilesDir(), "pdf_annotations");
        file.mkdirs();
        this.dir = file;
        // For docId "doc_12", the state goes to pdf_annotations/doc_12.json and the audio to
        // pdf_annotations/doc_12_audio.
        this.file = new File(this.dir, docId.concat(".json"));
        File file2 = new File(this.dir, docId.concat("_audio"));
        file2.mkdirs();
        this.audioDir = file2;
        this.gson = new Gson();
        this.state = new PdfDocState(0);
    }

    public final File getAudioDir() {
        return this.audioDir;
    }

    public final synchronized PdfDocState loadState() {
        if (this.loaded) {
            return this.state;
        }
        // loaded is set before the read, so a failed read is not retried and the empty fallback
        // state stays cached.
        this.loaded = true;
        try {
            if (this.file.exists()) {
                // The anonymous TypeToken subclass captures the generic type for Gson.
                Type type = new TypeToken<PdfDocState>() {}.getType();
                PdfDocState pdfDocState = (PdfDocState) this.gson.fromJson(FilesKt.readText(this.file, kotlin.text.Charsets.UTF_8), type);
                // Gson returns null for empty input, which becomes a fresh empty state.
                if (pdfDocState == null) {
                    pdfDocState = new PdfDocState(0);
                }
                this.state = pdfDocState;
            } else {
                // The file name without ".json" is docId itself.
                importLegacyNotes(FilesKt.getNameWithoutExtension(this.file));
            }
        } catch (Exception unused) {
            this.state = new PdfDocState(0);
        }
        return this.state;
    }

    public final void importLegacyNotes(String docKey) {
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            // Replaces every "doc_" in the key, so "doc_12" is looked up as "PDF_NOTES2_12". A key
            // without "doc_" is looked up unchanged.
            String strReplace = StringsKt.replace(docKey, "doc_", "PDF_NOTES2_", false);
            String string = sharedPreferences.getString(strReplace, null);
            if (string != null) {
                Type type = new TypeToken<List<LegacyNote>>() {}.getType();
                List list = (List) this.gson.fromJson(string, type);
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        LegacyNote legacyNote = (LegacyNote) it.next();
                        // Each legacy note becomes a text sticky at the same page and coordinates,
                        // appended to the current state.
                        this.state.getStickies().add(new PdfSticky(legacyNote.getPage(), legacyNote.getX(), legacyNote.getY(), MediaType.TEXT, legacyNote.getText(), null, 193));
                    }
                    // Writing the imported notes creates the JSON file, so the next load reads the
                    // file instead of importing again. This re-enters the instance lock that
                    // loadState already holds.
                    saveState();
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Overwrites the whole file with the current state, and a failed write is not reported to the
     * caller.
     */
    public final synchronized void saveState() {
        try {
            FilesKt.writeText(this.file, this.gson.toJson(this.state), kotlin.text.Charsets.UTF_8);
        } catch (Exception unused) {
        }
    }

    /**
     * Marking loaded stops a later loadState from replacing this state with the file contents;
     * saveState is still needed to persist it.
     */
    public final synchronized void setState(PdfDocState state) {
        this.state = state;
        this.loaded = true;
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }
}
