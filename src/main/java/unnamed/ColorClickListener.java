package unnamed;

import android.view.View;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;

/**
 * Click on a color swatch of the PDF viewer. Kind 5 hands the color to a palette callback; kind 6
 * highlights the current text selection in that color.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final int kind;
    public final int color;
    public final Object target;

    public ColorClickListener(Object target, int color, int kind) {
        this.kind = kind;
        this.color = color;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 5) {
            ((Function1) target).invoke(color);
        } else {
            PdfViewerActivity.applyHighlight((PdfViewerActivity) target, color);
        }
    }
}
