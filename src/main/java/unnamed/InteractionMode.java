package unnamed;

/**
 * What a touch on the PDF annotation overlay does: NONE lets it through to the viewer, DRAW draws
 * strokes, ADD_SHAPE places, moves and resizes shapes.
 */
public enum InteractionMode {
    NONE, DRAW, ADD_SHAPE
}
