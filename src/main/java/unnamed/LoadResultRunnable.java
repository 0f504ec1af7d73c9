package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.PdfViewerActivity;

/**
 * Posted to the UI thread when the PDF viewer's document has loaded (kind 0: show it with its
 * annotations) or failed to load (kind 1: a toast). The progress bar is hidden in both cases.
 */
public final class LoadResultRunnable implements Runnable {
    public final int kind;
    public final PdfViewerActivity activity;
    public final ProgressBar bar;

    public LoadResultRunnable(PdfViewerActivity activity, ProgressBar bar, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.setVisibility(View.GONE);
        if (kind == 0) {
            activity.applyPdfViewerSettings();
            activity.refreshStickyNotes();
            activity.updateUndoRedoState();
        } else {
            AppToast.makeText(activity,
                    "\u062a\u0639\u0630\u0651\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0645\u0644\u0641", Toast.LENGTH_LONG).show();
        }
    }
}
