package unnamed;

import android.graphics.Canvas;

/**
 * Called by PdfView after each visible page is drawn; the canvas is translated to the page's
 * top-left corner and the sizes are on-screen pixels.
 */
public interface PdfDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int page);
}
