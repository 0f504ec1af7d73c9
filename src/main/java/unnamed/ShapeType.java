package unnamed;

/**
 * Kinds of shape/mark annotations placed on a PDF page.
 */
public enum ShapeType {
    CHECK, CROSS, DOT, CIRCLE, TRIANGLE, RECTANGLE, LINE, TEXT_BOX
}
