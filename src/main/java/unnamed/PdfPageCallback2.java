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

    public PdfPageCallback2(PdfViewerActivity pdfViewerActivity, int i, float f, float f2, int i2) {
        this.kind = i2;
        this.activity = pdfViewerActivity;
        this.pageIndex = i;
        this.offsetX = f;
        this.offsetY = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        float f = this.offsetY;
        float f2 = this.offsetX;
        int i2 = this.pageIndex;
        PdfViewerActivity pdfViewerActivity = this.activity;
        switch (i) {
            case 0:
                PdfViewerActivity.addTextAnnotation(pdfViewerActivity, i2, f2, f, (String) obj);
                return unit;
            default:
                PdfViewerActivity.onCommentTypeChosen(pdfViewerActivity, i2, f2, f, (Integer) obj);
                return unit;
        }
    }
}
