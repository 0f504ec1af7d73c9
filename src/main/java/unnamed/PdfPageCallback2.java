package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;

public final class PdfPageCallback2 implements fs1 {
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
    public final Object b(Object obj) {
        int i = this.kind;
        ez5 unit = ez5.a;
        float f = this.offsetY;
        float f2 = this.offsetX;
        int i2 = this.pageIndex;
        PdfViewerActivity pdfViewerActivity = this.activity;
        switch (i) {
            case 0:
                PdfViewerActivity.handleTextResult(pdfViewerActivity, i2, f2, f, (String) obj);
                return unit;
            default:
                PdfViewerActivity.handleNumberResult(pdfViewerActivity, i2, f2, f, (Integer) obj);
                return unit;
        }
    }
}
