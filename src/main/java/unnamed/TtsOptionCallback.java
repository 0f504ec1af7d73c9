package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Popup-menu callback of the read-aloud options: an index into the languages, or the entry after
 * them that toggles continuous reading.
 */
public final class TtsOptionCallback implements Function1 {
    public final int kind;
    public final TtsController.Language[] languages;
    public final PdfViewerActivity activity;

    public TtsOptionCallback(TtsController.Language[] languages, int kind, PdfViewerActivity activity) {
        this.kind = kind;
        this.languages = languages;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object option) {
        PdfViewerActivity.onTtsOptionSelected(languages, activity, (Integer) option);
        return Unit.INSTANCE;
    }
}
