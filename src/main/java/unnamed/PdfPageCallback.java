/*
 * Result callback for PdfViewerActivity: invoke sends the received value, by kind, to the shape
 * text handler, the shape color handler or the comment text handler, and always returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PdfPageCallback implements Function1 {
    public final PdfViewerActivity activity;
    public final float scale;
    public final int page;
    public final float zoom;
    public final PdfSticky pdfSource;
    /** -1 for the comment form; 0 (text of a text box) or 1 (shape color) for the shape form. */
    public final int kind;
    public final PdfShape shape;

    /**
     * arg3 is stored as zoom and arg4 as scale, and they reach onCommentTextEntered in that order.
     */
    public PdfPageCallback(PdfViewerActivity arg0, PdfSticky arg1, int arg2, float arg3, float arg4) {
        this.activity = arg0;
        this.pdfSource = arg1;
        this.page = arg2;
        this.zoom = arg3;
        this.scale = arg4;
        this.kind = -1;
        this.shape = null;
    }

    /** Callback on a shape: kind 0 takes the text-box text, kind 1 a palette color. */
    public PdfPageCallback(int kind, PdfShape shape, PdfViewerActivity activity) {
        this.activity = activity;
        // The comment-only fields stay null or zero here, because kinds 0 and 1 never read them.
        this.pdfSource = null;
        this.page = 0;
        this.zoom = 0f;
        this.scale = 0f;
        this.kind = kind;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object text) {
        if (kind == 0) {
            PdfViewerActivity.onShapeTextEntered(shape, activity, (String) text);
            return Unit.INSTANCE;
        }
        if (kind == 1) {
            // The argument must be an Integer in this branch and a String in the others, or the
            // cast throws ClassCastException.
            PdfViewerActivity.onShapeColorSelected((Integer) text, shape, activity);
            return Unit.INSTANCE;
        }
        PdfViewerActivity.onCommentTextEntered(activity, pdfSource, page, zoom, scale,
                (String)text);
        return Unit.INSTANCE;
    }
}
