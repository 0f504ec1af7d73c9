package unnamed;

import android.widget.LinearLayout;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Zero-argument dialog/bar action of the PDF viewer. Kind 14 pins the previewed voice recording
 * on the page; kind 15 closes the search bar and brings the top bar back.
 */
public final class DialogAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final PdfViewerActivity activity;
    public final Ref.BooleanRef pinned;

    /** Kind 14: pins the recording when the preview's positive button is pressed. */
    public DialogAction(VoiceRecorder recorder, PdfViewerActivity activity, Ref.BooleanRef pinned, int kind) {
        this.kind = kind;
        this.first = recorder;
        this.second = null;
        this.activity = activity;
        this.pinned = pinned;
    }

    /** Kind 15: closes the search bar. */
    public DialogAction(LinearLayout searchBar, LinearLayout toolbar, PdfViewerActivity activity, int kind) {
        this.kind = kind;
        this.first = searchBar;
        this.second = toolbar;
        this.activity = activity;
        this.pinned = null;
    }

    @Override
    public final Object invoke() {
        if (kind == 14) {
            PdfViewerActivity.onRecordingPinned((VoiceRecorder) first, activity, pinned);
        } else {
            PdfViewerActivity.closeSearchBar((LinearLayout) first, (LinearLayout) second, activity);
        }
        return Unit.INSTANCE;
    }
}
