package unnamed;

import android.view.MotionEvent;

/**
 * Told by PdfView of a long press (a word to select and highlight).
 */
public interface PdfLongPressListener {
    void onLongPress(MotionEvent event);
}
