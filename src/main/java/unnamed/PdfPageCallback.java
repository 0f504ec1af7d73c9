package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Keeps the page, zoom and scale from creation, so the entered text is saved against those values.
 */
public final class PdfPageCallback implements Function1 {
    public final PdfViewerActivity activity;
    public final float scale;
    public final int page;
    public final float zoom;
    public final PdfSticky pdfSource;

    public PdfPageCallback(PdfViewerActivity arg0, PdfSticky arg1, int arg2, float arg3, float arg4) {
        this.activity = arg0;
        this.pdfSource = arg1;
        this.page = arg2;
        this.zoom = arg3;
        this.scale = arg4;
    }

    @Override
    public final Object invoke(Object text) {
        PdfViewerActivity.onCommentTextEntered(activity, pdfSource, page, zoom, scale,
                (String)text);
        return Unit.INSTANCE;
    }
}
