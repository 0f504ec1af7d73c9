package unnamed;

import android.view.MotionEvent;

/**
 * Told by PdfView of a confirmed single tap; returns true when it handled the tap.
 */
public interface PdfTapListener {
    boolean onTap(MotionEvent event);
}
