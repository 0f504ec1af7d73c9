package unnamed;

import android.widget.ProgressBar;

import com.welvilin.resalaty.StatementPdfActivity;

import java.io.File;

/**
 * UI step of a viewer once its file is downloaded, chosen by kind. Kind 12: the statement screen
 * shows the downloaded PDF (and hides its spinner).
 */
public final class ViewerUiTask implements Runnable {
    public final Object activity;
    public final ProgressBar progress;
    public final File file;
    public final int kind;

    public ViewerUiTask(Object activity, ProgressBar progress, File file, int kind) {
        this.activity = activity;
        this.progress = progress;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                StatementPdfActivity.loadPdf((StatementPdfActivity) activity, progress, file);
                return;
        }
    }
}
