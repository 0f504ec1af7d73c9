/*
 * Kotlin callback that holds a PDF page index and a tap offset, then passes the chosen value to
 * PdfViewerActivity. Kind 0 adds a text annotation with the given string, and any other kind
 * reports a chosen comment type as an Integer. Both paths return Unit.
 */
package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PdfPageCallback2 implements Function1 {
    public final int kind;
    public final PdfViewerActivity activity;
    public final float offsetX;
    public final float offsetY;
    public final int pageIndex;

    public PdfPageCallback2(PdfViewerActivity pdfViewerActivity, int pageIndex, float offsetX, float offsetY, int kind) {
        this.kind = kind;
        this.activity = pdfViewerActivity;
        this.pageIndex = pageIndex;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        PdfViewerActivity pdfViewerActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The value must be a String for kind 0 and an Integer for any other kind;
                // anything else throws ClassCastException.
                PdfViewerActivity.addTextAnnotation(pdfViewerActivity, pageIndex, offsetX, offsetY, (String) value);
                return unit;
            default:
                PdfViewerActivity.onCommentTypeChosen(pdfViewerActivity, pageIndex, offsetX, offsetY, (Integer) value);
                return unit;
        }
    }
}
