package unnamed;

import java.io.File;

/**
 * Settings for one load of a PdfView, made by PdfView.fromFile. The caller sets the fields it
 * needs and calls load(). pages, when set, lists the document pages in viewer order.
 */
public final class PdfConfigurator {
    private final PdfView view;
    public final File file;
    public int[] pages;
    public int defaultPage;
    public boolean swipeEnabled = true;
    public boolean swipeHorizontal;
    public boolean pageSnap;
    public boolean autoSpacing;
    public boolean pageFling;
    public boolean enableDoubletap = true;
    public boolean nightMode;
    /** Smooth edges when pages are drawn; PdfView always draws filtered, so this stays true. */
    public boolean antialiasing = true;
    /** Gap between pages in dp. */
    public int spacing;
    public PageIndicatorView scrollHandle;
    public PdfLoadListener loadCompleteListener;
    public PdfPageChangeListener pageChangeListener;
    public PdfPageScrollListener pageScrollListener;
    public PdfErrorListener errorListener;
    public PdfRenderListener renderListener;
    public PdfTapListener tapListener;
    public PdfLongPressListener longPressListener;
    public PdfDrawListener drawListener;

    public PdfConfigurator(PdfView view, File file) {
        this.view = view;
        this.file = file;
    }

    public final void load() {
        view.load(this);
    }
}
