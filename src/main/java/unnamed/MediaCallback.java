/*
 * Receives finish and dismiss events, text-annotation selection, shape state changes and scroll
 * events.
 */
package unnamed;

public interface MediaCallback {

	void onFinish();

	void onItemSelected(PdfTextAnnotation annotation);

	void onStateChanged(PdfShape pdfShape, boolean z);

	void onScroll(float f, float f2, int i);

	void onDismiss();
}
