package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback on a selected text annotation: kind 0 takes a palette color for the text, kind 1 the
 * edited text from the input dialog.
 */
public final class TextAnnotationColorCallback implements Function1 {
    public final int kind;
    public final PdfTextAnnotation annotation;
    public final PdfViewerActivity activity;

    public TextAnnotationColorCallback(int kind, PdfTextAnnotation annotation, PdfViewerActivity activity) {
        this.kind = kind;
        this.annotation = annotation;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 1) {
            PdfViewerActivity.onTextAnnotationEdited(annotation, activity, (String) value);
        } else {
            PdfViewerActivity.onTextColorSelected((Integer) value, annotation, activity);
        }
        return Unit.INSTANCE;
    }
}
