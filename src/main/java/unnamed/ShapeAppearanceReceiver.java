/*
 * Single-method interface for objects that accept a new shape appearance model.
 */
package unnamed;

public interface ShapeAppearanceReceiver {
    void setShapeAppearanceModel(r25 model);
}
