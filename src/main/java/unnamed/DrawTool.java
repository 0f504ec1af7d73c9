package unnamed;

/**
 * Free-hand drawing tools of the PDF annotation overlay. ERASER removes the strokes it touches.
 */
public enum DrawTool {
    PEN, BRUSH, HIGHLIGHTER, ERASER
}
